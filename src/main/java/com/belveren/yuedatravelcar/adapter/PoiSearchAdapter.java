/*
 * Lists map search results, each with its title and its straight-line distance from the location
 * last passed to setCurrentLocation. setPoiItems replaces the results and refreshes the list, and
 * getView recycles rows through a ViewHolder. getView hands each item's coordinates to
 * formatDistance, which turns the metre distance into a short text with a metre or kilometre unit.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.belveren.yuedatravelcar.R;

import java.text.DecimalFormat;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
    private Context context;
    private LatLng currentLocation;
    private List<PoiItem> poiItems;

    public PoiSearchAdapter(Context context, List<PoiItem> poiItems) {
        this.poiItems = poiItems;
        this.context = context;
    }

    /**
     * An existing list is cleared and refilled in place. Passing that same instance back therefore
     * empties it, and a null argument with a list held throws in addAll.
     */
    public void setPoiItems(List<PoiItem> poiItems) {
        if (this.poiItems == null) {
            this.poiItems = poiItems;
        } else {
            this.poiItems.clear();
            this.poiItems.addAll(poiItems);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the point; rows already drawn keep their old distance text until the list binds
     * them again.
     */
    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public int getCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    /**
     * Returns null only when no list is held; an out-of-range position still throws from List.get.
     */
    public PoiItem getPoiItem(int position) {
        return poiItems == null ? null : poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_brand_list, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null items and items without coordinates still clear both texts, so a recycled row never
        // keeps the previous item's title or distance.
        if (poiItems.get(position) != null) {
            holder.titleView.setText(poiItems.get(position).getTitle());
            if (poiItems.get(position).getLatLonPoint() != null) {
                // The formatted distance is prefixed with a "distance" label and measured from
                // currentLocation.
                holder.distanceView.setText("距离" + formatDistance(new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude())));
            } else {
                holder.distanceView.setText("");
            }
        } else {
            holder.titleView.setText("");
            holder.distanceView.setText("");
        }
        return convertView;
    }

    private String formatDistance(LatLng latLng) {
        if (latLng == null) return "";
        // calculateLineDistance gives the straight-line distance in metres between the two points.
        float mapDistance = AMapUtils.calculateLineDistance(currentLocation, latLng);
        // Three ranges apply. Up to 1000 m gives truncated metres with the metre suffix, e.g.
        // 842.7 gives "842米". Above that and up to 100 km gives kilometres to one decimal: 2345
        // gives "2.3公里", and 3000 gives "3公里" once ".0" is stripped. Beyond 100 km gives truncated
        // whole kilometres, e.g. 123456 gives "123公里".
        if (mapDistance <= 1000) {
            return (int) mapDistance + "米";
        } else if (mapDistance > 1000.0f && mapDistance <= 100000.0f) {
            DecimalFormat format = new DecimalFormat("0.0");
            return format.format(mapDistance / 1000.0f).replace(".0", "") + "公里";
        } else {
            return (int) (mapDistance / 1000.0f) + "公里";
        }
    }

    public static class ViewHolder {
        TextView titleView, distanceView;
    }
}
