/*
 * Binds a pinyin-sorted city list to a ListView, showing each city name and a letter header only
 * on the first row of each initial-letter run. getView inflates or reuses one row layout and
 * compares the row's pinyin initial with the previous row's. This works only if the caller passes
 * the list already sorted by pinyin. A tap on a name reports that name to the listener set through
 * setOnCityClickListener. getPositionForLetter answers from the letterPositions map that
 * getLetterPositions exposes.
 */
package com.belveren.yuedatravelcar.view.citypicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.citypicker.model.City;
import com.belveren.yuedatravelcar.view.citypicker.utils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities;
    private LayoutInflater inflater;
    private OnCityClickListener clickListener;
    // map to store letter positions
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    private int placeholderCode = 111;

    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    public HashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    /**
     * Returns -1 when the map has no entry for the letter, so callers can test for a missing index
     * letter instead of unboxing null.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        return (position == null ? -1 : position);
    }

    public List<City> getCities() {
        return cities;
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
        // A null list yields null, but a position outside a non-null list still throws from
        // List.get.
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With a single view type, every recycled convertView carries the CityViewHolder tag that
     * getView casts back.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            final CityViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
                holder = new CityViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }

            if (position >= 0) {
                final String name = cities.get(position).getName();
                holder.nameView.setText(name);
                String currentLetter = PinyinUtils.getFirstLetter(cities.get(position).getPinyin());
                // Row 0 is compared with an empty string, so it always shows its header. For
                // pinyin initials B, B, C, the header shows on rows 0 and 2 and is gone on row 1.
                String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(cities.get(position - 1).getPinyin()) : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText(currentLetter);
                } else {
                    // GONE rather than INVISIBLE, so a recycled row that had a header no longer
                    // reserves its space.
                    holder.letterView.setVisibility(View.GONE);
                }

                // A listener is set on every bind so the captured name matches the current row.
                // clickListener is read at click time, so one registered later still receives
                // taps.
                holder.nameView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCityClick(name);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);
    }

    public static class CityViewHolder {
        TextView letterView;
        TextView nameView;
    }
}
