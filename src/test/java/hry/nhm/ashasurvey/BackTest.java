/*
 * Tests the back button with Robolectric. On form screens, back opens a quit_app confirmation: the
 * negative button keeps the activity and the positive button finishes it. On the main screen, back
 * finishes the activity and blanks the stored visit date. After that, the Add button leads to
 * AddNewSurveyActivity instead of AdharMemberActivity. started() reads the application shadow's
 * queue of started activities, so each call takes the next start in order.
 */
package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 21: back on a form asks before leaving; back on the main screen ends today's visit. */
public class BackTest extends AppTest {

    /**
     * Presses back, checks that the dialog carries the quit_app text, and answers it with the
     * given button. Callers then use isFinishing() to tell which answer the screen obeyed.
     */
    private static void backAnswered(Activity form, int button) {
        form.onBackPressed();
        AlertDialog ask = dialog();
        assertEquals(context().getString(R.string.quit_app), message(ask));
        press(ask, button);
    }

    @Test
    public void backOnAFormAsksBeforeLeaving() {
        AdharMemberActivity aadhaar = launch(AdharMemberActivity.class, new Intent());
        backAnswered(aadhaar, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(aadhaar.isFinishing());
        backAnswered(aadhaar, AlertDialog.BUTTON_POSITIVE);
        assertTrue(aadhaar.isFinishing());

        // A second form, opened with head-of-family extras, must behave the same way, so the
        // dialog is not tied to one screen.
        BasicDetailsActivity family = launch(BasicDetailsActivity.class,
                new Intent().putExtra("name", "रामेश्वर शर्मा").putExtra("age", "52").putExtra("gender", "M"));
        assertFalse(family.isFinishing());
        backAnswered(family, AlertDialog.BUTTON_POSITIVE);
        assertTrue(family.isFinishing());
    }

    @Test
    public void backOnTheMainScreenEndsTodaysVisit() {
        // Seeds a logged-in ASHA with today's date in dd-MM-yyyy. With that date present, Add
        // opens AdharMemberActivity directly, as the next assertion shows. commit() writes
        // synchronously, so the launch below reads these values.
        prefs().edit().putString("login", "Yes").putString("AshaID", "101").putString("isLogin", "Asha")
                .putString("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main, R.id.AddSButton);
        assertEquals(AdharMemberActivity.class.getName(), started());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The date is left as an empty string, not removed, because removal would make getString
        // return the null default.
        assertEquals("", prefs().getString("date", null));
        // A fresh MainActivity is launched because the old one is finishing; with a blank date,
        // Add now opens AddNewSurveyActivity.
        click(launch(MainActivity.class, new Intent()), R.id.AddSButton);
        assertEquals(AddNewSurveyActivity.class.getName(), started());
    }

    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
