/*
 * Binds each FMemberData of the given list to a list_row view, filling the first five text fields
 * of the holder and hiding the sixth; the row count is the list's size.
 */
package hry.nhm.ashasurvey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.R;
import hry.nhm.ashasurvey.model.FMemberData;

import java.util.ArrayList;

/**
 * Shows one row per COVID-positive member collected in AfterMarchActivity, in list_row, with
 * MainListAdapter's row holder.
 */
public class MarchAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list show once the adapter is
     * notified.
     */
    private ArrayList<FMemberData> listdata;

    /**
     * Used only for its resources, to fetch the gender and age labels.
     */
    Activity activity;

    public MarchAdapter(Activity activity, ArrayList<FMemberData> listdata) {
        this.listdata = listdata;
        this.activity = activity;
    }

    @Override
    public MainListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new MainListAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MainListAdapter.ViewHolder holder, final int position) {
        FMemberData data = listdata.get(position);
        holder.textView.setText(data.getMemberName());
        // Shows the label, one space, then the stored text, so an unset gender shows the label
        // alone.
        holder.textView2.setText(activity.getResources().getString(R.string.gender) + " " + data.getGender());
        holder.textView3.setText(activity.getResources().getString(R.string.age) + " " + data.getAge());
        holder.textView4.setText(data.getFever());
        holder.textView5.setText(data.getCough());
        // Hidden on every bind because holders are reused and this row type has nothing for the
        // sixth field.
        holder.textView6.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }
}
