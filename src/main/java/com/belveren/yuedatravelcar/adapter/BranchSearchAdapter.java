/*
 * Shows branch search results in a ListView; each row has a name, an address and a distance in
 * kilometres. setBranches replaces the contents, chooses which of two distance fields the rows
 * read, and asks the list to redraw. Rows reuse recycled views through a holder stored as the
 * view's tag.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.FindBranchData;

import java.util.List;

public class BranchSearchAdapter extends BaseAdapter {
    private List<FindBranchData.DataBean> branches;
    private Context context;

    //true shows getDistance(), false shows getDis()
    private boolean useDistance = false;

    @Override
    public Object getItem(int position) {
        return getBranch(position);
    }

    public BranchSearchAdapter(Context context, List<FindBranchData.DataBean> branches) {
        this.branches = branches;
        this.context = context;
    }

    public void setBranches(List<FindBranchData.DataBean> branches , boolean useDistance) {
        // With no list yet, the given list is adopted by reference. Otherwise its items are copied
        // into the held list, so the list first handed in is cleared and refilled in place.
        if (this.branches == null) this.branches = branches;
        else {
            this.branches.clear();
            this.branches.addAll(branches);
        }
        // The flag is set before notifyDataSetChanged so the redrawn rows already read the chosen
        // distance field.
        this.useDistance = useDistance;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return branches == null ? 0 : branches.size();
    }

    public FindBranchData.DataBean getBranch(int position){
        return branches == null ? null : branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_keyword, parent, false);
            holder = new BranchViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_item_result_details);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_result_distance);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (BranchViewHolder) convertView.getTag();
        }

        holder.nameView.setText(branches.get(position).getBranchName());
        holder.addressView.setText(branches.get(position).getBranchAddress());

        if (useDistance){
            // The raw value is divided by 100, rounded up, then divided by 10.0, giving one
            // decimal rounded upward. For example, 1234 becomes 12.34, then 13, then 1.3, and 1201
            // also shows 1.3. With the 千米 (kilometre) suffix this treats the value as metres.
            holder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(branches.get(position).getDistance())/100))/10.0 + "千米");
        }else {
            holder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(branches.get(position).getDis())/100))/10.0 + "千米");
        }

        return convertView;
    }

    public static class BranchViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
    }
}
