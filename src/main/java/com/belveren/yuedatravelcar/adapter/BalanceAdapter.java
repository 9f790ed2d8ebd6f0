/*
 * Adapts recharge options to cells of a grid or list. Each cell is a centred TextView showing the
 * amount paid and an optional title on a second line. It is selected when the option's check flag
 * is set, so the caller changes a flag and refreshes to move the selection.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.net.result.BalanceBean;

import java.util.List;

/**
 * 充值金额选项: one cell per option (amount and title), selected while its check flag is set.
 */
public class BalanceAdapter extends BaseAdapter {
    private Context context;
    private List<BalanceBean> balances;

    public BalanceAdapter(Context context, List<BalanceBean> balances) {
        this.context = context;
        this.balances = balances;
    }

    @Override
    public int getCount() {
        // A null list shows as zero cells.
        return balances == null ? 0 : balances.size();
    }

    @Override
    public Object getItem(int position) {
        return balances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, and otherwise a new one is created.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // The padding is 24 pixels above and below, not dp, so its real size depends on the screen
        // density.
        cell.setPadding(0, 24, 0, 24);
        BalanceBean balance = balances.get(position);
        // A non-null title adds a second line. An amount of 100 with title "T" reads "100元\nT",
        // and with a null title just "100元".
        String title = balance.getEventTitle() == null ? "" : "\n" + balance.getEventTitle();
        cell.setText(balance.getEventRealpay() + "元" + title);
        // The selected state mirrors isCheck on every bind, so a reused cell never keeps another
        // option's selection.
        cell.setSelected(balance.isCheck());
        return cell;
    }
}
