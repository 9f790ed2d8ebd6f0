/*
 * Backs a pinned-header list of branches grouped by region. Each element of the outer list is one
 * section: its header shows the region name, and its inner branch list supplies the rows. Each row
 * shows distance, name, address and vehicle count. Tapping a row opens SelectCarActivity with the
 * constructor's city id, the branch address as title, and the branch id. getItem and getItemId
 * return placeholders, so everything is addressed by section and position indexes.
 */
package com.belveren.yuedatravelcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.SelectCarActivity;
import com.belveren.yuedatravelcar.net.result.SelectBranchBean;

import java.util.List;

public class BranchAdapter extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
    private Context context;
    private List<SelectBranchBean.DataBean> branches;
    /**
     * Fixed at construction and forwarded unchanged into every launch intent from this list.
     */
    private String cityId;

    private LayoutInflater inflater;

    public BranchAdapter(Context context, List<SelectBranchBean.DataBean> branches,String cityId) {
        this.context = context;
        this.branches = branches;
        this.inflater = LayoutInflater.from(context);
        this.cityId=cityId;
    }

    @Override
    public int getSectionCount() {
        return branches.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Rows per section come from that region's inner branch list, so an empty inner list gives
        // a header with no rows.
        return branches.get(section).getListLongOrderBranchList().size();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(final int section, final int position, View view, ViewGroup viewGroup) {
        // Row fields are read from the inner list at branches[section], index position. section
        // and position are final so the click handler below can capture them.
        View convertView=inflater.inflate(R.layout.item_branch_address,null);
        TextView tv_path=(TextView) convertView.findViewById(R.id.text_address);
        TextView tv_name=(TextView) convertView.findViewById(R.id.text_branch_name);
        TextView tv_distance=(TextView)convertView.findViewById(R.id.text_distance);
        TextView tv_num=(TextView)convertView.findViewById(R.id.text_veh_num);
        tv_distance.setText(branches.get(section).getListLongOrderBranchList().get(position).getDistance());
        tv_name.setText(branches.get(section).getListLongOrderBranchList().get(position).getBranchName());
        tv_path.setText(branches.get(section).getListLongOrderBranchList().get(position).getBranchAddress());
        tv_num.setText(branches.get(section).getListLongOrderBranchList().get(position).getVehicleNum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SelectCarActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("cityId",cityId);
                bundle.putString("title",branches.get(section).getListLongOrderBranchList().get(position).getBranchAddress());
                // Appending "" turns the branch id into a string whatever its declared type,
                // because it is sent as a string extra.
                bundle.putString("branchId",branches.get(section).getListLongOrderBranchList().get(position).getBranchId()+"");
                // type 2 and isSendCar 0 are constant for every launch from this list; their
                // meaning is decided by the receiving activity.
                bundle.putInt("type", 2);
                bundle.putInt("isSendCar",0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
        // Every header is inflated fresh and shows the region name of the section's outer element.
        View convertView=inflater.inflate(R.layout.item_branch_address_title,null);
        TextView tv_path=(TextView) convertView.findViewById(R.id.text_address);
        tv_path.setText(branches.get(section).getBranchRegionName());
        return convertView;
    }

}
