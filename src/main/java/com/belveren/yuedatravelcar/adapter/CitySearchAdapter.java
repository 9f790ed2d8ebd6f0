/*
 * Backs a city search result list, showing each city's name and, when it has one, a details line.
 * New results arrive through setCities, which swaps the list contents and refreshes the view.
 * getView recycles rows through a ViewHolder kept in each row's tag.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.ResultCity;

import java.util.List;

public class CitySearchAdapter extends BaseAdapter {
    private Context context;
    private List<ResultCity> cities;

    public CitySearchAdapter(Context context, List<ResultCity> cities) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * When a list is already held, its contents are replaced in place rather than swapping the
     * reference, so the list given to the constructor is cleared and refilled. Passing that same
     * list instance back clears it before copying, which leaves it empty. A null argument with a
     * list held throws in addAll.
     */
    public void setCities(List<ResultCity> cities) {
        if (this.cities == null) {
            this.cities = cities;
        } else {
            this.cities.clear();
            this.cities.addAll(cities);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    /**
     * Returns null only when no list is held; otherwise an out-of-range position throws from
     * List.get.
     */
    public ResultCity getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against the parent for its layout params but is not attached. The
        // looked-up views are stored in the tag so later reuses skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_keyword, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_name);
            holder.detailsView = (TextView) convertView.findViewById(R.id.tv_item_result_details);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_result_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(cities.get(position).getCityName());
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the city it showed before.
        if (TextUtils.isEmpty(cities.get(position).getCityDetails())) {
            holder.detailsView.setVisibility(View.GONE);
        } else {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.detailsView.setText(cities.get(position).cityDetails);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView nameView;
        TextView detailsView;
        TextView distanceView;
    }
}
