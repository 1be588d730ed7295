/*
 * Tests one family's path through a survey visit. AdharMemberActivity looks up an Aadhaar number
 * and passes the chosen head and the member list to BasicDetailsActivity. That screen stores a
 * "families" row and opens FinalDeailActivity (ILI members, table "members"), then
 * AshaHighRiskActivity ("highrisk"), then AfterMarchActivity ("positive"), and finally
 * MainActivity. Each member screen gets the family id as extra "id" and the four members from
 * members(). family() creates the visit and family rows through column1, and stored() filters a
 * table by Familyid so other families' rows are ignored. Radio answers are kept as field/radio-id
 * pairs, so one array both clicks the buttons and later checks the stored labels.
 */
package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;

import hry.nhm.ashasurvey.model.MemberParcableData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Jobs 6-10, one family of a visit: Aadhaar lookup, family details, ILI, high-risk and COVID-positive
 * members; and their count checks and the unknown-Aadhaar reply.
 */
public class FamilySurveyTest extends AppTest {
    /**
     * The exact success text of the save alert, compared verbatim by saved().
     */
    static final String SAVED = "आपका डेटा सफलतापूर्वक जमा हो गया है";

    /** A family stored under a new visit of ASHA 101, as jobs 5 and 7 store them. */
    static String family() throws Exception {
        // The visit id returned by insertVisitDetails becomes the family's Visitid, so each call
        // makes a new family under a new visit.
        String visit = column1("insertVisitDetails", "DateofVisit", "2020-04-05", "ashaid", "101", "Village", "सूरजपुर");
        return column1("PutAshaFamilyData1", "Visitid", visit, "HeadofFamily", "रामेश्वर शर्मा", "AshaId", "101");
    }

    /** The members of Aadhaar 123456789012, as AdharMemberActivity hands them on. */
    static ArrayList<MemberParcableData> members() {
        // Four members, whose list order matters: tests pick them by name, and the head lookup
        // expects M1004 at index 3.
        return new ArrayList<>(Arrays.asList(new MemberParcableData("रामेश्वर शर्मा", "52", "M", "M1001", "Y"),
                new MemberParcableData("सावित्री शर्मा", "48", "F", "M1002", "Y"),
                new MemberParcableData("अमित शर्मा", "24", "M", "M1003", "Y"),
                new MemberParcableData("प्रिया शर्मा", "19", "F", "M1004", "Y")));
    }

    /** Launches a member screen as its caller does: extra id = the family, membersList. */
    static <T extends Activity> T open(Class<T> type, String familyId) {
        // Logs in first, so stored member rows carry AshaId 101.
        loginAsha();
        return launch(type, new Intent().putExtra("id", familyId).putParcelableArrayListExtra("membersList", members()));
    }

    static List<Map<String, String>> stored(String table, String familyId) {
        // Keeps the table's row order, so index 0 is the first member saved in a test.
        return rows(table).stream().filter(r -> familyId.equals(r.get("Familyid"))).collect(Collectors.toList());
    }

    /** Clicks the radio buttons among IDS (their onRadioButtonClicked handler runs); other items are skipped. */
    static void answer(Activity a, Object... ids) {
        // Skips every non-Integer entry, which lets a field/radio pair array be passed unchanged;
        // the field names are simply ignored.
        for (Object id : ids) {
            if (id instanceof Integer) {
                click(a, (Integer) id);
            }
        }
    }

    /** Asserts the stored value of each field is the label of the radio button chosen for it. */
    static void assertLabels(Activity a, Map<String, String> row, Object... fieldAndRadio) {
        // Pairs are read two at a time: the field name at even positions, the radio id at odd
        // ones. The field name is the assertion message, so a failure names the column. The
        // expected value is the radio button's own text.
        for (int i = 0; i < fieldAndRadio.length; i += 2) {
            assertEquals((String) fieldAndRadio[i], text(a, (Integer) fieldAndRadio[i + 1]), row.get(fieldAndRadio[i]));
        }
    }

    /** The member form's save button (the form reuses the id of the screen's submit button). */
    static void saveMember(Activity a) {
        // Searching inside infoLayout first makes sure the form's save button is clicked, not the
        // screen's submit button with the same id.
        click(a.findViewById(R.id.infoLayout).findViewById(R.id.submitButton));
    }

    /** Presses OK on the "data saved" alert. */
    static void saved() {
        AlertDialog d = dialog();
        assertEquals(SAVED, message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);
    }

    /** Ticks conditions in the high-risk multi-select list and confirms. */
    static void conditions(Activity a, String... names) {
        // Ticks items by the name of their KeyPairBoolData rather than by position. A name with no
        // matching item is passed over without failing, and a name matching several items ticks
        // each one.
        click(a, R.id.iliDrop);
        AlertDialog d = dialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(((KeyPairBoolData) list.getItemAtPosition(i)).getName())) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        press(d, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void aadhaarLookupOpensFamilyDetailsWithTheHeadOrByHand() {
        // Continuing with no Aadhaar number asks to fill the form by hand. Accepting opens
        // BasicDetailsActivity with an empty head name and the mobile field shown.
        loginAsha();
        AdharMemberActivity a = launch(AdharMemberActivity.class, new Intent());
        click(a, R.id.continueButton);
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.maually_alert), message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);
        BasicDetailsActivity byHand = next(BasicDetailsActivity.class);
        assertEquals("", text(byHand, R.id.headNameEdit));
        assertEquals(View.VISIBLE, byHand.findViewById(R.id.mobileEdit).getVisibility());

        // A known number lists its members. Picking the head fills name, age and gender, hides the
        // mobile field, and brings in the address, the member count of 4 and the full member list.
        type(a, R.id.adharEdit, "123456789012");
        click(a, R.id.submitButton);
        d = dialog();
        shadowOf(d).clickOnItem(item(d, "रामेश्वर शर्मा"));
        press(d, AlertDialog.BUTTON_POSITIVE);
        BasicDetailsActivity b = next(BasicDetailsActivity.class);
        assertEquals("रामेश्वर शर्मा", text(b, R.id.headNameEdit));
        assertEquals("52", text(b, R.id.ageText));
        assertTrue(((RadioButton) b.findViewById(R.id.radioP)).isChecked());
        assertEquals(View.GONE, b.findViewById(R.id.mobileEdit).getVisibility());
        assertEquals("शिव मंदिर के पास सूरजपुर", text(b, R.id.adreesText));
        assertEquals("4", text(b, R.id.family_membernoEdit));
        ArrayList<MemberParcableData> list = b.getIntent().getParcelableArrayListExtra("membersList");
        assertEquals("M1004", list.get(3).getMember_id());
        // The looked-up family id is kept in the "family_address" preferences, where the family
        // screen reads it.
        assertEquals("HRY1001", a.getSharedPreferences("family_address", Context.MODE_PRIVATE).getString("family_id", ""));

        // The next family, by hand: nothing of the Aadhaar family is carried over.
        a = launch(AdharMemberActivity.class, new Intent());
        click(a, R.id.continueButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        byHand = next(BasicDetailsActivity.class);
        // An empty address and member count show that nothing from the earlier lookup is carried
        // into the by-hand family.
        assertEquals("|", text(byHand, R.id.adreesText) + "|" + text(byHand, R.id.family_membernoEdit));
        // The by-hand path also clears the stored family_id.
        assertEquals("", a.getSharedPreferences("family_address", Context.MODE_PRIVATE).getString("family_id", ""));
    }

    @Test
    public void familyDetailsAreStoredWithTheirTotalAndOpenTheIliScreen() throws Exception {
        loginAsha();
        String visit = column1("insertVisitDetails", "DateofVisit", "2020-04-05", "ashaid", "101", "Village", "सूरजपुर");
        // Seeds the preferences the family screen reads: the visit id, its date, and the looked-up
        // family id, size and address.
        prefs().edit().putString("familyID", visit).putString("visit_id", visit).putString("date", "05-04-2020").apply();
        context().getSharedPreferences("family_address", Context.MODE_PRIVATE).edit().putString("family_id", "HRY1001")
                .putString("family_size", "4").putString("address", "शिव मंदिर के पास सूरजपुर").apply();
        BasicDetailsActivity b = launch(BasicDetailsActivity.class, new Intent().putExtra("name", "रामेश्वर शर्मा")
                .putExtra("age", "52").putExtra("gender", "M").putParcelableArrayListExtra("membersList", members()));
        // The total is the hospital count plus the home count: 3 + 4 = 7, and after changing
        // hospital to 5, 5 + 4 = 9. The 1 typed in noabrodEdit is not added.
        type(b, R.id.noabrodEdit, "1");
        type(b, R.id.hos_countEdit, "3");
        type(b, R.id.homecount, "4");
        assertEquals("7", text(b, R.id.totalEdit));
        type(b, R.id.hos_countEdit, "5");
        assertEquals("9", text(b, R.id.totalEdit));

        submitFails(b);
        click(b, R.id.submitButton);
        saved();
        FinalDeailActivity f = next(FinalDeailActivity.class);
        // The member list is passed on unchanged, all four members.
        assertEquals(4, f.getIntent().getParcelableArrayListExtra("membersList").size());
        Map<String, String> fam = row("families", "Familyid", f.getIntent().getStringExtra("id"));
        // Traces each field to its source: TotalMembersInFamily 4 from the preferences,
        // NoofMembersVisitedForgen 1 from noabrodEdit, HomeQuarantine 4, HospitalQuarantine 5, and
        // FamilyidHry from the preferences. The head's mobile is empty because it was never
        // entered.
        assertEquals(visit + "|2020-04-05|रामेश्वर शर्मा||शिव मंदिर के पास सूरजपुर|4|1|4|5|101|HRY1001", values(fam, "Visitid",
                "Dateofvisit", "HeadofFamily", "MobilenoofHead", "Address", "TotalMembersInFamily", "NoofMembersVisitedForgen",
                "HomeQuarantine", "HospitalQuarantine", "AshaId", "FamilyidHry"));
    }

    @Test
    public void iliMembersAreStoredWithAllAnswersOrConfirmedNone() throws Exception {
        // None: confirmed, nothing stored, on to the high-risk screen.
        String none = family();
        FinalDeailActivity n = open(FinalDeailActivity.class, none);
        answer(n, R.id.radioiliNo);
        click(n, R.id.submitButton);
        AlertDialog d = dialog();
        // This confirmation message is an English literal, unlike the other alerts, which are
        // compared against string resources.
        assertEquals("Are you sure you have not any ILI Member?", message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(none, next(AshaHighRiskActivity.class).getIntent().getStringExtra("id"));

        String fid = family();
        FinalDeailActivity a = open(FinalDeailActivity.class, fid);
        answer(a, R.id.radioiliYes);
        type(a, R.id.countmemberEdit, "2");
        // One member picked from the Aadhaar list, in hospital, SpO2 below 95 and referred.
        click(a, R.id.headofmemberEdit);
        choose("अमित शर्मा");
        // Choosing a member from the Aadhaar list fills the age from that member, here 24.
        assertEquals("24", text(a, R.id.ageText));
        Object[] picked = {"ContactHistorylabConfirmedCase", R.id.radioYesLab, "Fever", R.id.radiofeverYes,
            "Cough", R.id.radiocoughYes, "CoughType", R.id.radioScoughYes, "Breathingissue", R.id.radioYes,
            "Headaches", R.id.radioheadachesYes, "AchesandPains", R.id.radioPainNo, "SoreThroat", R.id.radioNeckPainYes,
            "Fatigue", R.id.radioweaknessNo, "RunnyNose", R.id.radionose_runningYes, "Diarrhea", R.id.radiodairiaNo,
            "Sneezing", R.id.radionoseYes, "Hospital_doctor_treatment", R.id.radioYesC, "HomeHospitalQuarantine", R.id.radiohos,
            "Sp2olevellessthan95", R.id.radiospo2Yes, "Refertolessthan95", R.id.radioreferYes};
        answer(a, picked);
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(3);
        type(a, R.id.hospitalNameEdit, "नागरिक अस्पताल");
        // The chosen day is stored as 2020-04-01 in DateofonsetofFirstSymptom.
        pickDate(a.findViewById(R.id.sympdateEdit), 2020, 4, 1);
        saveMember(a);
        // One typed in by hand, at home.
        click(a, R.id.AddMemberButton);
        type(a, R.id.memberNameEdit, "कमला देवी");
        type(a, R.id.ageText, "30");
        // This pair list includes Gender, since a typed member has no gender from the list.
        // CoughType, the hospital district and the referral are left unanswered, and the second
        // row shows them stored empty.
        Object[] typed = {"Gender", R.id.radioF, "ContactHistorylabConfirmedCase", R.id.radiolabnotK, "Fever", R.id.radiofeverNo,
            "Cough", R.id.radiocoughNo, "Breathingissue", R.id.radioNo, "Headaches", R.id.radioheadachesNo,
            "AchesandPains", R.id.radioPainYes, "SoreThroat", R.id.radioNeckPainNo, "Fatigue", R.id.radioweaknessYes,
            "RunnyNose", R.id.radionose_runningNo, "Diarrhea", R.id.radiodairiaYes, "Sneezing", R.id.radioNoseNo,
            "Hospital_doctor_treatment", R.id.radioNoC, "HomeHospitalQuarantine", R.id.radiohome, "Sp2olevellessthan95", R.id.radiospo2No};
        answer(a, typed);
        pickDate(a.findViewById(R.id.sympdateEdit), 2020, 4, 2);
        saveMember(a);
        // Both members are held in the list and not yet stored; rows are written only at the final
        // submit.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        click(a, R.id.submitButton);
        saved();
        assertEquals(fid, next(AshaHighRiskActivity.class).getIntent().getStringExtra("id"));
        List<Map<String, String>> stored = stored("members", fid);
        assertEquals(2, stored.size());
        Map<String, String> m = stored.get(0);
        // The list's "M" is stored as the Hindi male label. NoofILIPatients is the typed count of
        // 2, and the member id comes from the Aadhaar list.
        assertEquals("अमित शर्मा|24|पुरुष|M1003|2|101", values(m,
                "FamilyMemberName", "AgeofMember", "Gender", "memberid", "NoofILIPatients", "AshaId"));
        assertEquals("फरीदाबाद|नागरिक अस्पताल|2020-04-01", values(m,
                "Hospital_District", "Hospital_Name", "DateofonsetofFirstSymptom"));
        assertLabels(a, m, picked);

        m = stored.get(1);
        // A typed member has no memberid. Answers left hidden or unanswered are stored as empty
        // strings.
        assertEquals("कमला देवी|30||2020-04-02|||", values(m,
                "FamilyMemberName", "AgeofMember", "memberid", "DateofonsetofFirstSymptom", "CoughType",
                "Hospital_District", "Refertolessthan95"));
        assertLabels(a, m, typed);
    }

    @Test
    public void highRiskMembersAreStoredWithTheirConditions() throws Exception {
        String fid = family();
        AshaHighRiskActivity a = open(AshaHighRiskActivity.class, fid);
        answer(a, R.id.radioiliYes);
        type(a, R.id.countmemberEdit, "2");
        click(a, R.id.headofmemberEdit);
        choose("सावित्री शर्मा");
        // SpO2 yes and referral no are stored as the yes and no labels, as the later row check
        // shows.
        answer(a, R.id.radiospo2Yes, R.id.radioreferNo);
        conditions(a, "मधुमेह", "उच्च रक्तचाप");
        saveMember(a);

        click(a, R.id.AddMemberButton);
        type(a, R.id.NameEdit, "गीता देवी");
        type(a, R.id.ageText, "61");
        answer(a, R.id.radioF, R.id.radiospo2No);
        saveMember(a); // no condition chosen: refused
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.alert_msg), message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);
        // Ticking one condition makes the same member acceptable on the next save.
        conditions(a, "60 वर्ष से अधिक आयु");
        saveMember(a);

        submitFails(a);
        click(a, R.id.submitButton);
        saved();
        assertEquals(fid, next(AfterMarchActivity.class).getIntent().getStringExtra("id"));
        List<Map<String, String>> stored = stored("highrisk", fid);
        assertEquals(2, stored.size());
        Map<String, String> m = stored.get(0);
        // Ticked conditions are joined by ", " in the order they were ticked. NoofHighRiskMembers
        // is the typed count of 2.
        assertEquals("सावित्री शर्मा|48|महिला|M1002|मधुमेह, उच्च रक्तचाप|हाँ|नहीं|2", values(m,
                "FamilyMemberName", "AgeofMember", "Gender", "memberid", "HighRiskReason", "Sp2olevellessthan95",
                "Refertolessthan95", "NoofHighRiskMembers"));
        m = stored.get(1);
        assertEquals("गीता देवी|61|महिला||60 वर्ष से अधिक आयु|नहीं", values(m,
                "FamilyMemberName", "AgeofMember", "Gender", "memberid", "HighRiskReason", "Sp2olevellessthan95"));
    }

    @Test
    public void positiveMembersAreStoredWithAliveAndDeathAnswersThenMainScreen() throws Exception {
        String fid = family();
        AfterMarchActivity a = open(AfterMarchActivity.class, fid);
        answer(a, R.id.radioiliYes);
        type(a, R.id.countmemberEdit, "2");
        click(a, R.id.headofmemberEdit);
        choose("प्रिया शर्मा");
        answer(a, R.id.radiofeverYes); // alive
        saveMember(a);
        click(a, R.id.AddMemberButton);
        type(a, R.id.memberNameEdit, "रामू");
        type(a, R.id.ageText, "70");
        answer(a, R.id.radioP, R.id.radiofeverNo); // not alive: the death question shows
        // radiocough holds the death question and is shown only after the "not alive" answer.
        assertEquals(View.VISIBLE, a.findViewById(R.id.radiocough).getVisibility());
        answer(a, R.id.radiocoughYes); // died of COVID
        saveMember(a);

        submitFails(a);
        click(a, R.id.submitButton);
        saved();
        next(MainActivity.class);
        List<Map<String, String>> stored = stored("positive", fid);
        assertEquals(2, stored.size());
        Map<String, String> m = stored.get(0);
        // An alive member's deathduetocovid is stored empty.
        assertEquals("प्रिया शर्मा|19|महिला|हाँ||M1004|101", values(m,
                "FamilyMemberName", "AgeofMember", "Gender", "alive", "deathduetocovid", "memberid", "AshaId"));
        m = stored.get(1);
        assertEquals("रामू|70|पुरुष|नहीं|हाँ|", values(m,
                "FamilyMemberName", "AgeofMember", "Gender", "alive", "deathduetocovid", "memberid"));
    }

    @Test
    public void iliAndHighRiskCountsMustBeTypedAndAllMembersAdded() throws Exception {
        String fid = family();
        // Both screens follow the same two refusals. The screen's simple name is the assertion
        // message, so a failure names the screen.
        for (Class<? extends Activity> screen : List.of(FinalDeailActivity.class, AshaHighRiskActivity.class)) {
            Activity a = open(screen, fid);
            answer(a, R.id.radioiliYes);
            // Yes with no count typed is refused with counts_member_msg.
            click(a, R.id.submitButton);
            AlertDialog d = dialog();
            assertEquals(screen.getSimpleName(), a.getString(R.string.counts_member_msg), message(d));
            press(d, AlertDialog.BUTTON_POSITIVE);
            type(a, R.id.countmemberEdit, "1");
            // A count of 1 with no member added is refused with add_member_msg, and no next screen
            // starts.
            click(a, R.id.submitButton);
            d = dialog();
            assertEquals(screen.getSimpleName(), a.getString(R.string.add_member_msg), message(d));
            press(d, AlertDialog.BUTTON_POSITIVE);
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // Neither refused screen stored any row for this family.
        assertEquals(0, stored("members", fid).size() + stored("highrisk", fid).size());
    }

    @Test
    public void unknownAadhaarNumberShowsTheServiceReply() {
        loginAsha();
        AdharMemberActivity a = launch(AdharMemberActivity.class, new Intent());
        // An Aadhaar number the service does not know returns a no-record reply, which is shown as
        // the alert text.
        type(a, R.id.adharEdit, "999988887777");
        click(a, R.id.submitButton);
        AlertDialog d = dialog();
        assertEquals("कोई रिकॉर्ड नहीं मिला / No record found", message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);
        // After that reply, the member picker stays hidden and no screen is opened.
        assertEquals(View.GONE, a.findViewById(R.id.headofmemberEdit).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
