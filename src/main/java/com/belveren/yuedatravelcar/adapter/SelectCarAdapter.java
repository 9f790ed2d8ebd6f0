/*
 * Shows the given car list as single-line rows holding each car's vehicle type name, for a list
 * view that recycles its rows.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.net.result.SelectCarBean;

import java.util.List;

/**
 * Rows of the long-rent car pick: each car's type name. The mode (1 car types, 2 cars) is the
 * caller's tab and shows the same rows.
 */
public class SelectCarAdapter extends BaseAdapter {
    private Context context;
    private List<SelectCarBean.DataBean> cars;

    /**
     * The list is kept by reference, so later changes by the caller show after
     * notifyDataSetChanged; a null list fails in getCount.
     */
    public SelectCarAdapter(Context context, List<SelectCarBean.DataBean> cars, int mode) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform simple_list_item_1 layout is a single TextView, which is why a new or
            // recycled view can be cast straight to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(cars.get(position).getVehicleTypeName());
        return convertView;
    }
}
