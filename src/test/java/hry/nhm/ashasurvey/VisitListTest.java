package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Jobs 11 (date-wise visit list → families), 12 (edit a family) and 13 (a family's members → edit a member). */
public class VisitListTest extends AppTest {
    private String visit, family;

    @Before
    public void loggedInAsha() {
        prefs().edit().putString("login", "Yes").putString("AshaID", "101").putString("Usertype", "Asha")
                .putString("isLogin", "Asha").commit();
    }

    @Test
    public void dateWiseListOpensTheVisitsFamilies() throws Exception {
        storeVisitAndFamily("2020-03-05");
        VisitListAcitivity list = launch(VisitListAcitivity.class, new Intent());
        pickDate(list.findViewById(R.id.survetdateEdit), 2020, 3, 5);
        assertEquals("05-03-2020", text(list, R.id.survetdateEdit));

        List<String> sameDay = rows("visits").stream()
                .filter(v -> v.get("ashaid").equals("101") && v.get("DateofVisit").equals("2020-03-05"))
                .map(v -> v.get("Visitid")).collect(Collectors.toList());
        int mine = sameDay.indexOf(visit);
        View row = row(list, sameDay.size(), mine);
        assertEquals("Visit" + (mine + 1), text(row, R.id.textView));
        assertTrue(text(row, R.id.textView6).endsWith(": सूरजपुर"));

        click(row.findViewById(R.id.relativeLayout));
        FamilyHeadListActivity families = next(FamilyHeadListActivity.class);
        assertEquals(visit, families.getIntent().getStringExtra("visitId"));
        View head = row(families, 1, 0);
        assertEquals("रामेश्वर शर्मा", text(head, R.id.textView));
        assertTrue(text(head, R.id.textView2).endsWith(" मकान 12, सूरजपुर"));

        serverDown();
        pickDate(list.findViewById(R.id.survetdateEdit), 2020, 3, 6);
        failureShown();
        assertEquals(View.GONE, list.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void editingAFamilyChangesTheStoredFamily() throws Exception {
        storeVisitAndFamily("2020-03-06");
        FamilyHeadListActivity families = launch(FamilyHeadListActivity.class, new Intent().putExtra("visitId", visit));
        click(row(families, 1, 0).findViewById(R.id.relativeLayout));
        BasicDetailsEditActivity edit = next(BasicDetailsEditActivity.class);
        assertEquals("रामेश्वर शर्मा", text(edit, R.id.headNameEdit));
        assertEquals("3", text(edit, R.id.totalEdit));

        type(edit, R.id.headNameEdit, "सावित्री शर्मा");
        type(edit, R.id.mobileEdit, "9811122233");
        type(edit, R.id.homecount, "4");
        assertEquals("5", text(edit, R.id.totalEdit));
        click(edit, R.id.submitButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        FamilyHeadListActivity again = next(FamilyHeadListActivity.class);
        assertEquals("सावित्री शर्मा", text(row(again, 1, 0), R.id.textView));

        Map<String, String> stored = row("families", "Familyid", family);
        assertEquals("सावित्री शर्मा", stored.get("HeadofFamily"));
        assertEquals("9811122233", stored.get("MobilenoofHead"));
        assertEquals("4", stored.get("HomeQuarantine"));
        assertEquals("1", stored.get("HospitalQuarantine"));
        assertEquals(visit, stored.get("Visitid"));
    }

    @Test
    public void familyEditRefusesEmptyFieldsAndBadMobileNumbers() {
        Intent extras = new Intent().putExtra("visitId", "1").putExtra("Familyid", "1").putExtra("HeadM", "रामेश्वर शर्मा")
                .putExtra("address", "सूरजपुर").putExtra("mobile", "9812345678").putExtra("member_no", "4")
                .putExtra("forgen_m", "0").putExtra("IECDistributed", "1").putExtra("home", "1").putExtra("hos", "0");
        BasicDetailsEditActivity edit = launch(BasicDetailsEditActivity.class, extras);
        type(edit, R.id.headNameEdit, " ");
        refused(edit, R.string.alert_msg);

        type(edit, R.id.headNameEdit, "रामेश्वर शर्मा");
        for (String bad : new String[]{"5812345678", "981234567", "9999999999"}) {
            type(edit, R.id.mobileEdit, bad);
            refused(edit, R.string.lb_crg_pecmn);
        }
    }

    @Test
    public void editingAMemberChangesTheStoredMember() throws Exception {
        storeVisitAndFamily("2020-03-07");
        String yes = context().getString(R.string.yes), no = context().getString(R.string.no);
        column1("PutAshaFamilymemberData2", "Familyid", family, "FamilyMemberName", "अमित शर्मा", "AgeofMember", "24",
                "Gender", context().getString(R.string.male), "Breathingissue", no, "Hospital_doctor_treatment", yes,
                "HomeHospitalQuarantine", context().getString(R.string.hospital), "Hospital_District", "पंचकूला",
                "Hospital_Name", "सिविल अस्पताल", "AshaId", "101", "ContactHistorylabConfirmedCase", yes, "Fever", yes,
                "Cough", yes, "CoughType", context().getString(R.string.s_cough), "Headaches", no, "AchesandPains", no,
                "SoreThroat", yes, "Fatigue", no, "RunnyNose", no, "Diarrhea", no, "Sneezing", no, "NoofILIPatients", "1",
                "Sp2olevellessthan95", no, "Refertolessthan95", "", "memberid", "M1003", "DateofonsetofFirstSymptom", "2020-03-02");
        String member = row("members", "Familyid", family).get("FamilyMemberid");

        FamilyHeadListActivity families = launch(FamilyHeadListActivity.class, new Intent().putExtra("visitId", visit));
        click(row(families, 1, 0).findViewById(R.id.memberButton));
        MemberListActivity members = next(MemberListActivity.class);
        View row = row(members, 1, 0);
        assertEquals("अमित शर्मा", text(row, R.id.textView));
        assertEquals(context().getString(R.string.lab_test) + yes, text(row, R.id.textView3));

        click(row.findViewById(R.id.relativeLayout));
        MemberEditActivity edit = next(MemberEditActivity.class);
        assertEquals("02-03-2020", text(edit, R.id.sympdateEdit));
        assertEquals("पंचकूला", ((Spinner) edit.findViewById(R.id.spinner1)).getSelectedItem());
        assertTrue(((RadioButton) edit.findViewById(R.id.radioYesLab)).isChecked());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.hosLayout).getVisibility());

        type(edit, R.id.memberNameEdit, "अमित कुमार शर्मा");
        click(edit, R.id.radiofeverNo);
        pickDate(edit.findViewById(R.id.sympdateEdit), 2020, 3, 5);
        assertEquals("05-03-2020", text(edit, R.id.sympdateEdit));
        submitFails(edit);
        click(edit, R.id.submitButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(family, next(MemberListActivity.class).getIntent().getStringExtra("Familyid"));

        Map<String, String> stored = row("members", "FamilyMemberid", member);
        assertEquals("अमित कुमार शर्मा", stored.get("FamilyMemberName"));
        assertEquals(no, stored.get("Fever"));
        assertEquals(yes, stored.get("Cough"));
        assertEquals("2020-03-05", stored.get("DateofonsetofFirstSymptom"));
        assertEquals("पंचकूला", stored.get("Hospital_District"));
        assertEquals("सिविल अस्पताल", stored.get("Hospital_Name"));
        assertEquals(yes, stored.get("ContactHistorylabConfirmedCase"));
    }

    /** Stores a visit of ASHA 101 on the date, with one family (home 2, hospital 1), through the service's own methods. */
    private void storeVisitAndFamily(String date) throws Exception {
        visit = column1("insertVisitDetails", "DateofVisit", date, "ashaid", "101", "NameofDistrict", "पंचकूला",
                "CHCName", "पिंजौर", "PHCName", "मल्लाह", "Subcentre", "सूरजपुर", "Village", "सूरजपुर",
                "AshaName", "सुनीता देवी", "AshaMobileNo", "9876543210", "TeamNo", "2", "RoundNo", "03-2020",
                "TeamMembers", "सरोज बाला;राजेश कुमार;रीना");
        family = column1("PutAshaFamilyData1", "Dateofvisit", date, "HeadofFamily", "रामेश्वर शर्मा", "MobilenoofHead", "9812345678",
                "Address", "मकान 12, सूरजपुर", "TotalMembersInFamily", "4", "NoofMembersVisitedForgen", "0",
                "NoofHighRiskMembers", "0", "IECDistributed", "1", "HomeQuarantine", "2", "HospitalQuarantine", "1",
                "AshaId", "101", "Visitid", visit, "NoofILIPatients", "0", "FamilyidHry", "HRY1001");
    }

    /** Waits for the screen's list to hold the count of rows, and returns row i. */
    private static View row(android.app.Activity activity, int count, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(i);
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
