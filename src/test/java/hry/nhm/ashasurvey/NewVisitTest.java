package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/** Job 5, a new visit (AddNewSurveyActivity → insertVisitDetails → AdharMemberActivity), and its form checks. */
public class NewVisitTest extends AppTest {

    /** The prefs LoginActivity writes for ASHA 101. */
    static void loginAsha() {
        prefs().edit().putString("login", "Yes").putString("isLogin", "Asha").putString("Usertype", "Asha")
                .putString("AshaID", "101").putString("AshaName", "सुनीता देवी").putString("MobileNo", "9876543210")
                .putString("District", "पंचकूला").putString("HealthBlock", "पिंजौर").putString("HealthFacility", "मल्लाह")
                .putString("HealthSubFacility", "सूरजपुर").putString("Village", "सूरजपुर").apply();
    }

    /** Index of the item shown as NAME in a list dialog. */
    static int item(AlertDialog dialog, String name) {
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(String.valueOf(items.getItem(i)))) {
                return i;
            }
        }
        fail(name + " is not listed");
        return -1;
    }

    /** Waits for the next list dialog and picks NAME from it. */
    static void choose(String name) {
        AlertDialog dialog = dialog();
        pick(dialog, item(dialog, name));
    }

    /** Opens FIELD's date picker and sets the date (month 1-12). */
    static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
    }

    /** The values of a stored row's fields, joined with "|". */
    static String values(Map<String, String> row, String... fields) {
        return Arrays.stream(fields).map(row::get).collect(Collectors.joining("|"));
    }

    static Map<String, String> row(String table, String key, String value) {
        for (Map<String, String> r : rows(table)) {
            if (value.equals(r.get(key))) {
                return r;
            }
        }
        fail("no " + table + " row with " + key + " " + value);
        return null;
    }

    @Test
    public void newVisitIsStoredAndOpensTheAadhaarScreen() {
        loginAsha();
        AddNewSurveyActivity a = launch(AddNewSurveyActivity.class, new Intent());
        assertEquals("पंचकूला", text(a, R.id.districtNameEdit));
        assertEquals("सूरजपुर", text(a, R.id.vilageNameEdit));
        assertEquals("सुनीता देवी", text(a, R.id.ashaNameEdit));
        assertEquals("9876543210", text(a, R.id.ashaMobileEdit));

        // Another place, through the district → CHC → PHC → sub-centre → village lists.
        click(a, R.id.districtNameEdit);
        choose("अंबाला");
        assertEquals("", text(a, R.id.vilageNameEdit));
        click(a, R.id.chcNameEdit);
        choose("बराड़ा");
        click(a, R.id.phcNameEdit);
        choose("मुलाना");
        click(a, R.id.subCNameEdit);
        choose("तंदवाल");
        click(a, R.id.vilageNameEdit);
        choose("अधोया");

        pickDate(a.findViewById(R.id.survetdateEdit), 2020, 3, 5);
        assertEquals("03-2020", text(a, R.id.round_date));
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
        type(a, R.id.teamNoEdit, "7");
        // The team: the place's Anganwadi worker, a Gram Sachiv typed in as "other", a teacher.
        click(a, R.id.team_member_1);
        choose("रेखा देवी");
        click(a, R.id.team_member_2);
        choose("other");
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_team_member_2).getVisibility());
        type(a, R.id.edit_team_member_2, "मोहन लाल");
        click(a, R.id.team_member_3);
        choose("बलजीत कौर");

        click(a, R.id.submitButton);
        next(AdharMemberActivity.class);
        assertTrue(a.isFinishing());
        String id = prefs().getString("visit_id", "");
        Map<String, String> visit = row("visits", "Visitid", id);
        assertEquals("2020-03-05|101|अंबाला|बराड़ा|मुलाना|तंदवाल|अधोया|सुनीता देवी|9876543210|7|03-2020", values(visit,
                "DateofVisit", "ashaid", "NameofDistrict", "CHCName", "PHCName", "Subcentre", "Village", "AshaName",
                "AshaMobileNo", "TeamNo", "RoundNo"));
        assertEquals("रेखा देवी;मोहन लाल;बलजीत कौर", visit.get("TeamMembers"));
        // What the later screens read: the visit id (as familyID too), the place, the date, the round.
        assertEquals(id, prefs().getString("familyID", ""));
        assertEquals("अंबाला", prefs().getString("dis", ""));
        assertEquals("अधोया", prefs().getString("village", ""));
        assertEquals("05-03-2020", prefs().getString("date", ""));
        assertEquals("3", prefs().getString("round_count", ""));
    }

    @Test
    public void emptyFieldsAndBadMobileNumbersAreRefused() {
        loginAsha();
        AddNewSurveyActivity a = launch(AddNewSurveyActivity.class, new Intent());
        int visits = rows("visits").size();

        click(a, R.id.submitButton); // the team number is empty
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.alert_msg), message(d));
        press(d, AlertDialog.BUTTON_POSITIVE);

        type(a, R.id.teamNoEdit, "7");
        for (String number : new String[] {"12345", "9999999999", "987654321"}) {
            type(a, R.id.ashaMobileEdit, number);
            click(a, R.id.submitButton);
            d = dialog();
            assertEquals(number, a.getString(R.string.lb_crg_pecmn), message(d));
            press(d, AlertDialog.BUTTON_POSITIVE);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(visits, rows("visits").size());
    }
}
