package hry.nhm.ashasurvey.model;

/** A screen that takes the item picked from Utils.setListString. */
public interface CheckOther {
    /**
     * fromwhere is the string the caller gave setListString.
     */
    void changeValue(String value, String fromwhere);
}
