/*
 * Backs a list view of discounts attached to an order: each row shows an icon loaded by Glide, a
 * name, an amount written as a deduction and, only when expanded, a remark. The expanded flag,
 * fixed in the constructor, decides both how many rows getCount reports and whether getView shows
 * the remark.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.LongOrderDetailBean.ListChangeDiscountBean;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private List<ListChangeDiscountBean> discounts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor with no setter, so switching between collapsed and expanded
     * needs a new adapter.
     */
    private boolean expanded;

    public DiscountAdapter(Context context, List<ListChangeDiscountBean> discounts, boolean expanded) {
        this.context = context;
        this.discounts = discounts;
        inflater = LayoutInflater.from(context);
        this.expanded = expanded;
    }

    @Override
    public int getCount() {
        // 未展开时最多显示一条
        if (!expanded) {
            // With three discounts, collapsed reports 1 and expanded reports 3; an empty list
            // gives 0 either way, so getView is never asked for a missing row.
            return discounts.size() > 0 ? 1 : 0;
        }
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_usable_discount, null);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.image_icon);
        TextView titleText = (TextView) convertView.findViewById(R.id.text_title);
        TextView remarkText = (TextView) convertView.findViewById(R.id.text_remark);
        TextView moneyText = (TextView) convertView.findViewById(R.id.text_money);

        final ListChangeDiscountBean bean = discounts.get(position);

        Glide.with(context).load(bean.getEventUrl()).into(iconImage);
        remarkText.setText(bean.getRemark());
        // The amount is shown as a deduction, so a money value of 5 displays as "-5".
        moneyText.setText("-" + bean.getMoney());
        titleText.setText(bean.getName());
        remarkText.setVisibility(expanded ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
