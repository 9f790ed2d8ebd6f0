/*
 * Adapts a list of strings to item_trip_dict rows for an AdapterView, one row per string, writing
 * each string into the act_perfect_text_item text view.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;

import java.util.List;

public class TripDictAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    private LayoutInflater inflater;

    public TripDictAdapter(Context context, List<String> items) {
        this.context = context;
        // The caller's list is held by reference, so later changes the caller makes to it change
        // what this adapter reports.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; a null list passed to the constructor makes this throw.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_trip_dict, null);

        TextView textItem = (TextView) convertView.findViewById(R.id.act_perfect_text_item);
        textItem.setText(items.get(position));

        return convertView;
    }
}
