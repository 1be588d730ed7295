/*
 * Binds HeadMemberData family records to rows inflated from visit_row. Each row shows the head's
 * name and then address, mobile, member count, high-risk count and ILI patient count, each
 * prefixed with a label from string resources. Tapping the row body opens BasicDetailsEditActivity
 * with the family's fields passed as intent extras. The member button opens MemberListActivity
 * with only the Familyid. The adapter keeps a reference to the caller's list, not a copy, so it
 * always reads the caller's current entries.
 */
package hry.nhm.ashasurvey.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.BasicDetailsEditActivity;
import hry.nhm.ashasurvey.MemberListActivity;
import hry.nhm.ashasurvey.R;
import hry.nhm.ashasurvey.model.HeadMemberData;

import java.util.ArrayList;

public class HeadFAdapter extends RecyclerView.Adapter<HeadFAdapter.ViewHolder> {
    private ArrayList<HeadMemberData> listdata = new ArrayList<HeadMemberData>();
    Activity activity;
    /**
     * Finds the row's views once when the row is inflated, so that binding a recycled row does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,textView2,textView3,textView4,textView5,textView6;
        public ImageView imageView;
        public RelativeLayout relativeLayout;
        private LinearLayout eventLayouts;
        Button memberButton;
        public ImageView downImage;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            textView2 = itemView.findViewById(R.id.textView2);
            textView3 = itemView.findViewById(R.id.textView3);
            textView4 = itemView.findViewById(R.id.textView4);
            textView5 = itemView.findViewById(R.id.textView5);
            textView6 = itemView.findViewById(R.id.textView6);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            memberButton = itemView.findViewById(R.id.memberButton);
        }
    }
    /**
     * Replaces the empty list created at the field with the caller's own list instance.
     */
    public HeadFAdapter(Activity activity,ArrayList<HeadMemberData> listdata) {
        this.listdata = listdata;
        this.activity = activity;
    }
    @Override
    public HeadFAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the row's XML layout parameters apply, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View listItem= layoutInflater.inflate(R.layout.visit_row, parent, false);
        HeadFAdapter.ViewHolder viewHolder = new HeadFAdapter.ViewHolder(listItem);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(HeadFAdapter.ViewHolder holder, final int position) {
        final HeadMemberData myListData = listdata.get(position);
        holder.textView.setText(listdata.get(position).getHeadofFamily());
        holder.textView2.setText(activity.getResources().getString(R.string.address)+" "+listdata.get(position).getAddress());
        // Labels are joined straight to the values. Only the address gets a space and the ILI
        // count a ": " between label and value, so any other spacing has to be inside the string
        // resources.
        holder.textView3.setText(activity.getResources().getString(R.string.mobile)+listdata.get(position).getMobilenoofHead());
        holder.textView4.setText(activity.getResources().getString(R.string.family_memberno)+listdata.get(position).getTotalMembersInFamily());
        holder.textView5.setText(activity.getResources().getString(R.string.high_risk)+listdata.get(position).getNoofHighRiskMembers());
        holder.textView6.setText(activity.getResources().getString(R.string.counts_member)+": "+listdata.get(position).getNoofILIPatients());
        // Both click listeners are replaced on every bind, so a recycled row never keeps the
        // handlers of the family it showed before.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys below are the names BasicDetailsEditActivity has to read.
                // Renaming one here without changing the reader loses that value.
                Intent intent = new Intent(activity, BasicDetailsEditActivity.class);
                intent.putExtra("visitId", listdata.get(position).getVisitid());
                intent.putExtra("Familyid",listdata.get(position).getFamilyid());
                intent.putExtra("iliNo",listdata.get(position).getNoofILIPatients());
                intent.putExtra("HeadM",listdata.get(position).getHeadofFamily());
                intent.putExtra("address",listdata.get(position).getAddress());
                intent.putExtra("mobile",listdata.get(position).getMobilenoofHead());
                intent.putExtra("member_no",listdata.get(position).getTotalMembersInFamily());
                intent.putExtra("highrisk",listdata.get(position).getNoofHighRiskMembers());
                intent.putExtra("forgen_m",listdata.get(position).getNoofMembersVisitedForgen());
                intent.putExtra("home",listdata.get(position).getHomeQuarantine());
                intent.putExtra("hos",listdata.get(position).getHospitalQuarantine());
                intent.putExtra("visitId",listdata.get(position).getVisitid());
                intent.putExtra("IECDistributed",listdata.get(position).getIECDistributed());
                activity.startActivity(intent);
            }
        });
        holder.memberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member list is opened by family alone. No visit id or head details are
                // passed to it.
                Intent intent = new Intent(activity, MemberListActivity.class);
                intent.putExtra("Familyid",listdata.get(position).getFamilyid());
                activity.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count is read from the shared list on every call, so it always matches the
        // caller's list as it currently stands.
        return listdata.size();
    }
}
