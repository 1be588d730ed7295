package hry.nhm.ashasurvey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.R;
import hry.nhm.ashasurvey.model.FMemberData;

import java.util.ArrayList;

/**
 * Shows one row per COVID-positive member collected in AfterMarchActivity, in list_row.
 */
public class MarchAdapter extends RecyclerView.Adapter<MarchAdapter.ViewHolder> {

    private ArrayList<FMemberData> listdata;

    Activity activity;

    public MarchAdapter(Activity activity, ArrayList<FMemberData> listdata) {
        this.listdata = listdata;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FMemberData data = listdata.get(position);
        holder.textView.setText(data.getMemberName());
        holder.textView2.setText(activity.getResources().getString(R.string.gender) + " " + data.getGender());
        holder.textView3.setText(activity.getResources().getString(R.string.age) + " " + data.getAge());
        holder.textView4.setText(data.getFever());
        holder.textView5.setText(data.getCough());
        holder.textView6.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, textView2, textView3, textView4, textView5, textView6;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.textView2 = (TextView) itemView.findViewById(R.id.textView2);
            this.textView3 = (TextView) itemView.findViewById(R.id.textView3);
            this.textView4 = (TextView) itemView.findViewById(R.id.textView4);
            this.textView5 = (TextView) itemView.findViewById(R.id.textView5);
            this.textView6 = (TextView) itemView.findViewById(R.id.textView6);
        }
    }
}
