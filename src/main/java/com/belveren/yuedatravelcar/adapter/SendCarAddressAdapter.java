/*
 * Lists candidate addresses as map POIs and marks the first entry as the selected one. Only
 * position 0 shows the select icon and draws its title and address in master_color, while every
 * other row uses text_title_color. Selection is purely positional, so to mark a different entry
 * the caller must reorder the list and have it redrawn.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belveren.yuedatravelcar.R;

import java.util.List;

public class SendCarAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PoiItem> poiItems;

    public SendCarAddressAdapter(Context context, List<PoiItem> poiItems) {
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
        // A new row is inflated on each call and convertView is ignored; inflating with a null
        // parent drops the root's layout params.
        View inflate = inflater.inflate(R.layout.item_send_car_address, null);
        TextView text_title = (TextView) inflate.findViewById(R.id.text_title);
        TextView text_address = (TextView) inflate.findViewById(R.id.text_address);
        ImageView image_select_address = (ImageView) inflate.findViewById(R.id.image_select_address);
        // The marker depends on position, not on any field of the POI. An empty list marks
        // nothing, and a one-entry list always marks that entry.
        image_select_address.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        text_title.setText(poiItems.get(position).getTitle());
        text_address.setText(poiItems.get(position).getSnippet());
        // The colour rule matches the icon rule above: the first row's two texts use master_color
        // and all other rows use text_title_color.
        if (position == 0) {
            text_title.setTextColor(context.getResources().getColor(R.color.master_color));
            text_address.setTextColor(context.getResources().getColor(R.color.master_color));
        } else {
            text_title.setTextColor(context.getResources().getColor(R.color.text_title_color));
            text_address.setTextColor(context.getResources().getColor(R.color.text_title_color));
        }

        return inflate;
    }
}
