/*
 * Feeds a list view with one row per branch entry, showing only each entry's region name. The list
 * passed to the constructor is held by reference, so rows show whatever that list holds when the
 * view next asks for them.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.SelectBranchBean;

import java.util.List;

public class BranchSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SelectBranchBean.DataBean> branches;

    public BranchSelectAdapter(Context context, List<SelectBranchBean.DataBean> branches) {
        this.context = context;
        this.branches = branches;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so rows are never
        // reused. Inflating with a null parent drops any layout params set on the row layout's
        // root.
        View view = inflater.inflate(R.layout.layout_product_category_item, null);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_name.setText(branches.get(position).getBranchRegionName());
        return view;
    }
}
