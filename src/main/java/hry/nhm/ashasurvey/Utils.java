/*
 * Shared helpers for the screens: the service address, the status bar colour, a one-button alert,
 * a network check, a check of a service reply, and two list pickers. One picker writes the picked
 * text into a TextView, the other hands it back to a CheckOther screen. No state is kept between
 * calls.
 */
package hry.nhm.ashasurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import hry.nhm.ashasurvey.model.CheckOther;

public class Utils {

    /** The survey service's address: the system property ashasurvey.server, else the one the app names. */
    public static String server() {
        // The property is read on every call, so changing it redirects the very next request
        // without a restart.
        return System.getProperty("ashasurvey.server", "http://survey-service.example");
    }

    public static void StatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // The colour only shows once translucency is off and the window draws the bar backgrounds
        // itself, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static void showAlertMessage(Context context, String message, String title) {
        // Not cancelable, so back or a touch outside does nothing and only OK closes it.
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether a reply of the service came and says "response": "Success". */
    public static boolean isSuccess(Object reply) {
        try {
            // Null, text that is not a JSON object, or a missing "response" key all give false,
            // and case is ignored: {"response":"success"} gives true, {"response":"Fail"} gives
            // false.
            return reply != null && new JSONObject(reply.toString()).getString("response").equalsIgnoreCase("Success");
        } catch (JSONException e) {
            return false;
        }
    }

    public static void setList(Context context, String title, final ArrayList<String> list, final TextView field) {
        // which indexes the array built from list in the same order, so list.get(which) is the
        // tapped text.
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setItems(list.toArray(new String[0]), (dialog, which) -> field.setText(list.get(which)))
                .show();
    }

    public void setListString(final Context context, String title, final ArrayList<String> list, final String fromwhere) {
        // The context must implement CheckOther or the cast throws when an item is tapped;
        // fromwhere comes back unchanged so the screen can tell which field asked.
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setItems(list.toArray(new String[0]), (dialog, which) -> ((CheckOther) context).changeValue(list.get(which), fromwhere))
                .show();
    }
}
