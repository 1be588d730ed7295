/*
 * Drives the login and main screens under Robolectric. It checks which main-screen buttons each
 * user type sees, what a login writes to shared preferences, how bad input and a lost connection
 * are refused, and that the report page lists only the logged-in ASHA's visits. Tests work through
 * AppTest helpers: login() opens LoginActivity with the "isLogin" extra, types an id and taps
 * login, and next() picks up the screen that was started. The refusal test reuses one
 * LoginActivity across four attempts, so its final checks cover all of them together.
 */
package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 2 (ASHA login), 3 (admin login) and 4 (report), and the login's refusals. */
public class LoginTest extends AppTest {

    /**
     * The user type arrives as the "isLogin" extra rather than being typed, so one helper serves
     * both "Asha" and "Admin" logins; the activity is returned so a test can retry on the same
     * screen.
     */
    private static LoginActivity login(String as, String id) {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isLogin", as));
        type(login, R.id.useredilText, id);
        click(login, R.id.loginButton);
        return login;
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden and the admin checks
     * hold whichever of the two the screen uses.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ashaLoginOpensTheMainScreenWithAllThreeChoices() {
        login("Asha", "101");
        MainActivity main = next(MainActivity.class);
        assertTrue(shown(main, R.id.AddSButton));
        assertTrue(shown(main, R.id.reportButton));
        assertTrue(shown(main, R.id.dateWiseButton));
        // Each expected value is the profile the service holds for id 101; the "" default makes a
        // missing key fail the comparison instead of throwing.
        assertEquals("Yes", prefs().getString("login", ""));
        assertEquals("101", prefs().getString("AshaID", ""));
        assertEquals("Asha", prefs().getString("Usertype", ""));
        assertEquals("सुनीता देवी", prefs().getString("AshaName", ""));
        assertEquals("पंचकूला", prefs().getString("District", ""));
        assertEquals("सूरजपुर", prefs().getString("Village", ""));
        assertEquals("9876543210", prefs().getString("MobileNo", ""));
    }

    @Test
    public void adminLoginOpensTheMainScreenWithTheReportOnly() {
        login("Admin", "900");
        MainActivity main = next(MainActivity.class);
        // An admin gets the report button only: the add-survey and date-wise buttons must be
        // hidden.
        assertFalse(shown(main, R.id.AddSButton));
        assertTrue(shown(main, R.id.reportButton));
        assertFalse(shown(main, R.id.dateWiseButton));
        assertEquals("900", prefs().getString("AshaID", ""));
        assertEquals("Admin", prefs().getString("Usertype", ""));
    }

    @Test
    public void loginRefusesAnEmptyOrUnknownIdAndANoConnection() {
        // An id of only spaces is refused with the msg_asha prompt, so the screen treats it as
        // empty instead of looking it up.
        LoginActivity login = login("Asha", "  ");
        AlertDialog alert = dialog();
        assertEquals(context().getString(R.string.msg_asha), message(alert));
        // The alert is closed before the next attempt on the same screen.
        press(alert, AlertDialog.BUTTON_POSITIVE);

        type(login, R.id.useredilText, "555");
        click(login, R.id.loginButton);
        alert = dialog();
        // An id the service does not know gets this fixed bilingual text, compared exactly.
        assertEquals("अमान्य आईडी / Invalid ID", message(alert));
        press(alert, AlertDialog.BUTTON_POSITIVE);

        // With the service unreachable, even the valid id 101 must end in the failure message, not
        // a login.
        serverDown();
        type(login, R.id.useredilText, "101");
        click(login, R.id.loginButton);
        failureShown();

        // With no active network, id 101 gets the check_internet alert instead.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.useredilText, "101");
        click(login, R.id.loginButton);
        assertEquals(context().getString(R.string.check_internet), message(dialog()));

        // None of the four attempts may start a screen or leave an ASHA id in preferences.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", prefs().getString("AshaID", ""));
    }

    @Test
    public void reportShowsTheLoggedInAshasVisits() throws Exception {
        insertVisit("101", "2020-01-20");
        insertVisit("102", "2020-01-29");
        // Logs ASHA 101 in through preferences alone, skipping LoginActivity, so MainActivity
        // opens as for a logged-in ASHA.
        prefs().edit().putString("login", "Yes").putString("AshaID", "101").putString("Usertype", "Asha")
                .putString("isLogin", "Asha").commit();
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main, R.id.reportButton);
        WebViewActivity report = next(WebViewActivity.class);

        // The report screen loads a server page whose query carries the ASHA id and user type from
        // preferences; the test fetches the same URL itself to read the page.
        String url = shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Utils.server() + "/AshaAppDetails.aspx?ashaid=101&usertype=Asha", url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The expected count comes from the stored rows rather than being fixed at one, because
        // the new-visit test also stores visits for ASHA 101.
        long mine = rows("visits").stream().filter(v -> v.get("ashaid").equals("101")).count();
        assertTrue(page, page.contains("सुनीता देवी"));
        assertTrue(page, page.contains("(" + mine + " विज़िट)"));
        // A visit row holds the date, then the five place names joined by " / ", then the round.
        assertTrue(page, page.contains("<td>2020-01-20</td><td>पंचकूला / पिंजौर / मल्लाह / सूरजपुर / सूरजपुर</td><td>01-2020</td>"));
        // ASHA 102's visit date must be missing, so the page is filtered by ashaid.
        assertFalse(page, page.contains("2020-01-29"));
    }

    /** Stores a visit through the service's own insertVisitDetails. */
    private static void insertVisit(String asha, String date) throws Exception {
        // Every field but the ASHA id and date is fixed, so visits by different ASHAs differ only
        // in those two.
        soap("insertVisitDetails", "DateofVisit", date, "ashaid", asha, "NameofDistrict", "पंचकूला", "CHCName", "पिंजौर",
                "PHCName", "मल्लाह", "Subcentre", "सूरजपुर", "Village", "सूरजपुर", "AshaName", "सुनीता देवी",
                "AshaMobileNo", "9876543210", "TeamNo", "1", "RoundNo", "01-2020", "TeamMembers", "सरोज बाला;राजेश कुमार;रीना");
    }
}
