/*
 * Shows plain strings as rows in an AdapterView, each with a divider view. getView inflates a new
 * row on every call. It hides the first row's divider when the list has more than one entry, so
 * dividers show only between rows.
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

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        // Held by reference, so getCount and getView follow the caller's list.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        // A new row is inflated on every call, with a null parent, so convertView is never reused.
        View view = inflater.inflate(R.layout.item_perfect_user_info, null);
        TextView textView = (TextView) view.findViewById(R.id.act_perfect_text_item);
        textView.setText(items.get(position));
        View lineView = view.findViewById(R.id.view_line);
        // With one item, the divider keeps the visibility set in item_perfect_user_info. With
        // three items, row 0 hides it and rows 1 and 2 show it.
        if (items.size() > 1) {
            lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        return view;
    }
}
