package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import surveyserver.SurveyServer;

/** Runs the app under Robolectric against the survey service replacement from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests of the JVM: started once, never stopped.
     */
    static SurveyServer server;

    @Before
    public void startServer() {
        if (server == null) {
            // Port 0 takes any free port; server.port() reports the one chosen.
            server = SurveyServer.start(0, "stubs/server/seed-data.txt");
        }
        // Set again before each test, because serverDown may have changed it.
        System.setProperty("ashasurvey.server", "http://127.0.0.1:" + server.port());
    }

    /** Points the app at a port of this machine where nothing answers, so that every web service call fails. */
    static void serverDown() {
        // Port 1, where nothing answers, so the connection fails instead of waiting for a reply.
        System.setProperty("ashasurvey.server", "http://127.0.0.1:1");
    }

    /** Waits for the alert that the service's reply failed, and closes it. */
    static void failureShown() {
        AlertDialog alert = dialog();
        assertEquals(context().getString(R.string.server_error), message(alert));
        press(alert, AlertDialog.BUTTON_POSITIVE);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("main", Context.MODE_PRIVATE);
    }

    /** The stored records of a server table. */
    static List<Map<String, String>> rows(String table) {
        return server.rows(table);
    }

    static Map<String, String> last(String table) {
        List<Map<String, String>> rows = rows(table);
        // An empty table throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClass(context(), type);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Calls a web method of the service over SOAP 1.1 with the app's SOAP client (to store what earlier jobs store). */
    static JSONObject soap(String method, Object... props) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        // props alternate name, value; an odd count throws.
        for (int i = 0; i < props.length; i += 2) {
            request.addProperty((String) props[i], props[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Encodes the request the way .NET SOAP services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx").call("http://tempuri.org/" + method, envelope);
        JSONObject reply = new JSONObject(envelope.getResponse().toString());
        // A reply other than Success fails the test, with the method name in the message.
        assertEquals(method, "Success", reply.getString("response"));
        return reply;
    }

    /** The new id (Column1) a web method answers. */
    static String column1(String method, Object... props) throws Exception {
        // "" when the reply has no Column1.
        return soap(method, props).optString("Column1");
    }

    /** The prefs LoginActivity writes for ASHA 101. */
    static void loginAsha() {
        // apply() writes to disk later, but the values can be read at once.
        prefs().edit().putString("login", "Yes").putString("isLogin", "Asha").putString("Usertype", "Asha")
                .putString("AshaID", "101").putString("AshaName", "सुनीता देवी").putString("MobileNo", "9876543210")
                .putString("District", "पंचकूला").putString("HealthBlock", "पिंजौर").putString("HealthFacility", "मल्लाह")
                .putString("HealthSubFacility", "सूरजपुर").putString("Village", "सूरजपुर").apply();
    }

    static Map<String, String> row(String table, String key, String value) {
        for (Map<String, String> r : rows(table)) {
            if (value.equals(r.get(key))) {
                return r;
            }
        }
        // fail() throws, so this return is never reached.
        fail("no " + table + " row with " + key + " " + value);
        return null;
    }

    /** The values of a stored row's fields, joined with "|". */
    static String values(Map<String, String> row, String... fields) {
        return Arrays.stream(fields).map(row::get).collect(Collectors.joining("|"));
    }

    /** Index of the item shown as NAME in a list dialog. */
    static int item(AlertDialog dialog, String name) {
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // String.valueOf lets items that are not Strings match by their text.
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
        // DatePicker months count from 0, so month 3 is passed as 2.
        picker.updateDate(year, month - 1, day);
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
    }

    /** The first view of this type under VIEW. */
    static <V extends View> V find(View view, Class<V> type) {
        // Depth-first: a view is checked before its children, children in order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper, and waits for background work, until the condition holds (15 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        // 300 rounds of 50 ms is 15 s. The looper is idled before each check, so posted work runs
        // first.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the next screen the app starts, checks its class and opens it. */
    static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is seen once.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** Waits for an alert (not a progress dialog) to show, and returns it. */
    static AlertDialog dialog() {
        final AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Newest first, so a later alert wins over an older one still showing.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                // ProgressDialog is an AlertDialog too, hence the extra test.
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String message(AlertDialog dialog) {
        // A null message becomes "null".
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses the form's submit button and checks it is refused with this message. */
    static void refused(Activity form, int message) {
        click(form, R.id.submitButton);
        AlertDialog alert = dialog();
        assertEquals(form.getString(message), message(alert));
        press(alert, AlertDialog.BUTTON_POSITIVE);
    }

    /** Submits the form while the service is down, checks that the failure is shown, and brings the service back. */
    void submitFails(Activity form) {
        serverDown();
        click(form, R.id.submitButton);
        failureShown();
        // Also restores the property that serverDown changed.
        startServer();
    }

    /** Presses an alert's button (AlertDialog.BUTTON_POSITIVE, ...) and dismisses it. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Dismissed so dialog() does not find it again.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks item i of a list dialog. */
    static void pick(AlertDialog dialog, int i) {
        shadowOf(dialog).clickOnItem(i);
        // Dismissed so dialog() does not find it again.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
