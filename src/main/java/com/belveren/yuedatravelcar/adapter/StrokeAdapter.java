/*
 * Shows a user's trip orders as rounded cards in a RecyclerView and opens the matching screen when
 * a card is tapped. setOrders or addOrders fill the orders list and trigger a full rebind;
 * onBindViewHolder writes each order's fields into a StrokeViewHolder, chooses which parts to show
 * from the order status, and stores the row position as the card's tag. The adapter itself is the
 * click and long-click listener for every card, and onClick reads that tag back to pick the order
 * for openOrderPage. Rounded corners use one RoundOutlineProvider shared by all cards on API 21
 * and above.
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
import com.belveren.yuedatravelcar.activity_new.CarControllerNewActivity;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.result.OrderBean;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行程记录适配器
 */
public class StrokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;

    /**
     * Starts empty so getItemCount works before any data arrives; setOrders replaces this
     * reference with the caller's list and addOrders appends into whichever list is current, so a
     * null passed to setOrders makes later counts throw.
     */
    private List<OrderBean> orders = new ArrayList<>();                      // 订单列表数据

    /**
     * Created only on API 21 and above and null otherwise; onBindViewHolder reads it under the
     * same version check, so the null never reaches setOutlineProvider.
     */
    private RoundOutlineProvider outlineProvider;                                  // 条目圆角轮廓

    /**
     * 构造方法
     */
    public StrokeAdapter(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= 21) {
            // One provider, with the d12 dimension as corner radius, is created here and reused
            // for every card rather than per bind.
            outlineProvider = new RoundOutlineProvider(context.getResources().getDimension(R.dimen.d12));
        }
    }

    /**
     * 设置数据
     */
    public void setOrders(List<OrderBean> orders) {
        // The caller's list object itself is kept, so a later addOrders appends into that same
        // list.
        this.orders = orders;

        // 通知数据发生改变
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addOrders(List<OrderBean> orders) {
        // Appends to the current list, so the list from setOrders must support addAll; the full
        // notify that follows rebinds every row and so refreshes their position tags.
        this.orders.addAll(orders);

        // 通知数据发生改变
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own width and height parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stroke, parent, false);

        return new StrokeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 设置点击事件
        holder.itemView.setTag(position);
        // The position tag and this adapter as listener are set on every bind, so a recycled view
        // carries the position of the order it now shows.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        // Android 5.0及以上实现圆角
        if (Build.VERSION.SDK_INT >= 21) {
            holder.itemView.setOutlineProvider(outlineProvider);
            holder.itemView.setClipToOutline(true);
        }

        StrokeViewHolder strokeViewHolder = (StrokeViewHolder) holder;

        // A null entry in the list skips all the setters below, so the recycled holder keeps
        // whatever it last displayed.
        OrderBean order = orders.get(position);

        if (order != null) {
            // Each field falls back when null: a missing name or plate shows empty, and missing
            // amounts show zero with their unit, so needPay null reads "0元" while a mileage of
            // 12.5 reads "12.5公里".
            strokeViewHolder.carNameText.setText(order.getVehicleTypeName() != null ? order.getVehicleTypeName() : "");
            strokeViewHolder.carCodeText.setText(order.getVehNo() != null ? order.getVehNo() : "");
            strokeViewHolder.timeText.setText(formatCreateTime(order.getCreateTime() != null ? order.getCreateTime(): ""));
            strokeViewHolder.shortMoneyText.setText(order.getNeedPay() != null ? order.getNeedPay() + "元" : "0元");
            strokeViewHolder.shortDistanceText.setText(order.getUseMileage() != null ? order.getUseMileage() + "公里" : "0公里");
            strokeViewHolder.shortTimeText.setText(order.getUseTime() != null ? order.getUseTime() + "分钟" : "0分钟");

            String pickupBranch = order.getPickupBranchName() != null ? order.getPickupBranchName() : "";
            // The return branch carries its own separator, so pickup "A" with return "B" reads "A
            // - B" and pickup "A" with no return branch reads just "A".
            String returnBranch = order.getReturnBranchName() != null ? " - " + order.getReturnBranchName() : "";

            // Every case sets stateText and the visibility of moneyText, dataLayout,
            // positionLayout and goToDoText, because holders are recycled and would otherwise keep
            // a previous order's layout; a status outside 0 to 7 matches no case and keeps that
            // previous state.
            switch (order.getStatus()) {
                case 0:     // 未支付
                    strokeViewHolder.stateText.setText(R.string.status_nopay);

                    // Unpaid and in-debt orders (0 and 3) are the only ones that show the amount
                    // and the "去支付" action; other statuses make the amount INVISIBLE so it keeps
                    // its space in the row.
                    strokeViewHolder.moneyText.setVisibility(View.VISIBLE);
                    strokeViewHolder.moneyText.setText("¥" + (order.getNeedPay() != null ? order.getNeedPay() : "0"));
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.VISIBLE);
                    strokeViewHolder.goToDoText.setText("去支付");
                    break;
                case 1:     // 未取车
                    strokeViewHolder.stateText.setText(R.string.status_order);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    break;
                case 2:     // 已取车
                    strokeViewHolder.stateText.setText(R.string.status_use);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    break;
                case 3:     // 欠费
                    strokeViewHolder.stateText.setText(R.string.status_debt);

                    strokeViewHolder.moneyText.setVisibility(View.VISIBLE);
                    strokeViewHolder.moneyText.setText("¥" + (order.getNeedPay() != null ? order.getNeedPay() : "0"));
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.VISIBLE);
                    strokeViewHolder.goToDoText.setText("去支付");
                    break;
                case 4:     // 搜索中
                    strokeViewHolder.stateText.setText(R.string.status_search);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    break;
                case 5:     // 待处理
                    strokeViewHolder.stateText.setText(R.string.status_dealwith);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText(pickupBranch + returnBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.VISIBLE);
                    // Status 5 alone shows the "去处理" action, with the amount hidden.
                    strokeViewHolder.goToDoText.setText("去处理");
                    break;
                case 6:     // 已结束
                    strokeViewHolder.stateText.setText(R.string.status_finish);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    strokeViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    // Finished orders keep the time and mileage data but hide the branch row, so
                    // branchText is left untouched.
                    strokeViewHolder.positionLayout.setVisibility(View.GONE);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    break;
                case 7:     // 已取消
                    strokeViewHolder.stateText.setText(R.string.status_cancel);

                    strokeViewHolder.moneyText.setVisibility(View.INVISIBLE);
                    // Cancelled orders hide the data row and show only the pickup branch, prefixed
                    // with "网点"; the return branch is not shown.
                    strokeViewHolder.dataLayout.setVisibility(View.GONE);
                    strokeViewHolder.positionLayout.setVisibility(View.VISIBLE);
                    strokeViewHolder.branchText.setText("网点" + pickupBranch);
                    strokeViewHolder.goToDoText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(View view) {
        // Every click is logged first; only a view whose id is item_stroke_contain_rl opens an
        // order, and since the listener sits on holder.itemView, the root of the item_stroke
        // layout must carry that id.
        PushLogger.log("StrokeAdapter", "onClick view: " + view);
        switch (view.getId()) {
            case R.id.item_stroke_contain_rl:       // 打开订单页
                openOrderPage(view);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        PushLogger.log("StrokeAdapter", "onLongClick view: " + view);
        switch (view.getId()) {
            case R.id.item_stroke_contain_rl:       // 订单长按事件
                onItemLongPress(view);
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * 打开订单页/订单详情页
     */
    private void openOrderPage(View view) {
        Object tag = view.getTag();
        // The tag is the position stored at the last bind; anything that is not an Integer is
        // ignored.
        if (tag instanceof Integer) {
            int index = (Integer) tag;
            OrderBean order = orders.get(index);

            // 状态为1时跳转到用车页面，否则跳转到行程详情页
            if (order.getStatus() == 1) {
                // The car control screen receives only orderNo, while trip details also receives
                // publishVehicleId; a null in either becomes an empty string extra.
                Intent intent = new Intent(context, CarControllerNewActivity.class);
                intent.putExtra("orderNo", order.getOrderNo() != null ? order.getOrderNo() : "");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, TripDetailsNewActivity.class);
                intent.putExtra("orderNo", order.getOrderNo() != null ? order.getOrderNo() : "");
                intent.putExtra("publishVehicleId", order.getPublishVehicleId() != null ? order.getPublishVehicleId() : "");
                context.startActivity(intent);
            }
        }
    }

    /**
     *  订单长按事件
     */
    private void onItemLongPress(View view) {

    }

    /**
     * 格式化订单创建时间
     */
    private String formatCreateTime(String str) {
        // Converts "yyyy-MM-dd HH:mm:ss" text to the "yyyy年MM月dd日 HH:mm" form, dropping the
        // seconds; an empty or unparseable string raises inside the try and yields an empty
        // string, which is why the caller passes "" for a null time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(str);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            return format2.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Looks every row view up once when the holder is created, so binding only sets text and
     * visibility on the stored references.
     */
    public static class StrokeViewHolder extends RecyclerView.ViewHolder {
        TextView carNameText;           // 车名
        TextView carCodeText;           // 车牌号
        TextView typeText;              // 订单类型
        TextView stateText;             // 订单状态
        TextView moneyText;             // 总计
        TextView timeText;              // 创建时间
        TextView timeBucketText;        // 时间段
        TextView branchText;            // 网点

        TextView shortMoneyText;        // 短租订单金额
        TextView shortDistanceText;     // 短租订单里程数
        TextView shortTimeText;         // 短租订单用车时长

        TextView goToDoText;            // 去支付/去处理

        LinearLayout dataLayout;        // 包含时间、里程等数据的布局
        LinearLayout positionLayout;    // 包含网点位置数据的布局

        StrokeViewHolder(View itemView) {
            super(itemView);
            carNameText = (TextView) itemView.findViewById(R.id.stroke_car_name_tv);
            carCodeText = (TextView) itemView.findViewById(R.id.stroke_car_code_tv);
            typeText = (TextView) itemView.findViewById(R.id.stroke_type_tv);
            stateText = (TextView) itemView.findViewById(R.id.stroke_state_tv);
            moneyText = (TextView) itemView.findViewById(R.id.stroke_money_tv);
            timeText = (TextView) itemView.findViewById(R.id.stroke_time_tv);
            timeBucketText = (TextView) itemView.findViewById(R.id.stroke_time_bucket_tv);
            branchText = (TextView) itemView.findViewById(R.id.stroke_branch_tv);

            shortMoneyText = (TextView) itemView.findViewById(R.id.stroke_short_money_tv);
            shortDistanceText = (TextView) itemView.findViewById(R.id.stroke_short_distance_tv);
            shortTimeText = (TextView) itemView.findViewById(R.id.stroke_short_time_tv);

            goToDoText = (TextView) itemView.findViewById(R.id.tv_goto_do);

            dataLayout = (LinearLayout) itemView.findViewById(R.id.ll_data);
            positionLayout = (LinearLayout) itemView.findViewById(R.id.ll_stroke_position);
        }
    }
}
