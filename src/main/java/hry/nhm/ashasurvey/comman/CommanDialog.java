/*
 * Shows a multi-choice list and, on OK, passes the checked items joined with ", " to the activity,
 * which must implement MultiSelectedItemValue or the cast throws.
 */
package hry.nhm.ashasurvey.comman;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hry.nhm.ashasurvey.R;

public class CommanDialog {

    public void multiSelectionDialog(final Activity activity, String title, final List<String> items) {
        // All start unchecked; index i tracks items.get(i).
        final boolean[] checked = new boolean[items.size()];
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMultiChoiceItems(items.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    List<String> chosen = new ArrayList<>();
                    // Collects in list order, so checking C then A gives "A, C"; with nothing
                    // checked the activity gets an empty string.
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(items.get(i));
                        }
                    }
                    ((MultiSelectedItemValue) activity).getMultiSelectedItemPosition(TextUtils.join(", ", chosen));
                })
                .show();
    }
}
