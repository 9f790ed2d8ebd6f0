/*
 * Shows search hits as a plain list of city names, each row a single TextView cached in a
 * SearchViewHolder tag. updateCities replaces the result set and calls notifyDataSetChanged so the
 * attached list redraws.
 */
package com.belveren.yuedatravelcar.view.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.citypicker.model.City;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities;

    public SearchResultAdapter(Context context, List<City> cities) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * With no list held yet, the caller's list is adopted as is. Otherwise its contents are copied
     * into the held list, so the list given to the constructor is cleared and refilled rather than
     * replaced.
     */
    public void updateCities(List<City> cities) {
        if (this.cities == null) {
            this.cities = cities;
        } else {
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public City getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchViewHolder holder;

        // Inflation happens only when no recycled row is offered; reused rows just get the new
        // name set through the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_result_listview, parent, false);
            holder = new SearchViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        holder.nameView.setText(cities.get(position).getName());

        return convertView;
    }

    public static class SearchViewHolder {
        TextView nameView;
    }

}
