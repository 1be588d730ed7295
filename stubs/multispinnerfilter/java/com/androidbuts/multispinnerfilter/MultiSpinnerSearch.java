// A small working replacement of the com.androidbuts.multispinnerfilter multi-select spinner's
// MultiSpinnerSearch (no registry here serves that library): a Spinner showing the selected names
// (or app:hintText); tapping it opens an AlertDialog with a search field and a checkable list.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MultiSpinnerSearch extends Spinner {
    private String hintText = "", emptyTitle = "", searchHint = "", shown = "";
    private List<KeyPairBoolData> items = new ArrayList<>();
    private MultiSpinnerListener listener;

    public MultiSpinnerSearch(Context context) {
        super(context);
        show();
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiSpinnerSearch);
        String hint = a.getString(R.styleable.MultiSpinnerSearch_hintText);
        a.recycle();
        if (hint != null) hintText = hint;
        show();
    }

    public void setEmptyTitle(String emptyTitle) { this.emptyTitle = emptyTitle == null ? "" : emptyTitle; }

    public void setSearchHint(String searchHint) { this.searchHint = searchHint == null ? "" : searchHint; }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
        show();
    }

    /** The selected names joined with ", ", or the hint text while nothing is selected. */
    @Override public Object getSelectedItem() { return shown; }

    /** Puts the selected names (or the hint) in the spinner's one shown item. */
    private void show() {
        StringBuilder sb = new StringBuilder();
        for (KeyPairBoolData d : items)
            if (d.isSelected()) sb.append(sb.length() > 0 ? ", " : "").append(d.getName());
        shown = sb.length() > 0 ? sb.toString() : hintText;
        ArrayAdapter<String> a = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new ArrayList<>(Collections.singletonList(shown)));
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(a);
    }

    @Override public boolean performClick() {
        Context ctx = getContext();
        final boolean[] before = new boolean[items.size()];
        for (int k = 0; k < before.length; k++) before[k] = items.get(k).isSelected();
        final List<KeyPairBoolData> shownItems = new ArrayList<>(items);
        final ArrayAdapter<KeyPairBoolData> adapter = new ArrayAdapter<>(ctx,
                android.R.layout.simple_list_item_multiple_choice, shownItems);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, 0);
        final EditText search = new EditText(ctx);
        search.setHint(searchHint);
        search.setSingleLine(true);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(ctx);
        final ListView list = new ListView(ctx);
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        TextView empty = new TextView(ctx);
        empty.setText(emptyTitle);
        empty.setPadding(0, pad, 0, pad);
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setEmptyView(empty);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        syncChecks(list, shownItems);

        list.setOnItemClickListener((parent, view, position, id) -> {
            KeyPairBoolData d = shownItems.get(position);
            d.setSelected(!d.isSelected());
            list.setItemChecked(position, d.isSelected());
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                String q = s.toString().trim().toLowerCase(Locale.ROOT);
                shownItems.clear();
                for (KeyPairBoolData d : items)
                    if (q.isEmpty() || String.valueOf(d.getName()).toLowerCase(Locale.ROOT).contains(q)) shownItems.add(d);
                adapter.notifyDataSetChanged();
                syncChecks(list, shownItems);
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setView(root)
                .setPositiveButton("OK", (d, which) -> {
                    show();
                    if (listener != null) listener.onItemsSelected(items);
                })
                .setNegativeButton("Cancel", (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    for (int k = 0; k < before.length && k < items.size(); k++) items.get(k).setSelected(before[k]);
                })
                .create();
        dialog.show();
        return true;
    }

    private static void syncChecks(ListView list, List<KeyPairBoolData> shownItems) {
        list.clearChoices();
        for (int k = 0; k < shownItems.size(); k++) list.setItemChecked(k, shownItems.get(k).isSelected());
    }
}
