/*
 * Supplies rows to an AdapterView for a payment breakdown, each row pairing an item's name with
 * its amount, taken from the list given to the constructor. getView inflates a new row on every
 * call and does not reuse convertView. getItemId returns 0 for every row.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.PayMoneyDetailBean;

import java.util.List;

public class RechargeDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount follows the caller's list. After changing that list the
     * caller has to call notifyDataSetChanged to redraw.
     */
    private List<PayMoneyDetailBean.ItemListBean> items;
    private LayoutInflater inflater;

    public RechargeDetailAdapter(Context context, List<PayMoneyDetailBean.ItemListBean> items) {
        this.context = context;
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
        // Inflating with a null parent means the layout_ attributes on the row's root element are
        // not applied.
        View view = inflater.inflate(R.layout.item_new_recharge_pay_money_detail, null);
        TextView nameText = (TextView) view.findViewById(R.id.text_money_type_name);
        TextView moneyText = (TextView) view.findViewById(R.id.text_type_money);
        nameText.setText(items.get(position).getName());
        moneyText.setText(items.get(position).getMoney());
        return view;
    }
}
