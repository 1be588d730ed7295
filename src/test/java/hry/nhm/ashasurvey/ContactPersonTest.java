/*
 * Drives the contact-person flow. The person button of LoginMainActivity opens
 * PersonDetailsActivity, and saving there adds a "contacts" row and opens PersonMemberActivity
 * with that row's Contactid as extra "id". That screen saves ILI members to "contactMembers" and
 * opens HighRiskMemberActivity, which saves high-risk members to the same table and returns to
 * LoginMainActivity with FLAG_ACTIVITY_CLEAR_TOP. The member tests start from a contact made
 * directly through column1 rather than the form. Each test compares row counts taken before and
 * after, so rows left by other tests do not affect the checks.
 */
package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import hry.nhm.ashasurvey.adapter.MainListAdapter;

import org.junit.Test;

import java.util.Map;

/** Jobs 18-20: a contact person with a Haryana or typed address, their ILI and high-risk members. */
public class ContactPersonTest extends AppTest {
    /**
     * The exact success text of the save alert; it is compared verbatim, so any change to the
     * string resource breaks these tests.
     */
    static final String SAVED = "आपका डेटा सफलतापूर्वक जमा हो गया है";

    @Test
    public void contactPersonWithHaryanaAddressPickedFromLists() {
        LoginMainActivity choice = launch(LoginMainActivity.class, new Intent());
        click(choice, R.id.personButton);
        PersonDetailsActivity form = next(PersonDetailsActivity.class);
        // State index 1 is the entry that stores HomeState as Haryana. Block, district and village
        // are then picked from lists, and the block list stays hidden until a district is chosen.
        fillPerson(form, "मोहन लाल", "9812300001", 1);
        assertEquals(View.GONE, form.findViewById(R.id.person_block).getVisibility());

        // A block and village picked under another district are cleared when the district changes.
        click(form, R.id.home_pinEdit);
        choose("अंबाला");
        click(form, R.id.person_block);
        choose("बराड़ा");
        click(form, R.id.family_cityEdit);
        choose("होली");
        click(form, R.id.home_pinEdit);
        choose("पंचकूला");
        assertEquals("पंचकूला", text(form, R.id.home_pinEdit));
        // Both fields are joined with "|" so one assertion proves the block and the village are
        // both empty; a lone "|" means neither kept its old pick.
        assertEquals("|", text(form, R.id.person_block) + "|" + text(form, R.id.family_cityEdit));
        assertEquals(View.VISIBLE, form.findViewById(R.id.person_block).getVisibility());
        click(form, R.id.person_block);
        choose("पिंजौर");
        assertEquals(View.VISIBLE, form.findViewById(R.id.family_cityEdit).getVisibility());
        click(form, R.id.family_cityEdit);
        choose("टिपरा");

        // Counting first lets the later check demand exactly one new row, whatever earlier tests
        // stored.
        int before = rows("contacts").size();
        click(form, R.id.submitButton);
        AlertDialog saved = dialog();
        assertEquals(SAVED, message(saved));
        press(saved, AlertDialog.BUTTON_POSITIVE);
        PersonMemberActivity members = next(PersonMemberActivity.class);

        assertEquals(before + 1, rows("contacts").size());
        Map<String, String> row = last("contacts");
        // The new row's Contactid is the id handed to the member screen, which links later member
        // rows to this contact.
        assertEquals(row.get("Contactid"), members.getIntent().getStringExtra("id"));
        assertEquals("मोहन लाल", row.get("Name"));
        // The radioP choice is stored as the localized male label, not as a code.
        assertEquals(context().getString(R.string.male), row.get("Gender"));
        assertEquals("9812300001", row.get("MobileNo"));
        assertEquals("हरियाणा", row.get("HomeState"));
        assertEquals("पंचकूला", row.get("HomeDistrict"));
        assertEquals("पिंजौर", row.get("HomeBlockTensil"));
        assertEquals("टिपरा", row.get("HomeTownCityVillage"));
        assertEquals("मकान 12, सेक्टर 4", row.get("HomeAddress"));
        assertEquals("जिला कार्यालय", row.get("OfficeName_Address"));
        assertEquals("लिपिक", row.get("Designation"));
        // No relation is entered on this form, yet the row holds "self".
        assertEquals("self", row.get("Relation"));
    }

    /** Empty fields (the state, the city) and bad mobile numbers are refused; a typed other state is stored. */
    @Test
    public void personDetailsRefuseEmptyFieldsAndBadMobilesThenTakeTypedState() {
        PersonDetailsActivity form = launch(PersonDetailsActivity.class, new Intent());
        // With state index 0 the form is refused with alert_msg, and no address below the state is
        // filled yet.
        fillPerson(form, "सीमा", "9812300002", 0);
        int before = rows("contacts").size();
        refused(form, R.string.alert_msg);

        // Picking a state other than Haryana by its label turns district, block and city into
        // typed fields, so type() fills them instead of choose().
        select(form.findViewById(R.id.spinner1), "असम");
        assertEquals(View.VISIBLE, form.findViewById(R.id.family_cityEdit).getVisibility());
        type(form, R.id.home_pinEdit, "कामरूप");
        type(form, R.id.person_block, "रंगिया");
        // District and block alone are still refused; the city is required too.
        refused(form, R.string.alert_msg);
        type(form, R.id.family_cityEdit, "गुवाहाटी");
        // Three refused numbers: one starting with 5, one with only nine digits, and one made of a
        // single repeated digit. Each gives lb_crg_pecmn, and the loop reuses the same form.
        for (String mobile : new String[] {"5812300002", "981230000", "8888888888"}) {
            type(form, R.id.mobileEdit, mobile);
            refused(form, R.string.lb_crg_pecmn);
        }
        // None of the four refused submits stored a row.
        assertEquals(before, rows("contacts").size());

        // A ten-digit number starting with 7 is accepted, so the earlier refusals came from the
        // number itself.
        type(form, R.id.mobileEdit, "7012300002");
        click(form, R.id.submitButton);
        assertEquals(SAVED, message(dialog()));
        Map<String, String> row = last("contacts");
        assertEquals("सीमा", row.get("Name"));
        assertEquals("असम", row.get("HomeState"));
        assertEquals("कामरूप", row.get("HomeDistrict"));
        assertEquals("रंगिया", row.get("HomeBlockTensil"));
        assertEquals("गुवाहाटी", row.get("HomeTownCityVillage"));
        assertEquals("7012300002", row.get("MobileNo"));
    }

    @Test
    public void contactPersonIliMembersWithChosenConditions() throws Exception {
        String id = newContact();
        PersonMemberActivity screen = launch(PersonMemberActivity.class, new Intent().putExtra("id", id));
        View form = openMemberForm(screen, R.id.infoLayout);
        // Typing 2 replaces the count of 1 set by openMemberForm, so two members are expected
        // before the final submit.
        type(screen, R.id.countmemberEdit, "2");
        fillMember(form, "राधा", "पत्नी");
        // The hospital choice shows the district spinner. Index 2 is stored as district_arrays[2],
        // as the last assertions check.
        click(form.findViewById(R.id.radiohos));
        ((Spinner) form.findViewById(R.id.spacerDis)).setSelection(2);
        ((EditText) form.findViewById(R.id.hospitalNameEdit)).setText("सिविल अस्पताल");
        int before = rows("contactMembers").size();

        // Saving the member with no condition ticked is refused with alert_msg, and the member
        // form stays open.
        click(form.findViewById(R.id.submitButton));
        assertEquals(context().getString(R.string.alert_msg), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, form.getVisibility());

        // Ticks the first and third conditions; they are stored joined by ", " in list order, as
        // the later assertion on the row shows.
        conditions(form, 0, 2);
        click(form.findViewById(R.id.submitButton));
        assertEquals(View.GONE, form.getVisibility());
        // The next member starts with no quarantine answer and the hospital part hidden.
        click(screen, R.id.AddMemberButton);
        assertEquals(View.GONE, form.findViewById(R.id.hosLayout).getVisibility());
        fillMember(form, "गोपाल", "पुत्र");
        // The second member ticks one condition but gives no quarantine answer, so its row stores
        // empty HomeQuarantine and HospitalDistrict.
        conditions(form, 1);
        click(form.findViewById(R.id.submitButton));
        // A row reused for a member with a quarantine answer keeps no other member's conditions.
        MainListAdapter.ViewHolder reused = screen.adapter.onCreateViewHolder(screen.findViewById(R.id.recyclerview), 0);
        // Binding position 1 before position 0 fills the holder with the second member first, so
        // the assertion on textView6 catches any text left over from that bind.
        screen.adapter.onBindViewHolder(reused, 1);
        screen.adapter.onBindViewHolder(reused, 0);
        assertEquals("", reused.textView6.getText().toString());
        submitFails(screen);
        click(screen, R.id.submitButton);
        AlertDialog saved = dialog();
        assertEquals(SAVED, message(saved));
        press(saved, AlertDialog.BUTTON_POSITIVE);
        HighRiskMemberActivity next = next(HighRiskMemberActivity.class);
        assertEquals(id, next.getIntent().getStringExtra("id"));

        // Both members are written only at the final submit, so two rows appear together.
        assertEquals(before + 2, rows("contactMembers").size());
        Map<String, String> row = last("contactMembers");
        assertEquals("गोपाल||", row.get("Name") + "|" + row.get("HomeQuarantine") + "|" + row.get("HospitalDistrict"));
        // rows() is read in insertion order: index "before" is the first member added in this
        // test.
        row = rows("contactMembers").get(before);
        assertEquals(id, row.get("Contactid"));
        assertEquals("राधा", row.get("Name"));
        assertEquals("पत्नी", row.get("Relation"));
        assertEquals("ILI", row.get("Type_ILI_HighRisk"));
        assertEquals("बुखार, सांस लेने में तकलीफ", row.get("ILIConditions_HighRiskConditions"));
        String hospital = context().getString(R.string.hospital);
        // The hospital answer is stored under both HomeQuarantine and HospitalQuarantine.
        assertEquals(hospital, row.get("HomeQuarantine"));
        assertEquals(hospital, row.get("HospitalQuarantine"));
        assertEquals(context().getResources().getStringArray(R.array.district_arrays)[2], row.get("HospitalDistrict"));
        assertEquals("सिविल अस्पताल", row.get("Name_AddressHospital"));
    }

    @Test
    public void contactPersonHighRiskMembersThenTheLoginChoice() throws Exception {
        String id = newContact();
        HighRiskMemberActivity screen = launch(HighRiskMemberActivity.class, new Intent().putExtra("id", id));
        View form = openMemberForm(screen, R.id.infoLayout1);
        fillMember(form, "बलवंत सिंह", "पिता");
        conditions(form, 0, 1);
        int before = rows("contactMembers").size();
        click(form.findViewById(R.id.submitButton));
        submitFails(screen);
        click(screen, R.id.submitButton);
        AlertDialog saved = dialog();
        assertEquals(SAVED, message(saved));
        press(saved, AlertDialog.BUTTON_POSITIVE);
        LoginMainActivity choice = next(LoginMainActivity.class);
        // The flag is tested with a bit mask because other flags may be set on the same intent.
        assertTrue((choice.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());

        assertEquals(before + 1, rows("contactMembers").size());
        Map<String, String> row = last("contactMembers");
        assertEquals(id, row.get("Contactid"));
        assertEquals("बलवंत सिंह", row.get("Name"));
        assertEquals("HighRisk", row.get("Type_ILI_HighRisk"));
        assertEquals("मधुमेह, उच्च रक्तचाप", row.get("ILIConditions_HighRiskConditions"));
    }

    // ---- helpers ----

    /** Fills the person form except the address below the state; state = index in state_arrays. */
    private static void fillPerson(PersonDetailsActivity form, String name, String mobile, int state) {
        // Fills every field up to the state. After the spinner change it idles the main looper,
        // because Spinner delivers its selection callback through a posted message, and the
        // address fields only update once that has run.
        type(form, R.id.NameEdit, name);
        click(form, R.id.radioP);
        type(form, R.id.ageText, "45");
        type(form, R.id.mobileEdit, mobile);
        type(form, R.id.homeadreesText, "मकान 12, सेक्टर 4");
        type(form, R.id.officeadreesText, "जिला कार्यालय");
        type(form, R.id.office_digtEdit, "लिपिक");
        ((Spinner) form.findViewById(R.id.spinner1)).setSelection(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the label with equals() against each adapter item, so items must be equal Strings.
     * An absent label fails with an AssertionError that names it.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Answers "yes", one member, and opens the add-member form (the layout with this id). */
    private static View openMemberForm(Activity screen, int formId) {
        // Answers yes, sets the count to 1 and opens the member form. The visibility assertion
        // proves the add button opened the layout the caller named.
        click(screen, R.id.radioiliYes);
        type(screen, R.id.countmemberEdit, "1");
        click(screen, R.id.AddMemberButton);
        View form = screen.findViewById(formId);
        assertEquals(View.VISIBLE, form.getVisibility());
        return form;
    }

    /**
     * The form is a View, not an Activity, so its fields are set directly on the widgets rather
     * than through type(). The relation spinner is chosen by label through select().
     */
    private static void fillMember(View form, String name, String relation) {
        ((EditText) form.findViewById(R.id.NameEdit)).setText(name);
        ((EditText) form.findViewById(R.id.ageText)).setText("61");
        click(form.findViewById(R.id.radioP));
        ((EditText) form.findViewById(R.id.mobileEdit)).setText("9812300009");
        select(form.findViewById(R.id.spinner1), relation);
    }

    /** Opens the multi-select condition spinner, checks the items at these positions, confirms. */
    private static void conditions(View form, int... positions) {
        // performItemClick with a null view and the position as id toggles each listed item of the
        // chooser. Positions are zero-based, and the positive button confirms the ticks.
        click(form.findViewById(R.id.iliDrop));
        AlertDialog chooser = dialog();
        ListView list = find(chooser.getWindow().getDecorView(), ListView.class);
        assertNotNull(list);
        for (int p : positions) {
            list.performItemClick(null, p, p);
        }
        press(chooser, AlertDialog.BUTTON_POSITIVE);
    }

    /** Registers a contact person with the service (job 18's call) and returns its id. */
    private static String newContact() throws Exception {
        // Creates the contact through the service call, with parentsid "0" and relation "self", so
        // the member tests need not go through the person form.
        return column1("insertContactPersonsDetails", "Name", "संपर्क व्यक्ति", "MobileNo", "9812300000", "parentsid", "0",
                "Relation", "self");
    }
}
