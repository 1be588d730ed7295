// A small working replacement of the com.androidbuts.multispinnerfilter multi-select spinner's
// MultiSpinnerListener (no registry here serves that library): told when the dialog is confirmed.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {
    /** Called with all the items (selected or not) after the user presses OK. */
    void onItemsSelected(List<KeyPairBoolData> items);
}
