package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import surveyserver.SurveyServer;

/** Runs the app under Robolectric against the survey service replacement from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SurveyServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = SurveyServer.start(0, "stubs/server/seed-data.txt");
        }
        System.setProperty("ashasurvey.server", "http://127.0.0.1:" + server.port());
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
        return rows.get(rows.size() - 1);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClass(context(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, and waits for background work, until the condition holds (15 s at most). */
    static void waitUntil(BooleanSupplier condition) {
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
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** Waits for an alert (not a progress dialog) to show, and returns it. */
    static AlertDialog dialog() {
        final AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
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
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses an alert's button (AlertDialog.BUTTON_POSITIVE, ...) and dismisses it. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks item i of a list dialog. */
    static void pick(AlertDialog dialog, int i) {
        shadowOf(dialog).clickOnItem(i);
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
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
