package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import java.util.Map;

/** Job 5, a new visit (AddNewSurveyActivity → insertVisitDetails → AdharMemberActivity), and its form checks. */
public class NewVisitTest extends AppTest {

    @Test
    public void newVisitIsStoredAndOpensTheAadhaarScreen() {
        loginAsha();
        AddNewSurveyActivity a = launch(AddNewSurveyActivity.class, new Intent());
        // The form starts filled from ASHA 101's profile, the same values LoginTest sees stored at
        // login.
        assertEquals("पंचकूला", text(a, R.id.districtNameEdit));
        assertEquals("सूरजपुर", text(a, R.id.vilageNameEdit));
        assertEquals("सुनीता देवी", text(a, R.id.ashaNameEdit));
        assertEquals("9876543210", text(a, R.id.ashaMobileEdit));

        // Another place, through the district → CHC → PHC → sub-centre → village lists.
        click(a, R.id.districtNameEdit);
        choose("अंबाला");
        // A new district clears the village, so each lower list has to be chosen again, top down.
        assertEquals("", text(a, R.id.vilageNameEdit));
        click(a, R.id.chcNameEdit);
        choose("बराड़ा");
        click(a, R.id.phcNameEdit);
        choose("मुलाना");
        click(a, R.id.subCNameEdit);
        choose("तंदवाल");
        click(a, R.id.vilageNameEdit);
        choose("अधोया");

        // The month given here is 1-based. 3 gives the date 2020-03-05, the round "03-2020", the
        // stored date "05-03-2020" and round_count "3".
        pickDate(a.findViewById(R.id.survetdateEdit), 2020, 3, 5);
        assertEquals("03-2020", text(a, R.id.round_date));
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
        type(a, R.id.teamNoEdit, "7");
        // A failed worker lookup is shown and leaves the field to be typed in.
        serverDown();
        // The server is down only for this first lookup and is restarted before the same button is
        // tapped again.
        click(a, R.id.team_member_1);
        failureShown();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_team_member_1).getVisibility());
        startServer();
        // The team: the place's Anganwadi worker, a Gram Sachiv typed in as "other", a teacher.
        click(a, R.id.team_member_1);
        choose("रेखा देवी");
        click(a, R.id.team_member_2);
        choose("other");
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_team_member_2).getVisibility());
        type(a, R.id.edit_team_member_2, "मोहन लाल");
        click(a, R.id.team_member_3);
        choose("बलजीत कौर");
        // Two more members, typed into the fields drawn for them.
        type(a, R.id.teamNamenoEdit, "2");
        ViewGroup more = a.findViewById(R.id.teamLyout);
        for (int i = 0; i < 2; i++) {
            find(more.getChildAt(i), EditText.class).setText("सदस्य नाम " + (i + 1));
        }

        // A failed save is shown, not taken from the last lookup's reply.
        submitFails(a);
        click(a, R.id.submitButton);
        next(AdharMemberActivity.class);
        assertTrue(a.isFinishing());
        String id = prefs().getString("visit_id", "");
        Map<String, String> visit = row("visits", "Visitid", id);
        // The values are joined with "|" in the order of the names listed.
        assertEquals("2020-03-05|101|अंबाला|बराड़ा|मुलाना|तंदवाल|अधोया|सुनीता देवी|9876543210|7|03-2020", values(visit,
                "DateofVisit", "ashaid", "NameofDistrict", "CHCName", "PHCName", "Subcentre", "Village", "AshaName",
                "AshaMobileNo", "TeamNo", "RoundNo"));
        // Members are joined with ";": first the three chosen or typed ones, then the extra fields
        // in order.
        assertEquals("रेखा देवी;मोहन लाल;बलजीत कौर;सदस्य नाम 1;सदस्य नाम 2", visit.get("TeamMembers"));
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
        // The visits are counted first, to show that no refused submit stored a row.
        int visits = rows("visits").size();

        // Only the team number is empty here, since the rest of the form starts filled.
        refused(a, R.string.alert_msg); // the team number is empty

        type(a, R.id.teamNoEdit, "7");
        // The refused numbers have 5, 10 and 9 digits. Even a 10-digit number is refused, so the
        // check is more than a length test.
        for (String number : new String[] {"12345", "9999999999", "987654321"}) {
            type(a, R.id.ashaMobileEdit, number);
            refused(a, R.string.lb_crg_pecmn);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(visits, rows("visits").size());
    }
}
