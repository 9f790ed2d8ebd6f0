/*
 * Shows reimbursement types as toggle-style rows. Each row shows the item's name, with white text
 * on a blue background when its isCheck flag is set and title-colored text on a gray one
 * otherwise. The selection state lives in the beans, so a caller flips a bean's flag and calls
 * notifyDataSetChanged to redraw. getView inflates a new row on every call.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.ReimbursementBean;

import java.util.List;

public class ReimbursementAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list or its beans appear after
     * notifyDataSetChanged.
     */
    private List<ReimbursementBean.ResListBean> items;
    private LayoutInflater inflater;

    public ReimbursementAdapter(Context context, List<ReimbursementBean.ResListBean> items) {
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
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, with a null parent, so convertView is never reused.
        View view = inflater.inflate(R.layout.item_reimbursement, null);
        ReimbursementBean.ResListBean item = items.get(position);
        TextView contentText = (TextView) view.findViewById(R.id.text_type);
        contentText.setText(item.getName());
        // Both branches set the text color and the background, so a row always matches the bean's
        // current flag.
        if (item.isCheck()) {
            contentText.setTextColor(context.getResources().getColor(R.color.white));
            contentText.setBackgroundResource(R.mipmap.but_refueling_ticket_blue);
        } else {
            contentText.setTextColor(context.getResources().getColor(R.color.text_title_color));
            contentText.setBackgroundResource(R.mipmap.but_parking_ticket_gray);
        }
        return view;
    }
}
