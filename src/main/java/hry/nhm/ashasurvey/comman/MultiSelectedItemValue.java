package hry.nhm.ashasurvey.comman;

/** A screen that takes the items chosen in CommanDialog.multiSelectionDialog, joined with ", ". */
public interface MultiSelectedItemValue {
    /**
     * source is "" when nothing was chosen.
     */
    void getMultiSelectedItemPosition(String source);
}
