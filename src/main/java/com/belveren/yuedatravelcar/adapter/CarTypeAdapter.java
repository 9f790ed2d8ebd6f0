/*
 * Abstract adapter for a list of car types. Each cell is the platform's one-line text item showing
 * the type name, and the cell at selectedPosition is marked selected. A tap stores the new
 * position, redraws and then calls onItemSelected, which a subclass supplies.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.net.result.CallMessage;

import java.util.List;

/**
 * Grid of the car types shown for calling a car; the selected cell is marked and a tap goes to
 * onItemSelected.
 */
public abstract class CarTypeAdapter extends BaseAdapter {
    private Context context;
    private List<CallMessage.TypeNameBean> types;
    /**
     * The index of the marked cell. A value outside 0 to count-1 marks no cell.
     */
    private int selectedPosition;

    public CarTypeAdapter(Context context, List<CallMessage.TypeNameBean> types, int selectedPosition) {
        this.context = context;
        this.types = types;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // types must not be null, because its size is read directly.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1's root is a TextView, which makes the cast below valid.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(types.get(position).getName());
        convertView.setSelected(position == selectedPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored and redrawn before onItemSelected runs, so the subclass
                // already sees the new state.
                selectedPosition = position;
                notifyDataSetChanged();
                onItemSelected(position);
            }
        });
        return convertView;
    }

    /**
     * This is called with the tapped index after the selection has changed, and also for a tap on
     * the cell that was already selected.
     */
    public abstract void onItemSelected(int position);
}
