/*
 * Shows the user's applied invoices in a RecyclerView, one card per invoice with its amount,
 * creation time, an issued or not-issued label and a count of linked trips. setData replaces the
 * whole list. onCreateViewHolder builds rows through inflateHolder, and onBindViewHolder hands
 * each row to bindItem, which reads the invoice at that row's position. On API 21 and up, every
 * card is clipped to one shared rounded outline. Each row stores its position as a tag and sends
 * clicks and long clicks back to this adapter, which acts only on views whose id is
 * item_stroke_contain_rl.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.result.newres.NewInvoiceAppliedList;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called. setData keeps the caller's
     * list object itself, so after changing that list the caller has to call setData again to
     * redraw.
     */
    private List<NewInvoiceAppliedList.ListBean> invoices = new ArrayList<>();
    private Context context;
    /**
     * Built only on API 21 and up and null below that. bindItem uses it only behind the same
     * version check. Its radius comes from R.dimen.d12, which getDimension returns in pixels.
     */
    private RoundOutlineProvider outlineProvider;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only InvoiceDetailViewHolder
        // instances.
        InvoiceDetailViewHolder viewHolder = (InvoiceDetailViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row uses the same layout.
        InvoiceDetailViewHolder viewHolder = inflateHolder(parent, viewType);
        return viewHolder;
    }

    public InvoiceDetailAdapter(Context context) {
        this.context = context;
        // Outline clipping (setOutlineProvider and setClipToOutline) exists only from API 21, so
        // older devices show square cards.
        if (Build.VERSION.SDK_INT >= 21) {
            outlineProvider = new RoundOutlineProvider(context.getResources()
                    .getDimension(R.dimen.d12));
        }
    }

    public InvoiceDetailViewHolder inflateHolder(final ViewGroup parent, final int viewType) {
        // Inflating against the parent with attachToRoot false applies the item layout's layout_
        // attributes for the RecyclerView without adding the view, which RecyclerView attaches
        // itself.
        return new InvoiceDetailViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_new_invoice_detail, parent, false));
    }

    public void bindItem(InvoiceDetailViewHolder holder, final int position) {
        // The tag is rewritten on every bind because a recycled holder can move to another
        // position. The click handlers read it to find the row.
        holder.itemView.setTag(Integer.valueOf(position));
        // The adapter itself is the listener for every row, so onClick and onLongClick tell rows
        // apart only by view id and tag.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            holder.itemView.setOutlineProvider(outlineProvider);
            holder.itemView.setClipToOutline(true);
        }
        // The yen sign is put in front of whatever getMoney returns, so a money value of 120 is
        // shown as ¥120.
        NewInvoiceAppliedList.ListBean invoice = invoices.get(position);
        if (null != invoice) {
            holder.moneyText.setText("¥" + invoice.getMoney());
            holder.timeText.setText(invoice.getCreateTime());
            // Only state 5 selects the issued label. Every other state value, including unknown
            // ones, gets the not-issued label.
            if (invoice.getState() == 5) {
                holder.stateLabel.setText("已开票");
            } else {
                holder.stateLabel.setText("未开票");
            }
        }
        // The trip count from getRefOrderNum sits between a fixed prefix and suffix, so a count of
        // 3 puts 3 between them.
        holder.refOrderNumText.setText("1张发票，" + invoice.getRefOrderNum() + "个行程");

    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged with the view's toString before the id check.
        PushLogger.log("StrokeAdapter", "onClick view: " + v);
        int id = v.getId();
        switch (id) {
            // Clicks on any other id fall to default and do nothing.
            case R.id.item_stroke_contain_rl:
                handleItemClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<NewInvoiceAppliedList.ListBean> invoices) {
        // notifyDataSetChanged rebinds every visible row, with no per-item animations.
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        PushLogger.log("StrokeAdapter", "onLongClick view: " + v);
        int id = v.getId();
        switch (id) {
            case R.id.item_stroke_contain_rl:
                handleItemLongClick(v);
                break;
            default:
                break;
        }
        // Returning false reports the long press as not handled by this listener.
        return false;
    }

    private void handleItemClick(View v) {
        boolean isPosition = v.getTag() instanceof Integer;
    }

    private void handleItemLongClick(View v) {

    }

    /**
     * Holds the child views, found once when the row is inflated, so each rebind reuses them
     * instead of searching the view tree again.
     */
    public static class InvoiceDetailViewHolder extends RecyclerView.ViewHolder {

        TextView stateLabel;
        TextView typeText;
        TextView timeText;
        TextView stateText;
        TextView moneyText;
        TextView carNameText;
        TextView carCodeText;
        TextView timeBucketText;
        TextView branchText;
        TextView shortMoneyText;
        TextView shortDistanceText;
        TextView shortTimeText;
        TextView refOrderNumText;

        InvoiceDetailViewHolder(View view) {
            super(view);
            stateLabel = (TextView) view.findViewById(R.id.tv_state);
            typeText = (TextView) view.findViewById(R.id.stroke_type_tv);
            timeText = (TextView) view.findViewById(R.id.stroke_time_tv);
            stateText = (TextView) view.findViewById(R.id.stroke_state_tv);
            moneyText = (TextView) view.findViewById(R.id.stroke_money_tv);
            carNameText = (TextView) view.findViewById(R.id.stroke_car_name_tv);
            carCodeText = (TextView) view.findViewById(R.id.stroke_car_code_tv);
            timeBucketText = (TextView) view.findViewById(R.id.stroke_time_bucket_tv);
            branchText = (TextView) view.findViewById(R.id.stroke_branch_tv);
            shortMoneyText = (TextView) view.findViewById(R.id.stroke_short_money_tv);
            shortDistanceText = (TextView) view.findViewById(R.id.stroke_short_distance_tv);
            shortTimeText = (TextView) view.findViewById(R.id.stroke_short_time_tv);
            refOrderNumText = (TextView) view.findViewById(R.id.tv_refOrderNum);
        }
    }
}
