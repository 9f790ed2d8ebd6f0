/*
 * Shows address search results, one row per map POI with its title and its snippet text below it.
 * The ArrayList given to the constructor is held by reference, and rows are built fresh on every
 * getView call.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belveren.yuedatravelcar.R;

import java.util.ArrayList;

public class SearchAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PoiItem> poiItems;

    public SearchAddressAdapter(Context context, ArrayList<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row; the null parent drops the row
        // root's layout params.
        View inflate = inflater.inflate(R.layout.item_send_car_search_address, null);
        TextView text_title = (TextView) inflate.findViewById(R.id.text_title);
        TextView text_addresss = (TextView) inflate.findViewById(R.id.text_addresss);
        text_title.setText(poiItems.get(position).getTitle());
        text_addresss.setText(poiItems.get(position).getSnippet());

        return inflate;
    }
}
