/*
 * Binds MemberData rows to the row layout, showing each member's name, head-of-family name and
 * mobile. It carries selected_type and visit_id from the caller and forwards them to the next
 * screen. A member whose counter equals "0", ignoring case, is drawn in colorblack and opens
 * RoundFourILaActivity when tapped. Any other non-null counter uses a fixed colour and removes the
 * tap handler.
 */
package hry.nhm.ashasurvey.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.R;
import hry.nhm.ashasurvey.RoundFourILaActivity;
import hry.nhm.ashasurvey.model.MemberData;

import java.util.ArrayList;

public class ILIAdapter extends RecyclerView.Adapter<ILIAdapter.ViewHolder> {
    private ArrayList<MemberData> listdata = new ArrayList<MemberData>();
    Activity activity;
    /**
     * Passed in unchanged by the caller and forwarded as extras on every tap that opens the next
     * screen.
     */
    String selected_type,visit_id;

    /**
     * Only four views are looked up because the row layout used here shows just the name,
     * head-of-family and mobile lines.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,textView1,textView2,textView3,textView4,textView5,textView6;
        public ImageView imageView;
        public RelativeLayout relativeLayout;
        private LinearLayout eventLayouts;
        Button memberButton;
        public ImageView downImage;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
    /**
     * Keeps a reference to the caller's list instead of a copy, along with the two context values
     * that go into each intent.
     */
    public ILIAdapter(Activity activity,ArrayList<MemberData> listdata,String selected_type,String visit_id) {
        this.listdata = listdata;
        this.activity = activity;
        this.selected_type =selected_type;
        this.visit_id =visit_id;
    }
    @Override
    public ILIAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Uses the plain row layout, a different layout from the visit_row used by HeadFAdapter.
        View listItem= layoutInflater.inflate(R.layout.row, parent, false);
        ILIAdapter.ViewHolder viewHolder = new ILIAdapter.ViewHolder(listItem);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ILIAdapter.ViewHolder holder, final int position) {
        final MemberData myListData = listdata.get(position);
        holder.textView.setText(listdata.get(position).getFamilyMemberName());
        // The head-of-family and mobile labels are joined to their values with no separator, so
        // any spacing has to be inside the string resources.
        holder.textView1.setText(activity.getResources().getString(R.string.head_of_fmly)+listdata.get(position).getFamilyHeadName());
        holder.textView2.setText(activity.getResources().getString(R.string.mobile)+listdata.get(position).getMobile());

        if (myListData.getCounter() != null) {
            // A recycled row may have shown another member, so both branches set colour and tap.
            if (myListData.getCounter().equalsIgnoreCase("0")) {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.colorblack));
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("list_data",visit_id);
                        // Along with the family and member ids, the head's name, member name and
                        // mobile travel as extras so the next screen can show them without looking
                        // them up again.
                        Intent intent = new Intent(activity, RoundFourILaActivity.class);
                        intent.putExtra("Familyid", listdata.get(position).getFamilyid());
                        intent.putExtra("round", listdata.get(position).getRound());
                        intent.putExtra("selected_type", selected_type);
                        intent.putExtra("visit_id", visit_id);
                        intent.putExtra("fmly_member_id", listdata.get(position).getFamilyMemberid());
                        intent.putExtra("head_of_family", listdata.get(position).getFamilyHeadName());
                        intent.putExtra("fmly_member_name", listdata.get(position).getFamilyMemberName());
                        intent.putExtra("head_mobile", listdata.get(position).getMobile());
                        activity.startActivity(intent);
                    }
                });
            } else {
                // Counters such as "1" or "2" land here. The row keeps the fixed colour and, with
                // its listener cleared, ignores taps.
                holder.textView.setTextColor(Color.parseColor("#1e824c"));
                holder.relativeLayout.setOnClickListener(null);
            }
        }

    }


    @Override
    public int getItemCount() {
        // Follows the size of the caller's list on each call.
        return listdata.size();
    }
}
