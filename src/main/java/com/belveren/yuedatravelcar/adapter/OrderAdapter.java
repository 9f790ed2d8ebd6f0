/*
 * Shows long-rent orders as cards with car model, plate, formatted creation time, rental length in
 * months and a block that depends on the order's status. onBindViewHolder maps the numeric status
 * to a label and sets the visibility of the money text, the detail layout and the action text.
 * Tapping a card goes through the position tag and onClick to handleItemClick. That opens the
 * traffic violation screen for status 5, the order detail screen with the order number for other
 * statuses, and nothing for status 7. setData replaces the list, and addData appends to the list
 * it holds.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.result.OrderBean;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Starts empty. setData keeps the caller's list object, and addData then appends into that
     * same list.
     */
    private List<OrderBean> orders = new ArrayList<>();
    private Context context;
    private RoundOutlineProvider outlineProvider;

    public OrderAdapter(Context context) {
        this.context = context;
        // Outline clipping exists only from API 21, so outlineProvider stays null below that and
        // is used only behind the same check.
        if (Build.VERSION.SDK_INT >= 21) {
            outlineProvider = new RoundOutlineProvider(context.getResources()
                    .getDimension(R.dimen.d12));
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<OrderBean> orders) {
        // notifyDataSetChanged rebinds every visible row, with no per-item animations.
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void addData(List<OrderBean> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OrderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_long_rent_order, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The tag is rewritten on every bind because holders are recycled. handleItemClick reads
        // it to find the order.
        viewHolder.itemView.setTag(Integer.valueOf(i));
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.itemView.setOutlineProvider(outlineProvider);
            viewHolder.itemView.setClipToOutline(true);
        }
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        OrderBean order = orders.get(i);
        if (null != order) {
            // Null model names and plates are shown as empty text.
            holder.carNameText.setText(order.getVehicleTypeName() != null ? order.getVehicleTypeName() : "");

            holder.carCodeText.setText(order.getVehNo() != null ? order.getVehNo() : "");

            String time = "";
            if (order.getCreateTime() != null) {
                time = order.getCreateTime();
            }
            // formatTime turns the "yyyy-MM-dd HH:mm:ss" server text into a year-month-day pattern
            // without seconds. An empty or unparsable value is shown as empty text.
            String orderTime = formatTime(time);
            holder.timeText.setText(orderTime);

            // A non-null useTime gets a month suffix, so 6 is shown as 6 followed by that suffix.
            // A null useTime leaves the field empty.
            String duration = order.getUseTime() != null ? order.getUseTime() + "个月" : "";
            holder.useTimeText.setText(duration);

            String pickoffBranch = order.getPickupBranch() != null ? order.getPickupBranch() : "";
            String returnBranch = order.getReturnBranch() != null ? " - " + order.getReturnBranch() : "";
            // Every listed case sets the visibility of moneyText, dataLayout and actionText,
            // because a recycled holder keeps whatever the previous order set. A status with no
            // case changes none of them, and stateText keeps its old text.
            switch (order.getStatus()) {
                case 0:
                    holder.stateText.setText(R.string.status_nopay);
                    // Status 0 is the only case that shows the amount. A null needPay is shown as
                    // ¥0.
                    holder.moneyText.setVisibility(View.VISIBLE);
                    holder.moneyText.setText(order.getNeedPay() != null ? "¥" + order.getNeedPay() : "¥0");
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    // Only statuses 0 and 5 show the action text, each with its own wording.
                    holder.actionText.setText("去支付");
                    break;
                case 1:
                    holder.stateText.setText(R.string.status_order);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.stateText.setText(R.string.status_use);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.stateText.setText("已欠费");
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    // Status 3 fills in the amount but keeps it invisible.
                    holder.moneyText.setText(order.getNeedPay() != null ? "¥" + order.getNeedPay() : "¥0");
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.stateText.setText(R.string.status_search);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.stateText.setText(R.string.status_dealwith);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("去处理");
                    break;
                case 6:
                    holder.stateText.setText(R.string.status_finish);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;

                case 7:
                    holder.stateText.setText(R.string.status_cancel);
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    // Statuses 7 and 12 hide the detail layout altogether. The other listed
                    // statuses show it.
                    holder.dataLayout.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.stateText.setText("可续租");
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
                case 12:
                    holder.stateText.setText("违章核验中");
                    holder.moneyText.setVisibility(View.INVISIBLE);
                    holder.dataLayout.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.GONE);
                    break;
            }
        }

    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged with the view's toString before the id check.
        PushLogger.log("StrokeAdapter", "onClick view: " + v);
        int id = v.getId();
        switch (id) {
            // Only views with this id lead to navigation. Any other id does nothing.
            case R.id.item_stroke_contain_rl:
                handleItemClick(v);
                break;
            default:
                break;
        }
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
        Object tag = v.getTag();
        // Views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            int pos = (int) tag;
            OrderBean orderBean = orders.get(pos);
            // Status 7 cards do nothing when tapped. Status 5 opens the violation screen with no
            // extras, and every other status opens the detail screen.
            if (orderBean.getStatus() != 7) {
                if (orderBean.getStatus() == 5) {
                    Intent intent = new Intent(context, TrafficViolationActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LongRentOrderDetailActivity.class);
                    // The detail screen receives the order number under the key "orderNo".
                    intent.putExtra("orderNo", orderBean.getOrderNo());
                    context.startActivity(intent);
                }
            }
        }
    }

    private void handleItemLongClick(View v) {

    }

    /**
     * A new SimpleDateFormat is created on each call, using the default locale and time zone.
     * Because parsing and formatting use the same zone, the clock time stays the same. Any
     * exception, such as a parse failure on an empty string, returns an empty string.
     */
    private String formatTime(String time) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf1.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            return sdf2.format(date1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds the card's child views, found once when the row is inflated, so each rebind reuses
     * them.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView timeText;
        TextView stateText;
        TextView moneyText;
        TextView carNameText;
        TextView carCodeText;
        TextView timeBucketText;
        TextView useTimeText;
        TextView actionText;
        LinearLayout dataLayout;

        OrderViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.stroke_type_tv);
            timeText = (TextView) view.findViewById(R.id.stroke_time_tv);
            stateText = (TextView) view.findViewById(R.id.stroke_state_tv);
            moneyText = (TextView) view.findViewById(R.id.stroke_money_tv);
            carNameText = (TextView) view.findViewById(R.id.stroke_car_name_tv);
            carCodeText = (TextView) view.findViewById(R.id.stroke_car_code_tv);
            timeBucketText = (TextView) view.findViewById(R.id.stroke_time_bucket_tv);
            useTimeText = (TextView) view.findViewById(R.id.tv_use_car_time);
            actionText = (TextView) view.findViewById(R.id.tv_goto_do);
            dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        }
    }
}
