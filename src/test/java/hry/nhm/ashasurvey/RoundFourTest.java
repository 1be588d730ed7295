/*
 * Tests the round-four screens against the test SOAP service. Visits, families and members are
 * first stored by direct service calls (visitWithFamily, member). Preferences are then set as if
 * ASHA 102 had opened today's round-four visit (todaysRoundFourVisit), and each screen is launched
 * with the extras its caller would put. Results are read back from the service's tables with
 * last() and rows(), and each hand-off between screens is checked through the started intent's
 * extras. The list helpers read ILIListActivity's recyclerView and hFamilyList fields directly and
 * poll with waitUntil until the wanted member has loaded.
 */
package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import hry.nhm.ashasurvey.model.MemberParcableData;

/**
 * Jobs 14-17, round four: the ILI / high-risk list of today's visit place, one member's follow-up,
 * the family's round-four ILI members, and the two screens no screen starts; then the follow-up's
 * answer chain. Visits, families and members are stored through the service's own methods at a
 * place of ASHA 102 that no other test uses.
 */
public class RoundFourTest extends AppTest {
    /**
     * The names are in district, CHC, PHC, sub-centre, village order; todaysRoundFourVisit,
     * listIntent and visitWithFamily index the array the same way, so the list screen finds the
     * members stored here.
     */
    static final String[] PLACE = {"अंबाला", "नारायणगढ़", "शहजादपुर", "बड़ागढ़", "रसौर"};
    /**
     * The stored TestResult text expected when the first test-result answer is chosen; it is kept
     * as escapes and compared exactly.
     */
    static final String POSITIVE = "\u092a\u0949\u091c\u093c\u093f\u091f\u093f\u0935";
    /**
     * The exact alert text each of the three member and follow-up forms shows after a successful
     * save; the tests compare messages against it.
     */
    static final String SUCCESS = "आपका डेटा सफलतापूर्वक जमा हो गया है";

    /** Job 14: with today's round-four visit, "new survey" opens the ILI list (then the high-risk list), or says the service failed; a followed-up member is green and not tappable. */
    @Test
    public void newSurveyOpensTheRoundFourListsWithFollowedUpMembersDone() throws Exception {
        // Eight filler members between the open and done members mean some rows may lie off
        // screen, so row() has to scroll and rows can be recycled.
        String[] v = visitWithFamily("हरबंस लाल");
        String open = member(v[1], "members", "सुखविंदर कौर");
        for (int i = 1; i <= 8; i++) {
            member(v[1], "members", "सदस्य " + i);
        }
        String done = member(v[1], "members", "बलवंत सिंह");
        String high = member(v[1], "highrisk", "करतार सिंह");
        // Storing a round-four record of Type 2 for this member marks it as followed up, so the
        // list must show it as done.
        soap("PutAshaFamilyMemberround4Details", "Visitid", v[0], "familyid", v[1], "familymemberid", done, "Type", "2", "userid", "102");
        todaysRoundFourVisit(v[0]);

        // With the service down, tapping add-survey still opens the ILI list, because today's
        // round-four visit is in preferences, and the list shows the failure; the server is
        // restarted before the next fetch.
        serverDown();
        click(launch(MainActivity.class, new Intent()), R.id.AddSButton);
        ILIListActivity list = next(ILIListActivity.class);
        failureShown();
        startServer();
        // Tapping the ILI button fetches the list again now that the service is back.
        click(list, R.id.iliButton);
        // Waiting for the done row first makes sure the list has loaded before its colours are
        // checked.
        row(list, done);
        shownDone(list, done);
        // Scrolling to the open member can recycle rows, so the done check is repeated on the rows
        // now on screen.
        View openRow = row(list, open);
        shownDone(list, done);
        // The high-risk member must not appear in the ILI list.
        assertEquals(-1, indexOf(list, high));
        assertEquals("सुखविंदर कौर", ((TextView) openRow.findViewById(R.id.textView)).getText().toString());
        // The second line is the head-of-family label followed directly by the head's name.
        assertEquals(list.getString(R.string.head_of_fmly) + "हरबंस लाल", ((TextView) openRow.findViewById(R.id.textView1)).getText().toString());
        click(openRow);
        Intent follow = next(RoundFourILaActivity.class).getIntent();
        // The ILI list sends selected_type 2, along with the family, member, visit, round, names
        // and the head's mobile; extras() joins them with spaces in the order given.
        assertEquals(v[1] + " " + open + " 2 " + v[0] + " 04-2020 सुखविंदर कौर हरबंस लाल 9812300000", extras(follow,
                "Familyid", "fmly_member_id", "selected_type", "visit_id", "round", "fmly_member_name", "head_of_family", "head_mobile"));

        // The high-risk list sends selected_type 1 for the same follow-up screen.
        click(list, R.id.highButton);
        click(row(list, high));
        follow = next(RoundFourILaActivity.class).getIntent();
        assertEquals(high + " 1 करतार सिंह", extras(follow, "fmly_member_id", "selected_type", "fmly_member_name"));
    }

    /** Job 15: a member's follow-up with two treatment sources is stored, then the family's round-four ILI screen opens. */
    @Test
    public void followUpIsStoredThenOpensTheFamilysRoundFourMembers() throws Exception {
        String[] v = visitWithFamily("रणजीत सिंह");
        String m = member(v[1], "highrisk", "गुरदीप कौर");
        todaysRoundFourVisit(v[0]);
        RoundFourILaActivity form = launch(RoundFourILaActivity.class, followUp(v, m, "गुरदीप कौर", "1"));
        answer(form, R.id.radio_test_happen, 0);
        answer(form, R.id.radio_test_result, 0);
        answer(form, R.id.radio_corona_death, 1);
        answer(form, R.id.treatment_krvaya, 0);
        // The source picker is a multi-choice dialog; ticking items 0 and 3 stores both names
        // joined by ", " in PlaceofTreatment.
        click(form, R.id.ilaj_source_drop_down);
        AlertDialog sources = dialog();
        shadowOf(sources).clickOnItem(0);
        shadowOf(sources).clickOnItem(3);
        press(sources, AlertDialog.BUTTON_POSITIVE);
        answer(form, R.id.radio_symptms_yes_no, 1);
        // After submitFails, the form is submitted again, and this second save must report
        // success.
        submitFails(form);
        click(form, R.id.submitButton);

        AlertDialog ok = dialog();
        assertEquals(SUCCESS, message(ok));
        Map<String, String> r = last("round4");
        // The row holds treatment yes, the two sources, symptoms no, test yes, POSITIVE and death
        // no. An empty Deathdate gives the double space, and userid 102 comes from preferences.
        assertEquals(v[0] + " " + v[1] + " " + m + " 1 रणजीत सिंह गुरदीप कौर हाँ सरकारी अस्पताल, निजी डॉक्टर / क्लिनिक नहीं हाँ "
                        + POSITIVE + " नहीं  102",
                String.join(" ", r.get("Visitid"), r.get("familyid"), r.get("familymemberid"), r.get("Type"), r.get("Headoffamily"),
                        r.get("familymemberName"), r.get("TreatmentdoneYesNo"), r.get("PlaceofTreatment"), r.get("CurrentlySymptomsretains"),
                        r.get("TestDone"), r.get("TestResult"), r.get("Death"), r.get("Deathdate"), r.get("userid")));
        // Confirming the success alert opens the family's round-four member screen with the family
        // id under both Familyid and id, and an empty members list.
        press(ok, AlertDialog.BUTTON_POSITIVE);
        NewSubmitRound4Yes members = next(NewSubmitRound4Yes.class);
        assertEquals(v[1] + " " + v[0] + " " + v[1], extras(members.getIntent(), "Familyid", "visit_id", "id"));
        assertEquals(0, members.getIntent().getParcelableArrayListExtra("membersList").size());
    }

    /** Issue 8 item 6: test without result, positive without death answer, death without date are refused; a negative result and "no test" clear the death answer. */
    @Test
    public void followUpRefusesAnIncompleteTestChainAndNoTestClearsIt() throws Exception {
        String[] v = visitWithFamily("जोगिंदर पाल");
        String m = member(v[1], "members", "राजिंदर पाल");
        todaysRoundFourVisit(v[0]);
        // Type 2 marks this as a follow-up from the ILI list.
        RoundFourILaActivity form = launch(RoundFourILaActivity.class, followUp(v, m, "राजिंदर पाल", "2"));
        answer(form, R.id.treatment_krvaya, 1);
        answer(form, R.id.radio_symptms_yes_no, 1);
        // The row count lets the test show that no refused submit stores anything.
        int stored = rows("round4").size();

        // Each answer adds one link to the chain: a test with no result, then positive with no
        // death answer, then a death with no date; each stage is refused with the same alert.
        answer(form, R.id.radio_test_happen, 0);
        refused(form, R.string.alert_msg);
        answer(form, R.id.radio_test_result, 0);
        refused(form, R.string.alert_msg);
        answer(form, R.id.radio_corona_death, 0);
        refused(form, R.string.alert_msg);
        click(form, R.id.date_of_death);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months start at 0, so month 4 is May and the field shows 10-05-2020.
        picker.updateDate(2020, 4, 10);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("10-05-2020", text(form, R.id.date_of_death));
        assertEquals(stored, rows("round4").size());

        // Negative after a death answer: the death answer goes and the treatment block returns.
        answer(form, R.id.radio_test_result, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.default_layout).getVisibility());
        // Pressing OK on the one alert stores the answers; the death answer and date are empty
        // even though a date had been picked before.
        click(form, R.id.submitButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Map<String, String> r = last("round4");
        assertEquals("हाँ|नेगेटिव||", r.get("TestDone") + "|" + r.get("TestResult") + "|" + r.get("Death") + "|" + r.get("Deathdate"));

        // Answering that no test was done clears result, death and date as well; the member id in
        // the comparison confirms the row read back is this save's.
        answer(form, R.id.radio_test_happen, 1);
        click(form, R.id.submitButton);
        assertEquals(SUCCESS, message(dialog()));
        r = last("round4");
        assertEquals(m + " नहीं|||", r.get("familymemberid") + " " + r.get("TestDone") + "|" + r.get("TestResult") + "|" + r.get("Death") + "|" + r.get("Deathdate"));
    }

    /** Job 16, with its count checks: the member is stored, and the ILI list already open comes back and shows it. */
    @Test
    public void familysRoundFourIliMemberIsStoredThenTheOpenListReturns() throws Exception {
        String[] v = visitWithFamily("ओम प्रकाश");
        todaysRoundFourVisit(v[0]);
        // The list is built and paused by hand so it stays open underneath, and the form's final
        // OK must bring back this instance instead of starting a new one.
        ActivityController<ILIListActivity> list = Robolectric.buildActivity(ILIListActivity.class, listIntent(v[0])).setup();
        list.pause();
        NewSubmitRound4Yes form = launch(NewSubmitRound4Yes.class, familyMembers(v));
        // Yes with no count is refused with counts_member_msg; a count of 1 with no members added
        // is then refused with add_member_msg.
        click(form, R.id.radioiliYes);
        click(form, R.id.submitButton);
        assertEquals(form.getString(R.string.counts_member_msg), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        type(form, R.id.countmemberEdit, "1");
        click(form, R.id.submitButton);
        assertEquals(form.getString(R.string.add_member_msg), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The submit inside infoLayout adds the filled member to the form's list, and the outer
        // submit uploads that list.
        click(form, R.id.AddMemberButton);
        fillMember(form, "संतोष देवी");
        click(form.findViewById(R.id.infoLayout).findViewById(R.id.submitButton));
        // A failed upload leaves submit enabled for a retry, while a successful one disables it.
        serverDown();
        click(form, R.id.submitButton);
        failureShown();
        assertTrue(form.findViewById(R.id.submitButton).isEnabled());
        startServer();
        click(form, R.id.submitButton);
        assertFalse(form.findViewById(R.id.submitButton).isEnabled());

        AlertDialog ok = dialog();
        assertEquals(SUCCESS, message(ok));
        Map<String, String> r = last("members");
        // The row holds family, visit, name, ASHA 102 from preferences, the count, the onset date
        // from fillMember as yyyy-MM-dd, and the female label string.
        assertEquals(v[1] + " " + v[0] + " संतोष देवी 102 1 2020-03-05 " + form.getString(R.string.female), String.join(" ", r.get("Familyid"),
                r.get("visitid"), r.get("FamilyMemberName"), r.get("AshaId"), r.get("NoofILIPatients"), r.get("DateofonsetofFirstSymptom"), r.get("Gender")));
        press(ok, AlertDialog.BUTTON_POSITIVE);
        // The list, resumed with the intent the form started, must then show the stored member's
        // id.
        list.newIntent(backToList()).resume();
        row(list.get(), r.get("FamilyMemberid"));
    }

    /** Job 16: the first member whose upload fails stops the upload and is reported, though the next one's would succeed. */
    @Test
    public void aFailedMemberUploadIsReportedThoughALaterOneSucceeds() throws Exception {
        String[] v = visitWithFamily("राम किशन");
        todaysRoundFourVisit(v[0]);
        NewSubmitRound4Yes form = launch(NewSubmitRound4Yes.class, familyMembers(v));
        click(form, R.id.radioiliYes);
        type(form, R.id.countmemberEdit, "2");
        for (String name : new String[] {"कमला", "विमला"}) {
            click(form, R.id.AddMemberButton);
            fillMember(form, name);
            click(form.findViewById(R.id.infoLayout).findViewById(R.id.submitButton));
        }
        // A service whose first reply fails and whose later replies succeed.
        int[] calls = {0};
        // Port 0 lets the system pick a free port, and the ashasurvey.server property points the
        // app at it.
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/", ex -> {
            byte[] reply = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><R><T>{\"response\":\"Success\"}</T></R>"
                    + "</s:Body></s:Envelope>").getBytes("UTF-8");
            // The check calls[0]++ == 0 is true only for the first request, so it alone gets
            // status 500 while its body still reads Success; the one-element array lets the
            // handler change the counter.
            ex.sendResponseHeaders(calls[0]++ == 0 ? 500 : 200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        flaky.start();
        System.setProperty("ashasurvey.server", "http://127.0.0.1:" + flaky.getAddress().getPort());
        // Two members are queued, and the upload must stop and report the first failure even
        // though the second request would succeed.
        click(form, R.id.submitButton);
        failureShown();
        // stop(0) shuts the server down without waiting for open exchanges.
        flaky.stop(0);
    }

    /** Job 16's "no ILI member" path: on to the high-risk members with the family id. */
    @Test
    public void noIliMemberGoesOnToHighRiskWithTheFamily() throws Exception {
        String[] v = visitWithFamily("सतपाल");
        todaysRoundFourVisit(v[0]);
        NewSubmitRound4Yes form = launch(NewSubmitRound4Yes.class, familyMembers(v));
        // Choosing no ILI member leads, after the alert, to the high-risk screen with the family
        // id, and the form finishes.
        click(form, R.id.radioiliNo);
        click(form, R.id.submitButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(v[1], next(AshaHighRiskActivity.class).getIntent().getStringExtra("id"));
        assertTrue(form.isFinishing());
    }

    /** Job 17: FinalRoundFour's yes / no, and FinalRound4IfYes storing a member over SOAP 1.2. */
    @Test
    public void finalRoundFourScreensWorkWhenStartedWithTheirExtras() throws Exception {
        String[] v = visitWithFamily("महेंद्र पाल");
        todaysRoundFourVisit(v[0]);
        // Each launch gets its own copy of these extras, so neither screen sees the other's
        // changes.
        Intent extras = new Intent().putExtra("Familyid", v[1]).putExtra("visit_id", v[0]);
        FinalRoundFourActivity ask = launch(FinalRoundFourActivity.class, new Intent(extras));
        answer(ask, R.id.radio_test_happen, 0);
        // Yes opens the member form with the family and visit; no must return to the ILI list,
        // which backToList checks.
        click(ask, R.id.submitButton);
        assertEquals(v[1] + " " + v[0], extras(next(NewSubmitRound4Yes.class).getIntent(), "Familyid", "visit_id"));
        answer(ask, R.id.radio_test_happen, 1);
        click(ask, R.id.submitButton);
        backToList();

        FinalRound4IfYes one = launch(FinalRound4IfYes.class, new Intent(extras));
        fillMember(one, "निर्मला देवी");
        click(one, R.id.submitButton);
        AlertDialog ok = dialog();
        assertEquals(SUCCESS, message(ok));
        Map<String, String> r = last("members");
        // A single member stored this way gets a count of 1.
        assertEquals(v[1] + " " + v[0] + " निर्मला देवी 1 2020-03-05", String.join(" ", r.get("Familyid"), r.get("visitid"),
                r.get("FamilyMemberName"), r.get("NoofILIPatients"), r.get("DateofonsetofFirstSymptom")));
        press(ok, AlertDialog.BUTTON_POSITIVE);
        backToList();
    }

    /** Checks the next started screen is the ILI list already open (single top, clear top), and returns its intent. */
    private static Intent backToList() {
        // The one-element array lets the polling lambda keep the intent it found.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ILIListActivity.class.getName(), started[0].getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking confirms that both flags are set and ignores any others.
        assertEquals(flags, started[0].getFlags() & flags);
        return started[0];
    }

    /** Fills the ILI member form (the same ids on NewSubmitRound4Yes and FinalRound4IfYes), onset 5 March 2020. */
    private static void fillMember(Activity form, String name) {
        type(form, R.id.memberNameEdit, name);
        type(form, R.id.ageText, "41");
        // Each id is one answer clicked in turn; radioF is why the stored Gender is the female
        // label.
        for (int id : new int[] {R.id.radioF, R.id.radiolabNo, R.id.radiofeverYes, R.id.radiocoughNo, R.id.radioNo, R.id.radioheadachesYes,
                R.id.radioPainNo, R.id.radioNeckPainYes, R.id.radioweaknessNo, R.id.radionose_runningNo, R.id.radiodairiaNo, R.id.radioNoseNo,
                R.id.radioNoC, R.id.radiohome}) {
            click(form, id);
        }
        click(form, R.id.sympdateEdit);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Month 2 is March, since DatePicker months start at 0, so the onset is stored as
        // 2020-03-05.
        picker.updateDate(2020, 2, 5);
        press(picker, AlertDialog.BUTTON_POSITIVE);
    }

    /** Clicks the i-th answer of a radio group. */
    private static void answer(Activity activity, int group, int i) {
        // Answers are chosen by position, so the order of the buttons in the layout decides what 0
        // and 1 mean.
        click(((RadioGroup) activity.findViewById(group)).getChildAt(i));
    }

    /**
     * Joins the named string extras with single spaces in the given order; a missing extra appears
     * as "null" because StringBuilder appends it that way.
     */
    private static String extras(Intent intent, String... names) {
        StringBuilder s = new StringBuilder();
        for (String n : names) {
            s.append(s.length() == 0 ? "" : " ").append(intent.getStringExtra(n));
        }
        return s.toString();
    }

    /** The tappable row of a member, scrolled to as a user would (rows get recycled) once the list shows it. */
    private static View row(ILIListActivity list, String memberId) {
        int[] at = {-1};
        // First waits until the loaded data holds the member, then scrolls 150 pixels at a time
        // until a view holder is bound at that position.
        waitUntil(() -> (at[0] = indexOf(list, memberId)) >= 0);
        RecyclerView rv = list.recyclerView;
        waitUntil(() -> {
            if (rv.findViewHolderForAdapterPosition(at[0]) == null && rv.getChildCount() > 0) {
                // Scrolls up when the first visible row is already past the target, and down
                // otherwise.
                rv.scrollBy(0, rv.getChildAdapterPosition(rv.getChildAt(0)) > at[0] ? -150 : 150);
            }
            return rv.findViewHolderForAdapterPosition(at[0]) != null;
        });
        // relativeLayout is the tappable part of a row, and the part shownDone checks for a click
        // listener.
        return rv.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.relativeLayout);
    }

    /** Checks each row on screen: only the done member is green and not tappable. */
    private static void shownDone(ILIListActivity list, String done) {
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            // Each visible row is mapped back to its data position to learn which member it shows,
            // because recycled rows do not keep their order.
            boolean isDone = list.hFamilyList.get(list.recyclerView.getChildAdapterPosition(row)).getFamilyMemberid().equals(done);
            // Only the done member's name text may have exactly this colour value.
            assertEquals(isDone, ((TextView) row.findViewById(R.id.textView)).getCurrentTextColor() == 0xff1e824c);
            assertEquals(!isDone, row.findViewById(R.id.relativeLayout).hasOnClickListeners());
        }
    }

    /**
     * A linear search of the list's data that returns -1 when the member is absent; row() waits on
     * this and the high-risk check asserts it.
     */
    private static int indexOf(ILIListActivity list, String memberId) {
        for (int i = 0; i < list.hFamilyList.size(); i++) {
            if (list.hFamilyList.get(i).getFamilyMemberid().equals(memberId)) {
                return i;
            }
        }
        return -1;
    }

    /** ASHA 102 logged in, with today's round-four visit at PLACE open. */
    private static void todaysRoundFourVisit(String visit) {
        // The date is today in dd-MM-yyyy and round_count is 4, so the main screen treats this as
        // today's round-four visit. apply() updates the in-memory values at once, so screens
        // launched next read them.
        prefs().edit().putString("login", "Yes").putString("AshaID", "102").putString("Usertype", "Asha").putString("isLogin", "Asha")
                .putString("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).putString("round_count", "4")
                .putString("dis", PLACE[0]).putString("chc", PLACE[1]).putString("phc", PLACE[2]).putString("sc", PLACE[3])
                .putString("village", PLACE[4]).putString("visit_id", visit).apply();
    }

    /** The extras MainActivity puts for the ILI list. */
    private static Intent listIntent(String visit) {
        // Carries the place and visit id the list uses to fetch its members.
        return new Intent(context(), ILIListActivity.class).putExtra("dis", PLACE[0]).putExtra("chc", PLACE[1]).putExtra("phc", PLACE[2])
                .putExtra("sc", PLACE[3]).putExtra("village", PLACE[4]).putExtra("visit_id", visit);
    }

    /** The extras ILIAdapter puts for a member's follow-up. */
    private static Intent followUp(String[] v, String member, String name, String type) {
        // The mobile number matches the head's number that visitWithFamily stores.
        return new Intent().putExtra("Familyid", v[1]).putExtra("round", "04-2020").putExtra("selected_type", type).putExtra("visit_id", v[0])
                .putExtra("fmly_member_id", member).putExtra("head_of_family", v[2]).putExtra("fmly_member_name", name)
                .putExtra("head_mobile", "9812300000");
    }

    /** The extras RoundFourILaActivity puts for the family's round-four ILI members. */
    private static Intent familyMembers(String[] v) {
        // The family id goes under both Familyid and id, and the members list starts empty.
        return new Intent().putExtra("Familyid", v[1]).putExtra("visit_id", v[0]).putExtra("id", v[1])
                .putParcelableArrayListExtra("membersList", new ArrayList<MemberParcableData>());
    }

    /** A visit of ASHA 102 at PLACE with one family: {visit id, family id, head of family}. */
    private static String[] visitWithFamily(String head) throws Exception {
        // The service reply's Column1 holds the new visit id; the family id is read back the same
        // way.
        String visit = soap("insertVisitDetails", "DateofVisit", "2020-04-10", "ashaid", "102", "NameofDistrict", PLACE[0], "CHCName", PLACE[1],
                "PHCName", PLACE[2], "Subcentre", PLACE[3], "Village", PLACE[4], "AshaName", "कमला रानी", "AshaMobileNo", "9812345670",
                "TeamNo", "7", "RoundNo", "04-2020", "TeamMembers", "बलजीत कौर;सुरेंद्र सिंह;").getString("Column1");
        String family = soap("PutAshaFamilyData1", "Dateofvisit", "2020-04-10", "HeadofFamily", head, "MobilenoofHead", "9812300000",
                "Address", PLACE[4], "TotalMembersInFamily", "4", "HomeQuarantine", "0", "HospitalQuarantine", "0", "AshaId", "102",
                "Visitid", visit).getString("Column1");
        return new String[] {visit, family, head};
    }

    /** Stores an ILI ("members") or high-risk ("highrisk") member of the family; returns its id. */
    private static String member(String family, String table, String name) throws Exception {
        // The table name selects the service method. The new id is taken from the latest row of
        // that table, so no other store to the same table may run in between.
        soap(table.equals("members") ? "PutAshaFamilymemberData2" : "PutAshaFamilyHighRiskmemberData2",
                "Familyid", family, "FamilyMemberName", name, "AgeofMember", "63", "Gender", "पुरुष");
        return last(table).get("FamilyMemberid");
    }

}
