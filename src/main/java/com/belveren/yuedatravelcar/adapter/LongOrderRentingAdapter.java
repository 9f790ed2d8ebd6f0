/*
 * Lists long-term rental orders in a RecyclerView and routes a tap on each row's button to the
 * matching screen. setData swaps in the whole list and redraws. onCreateViewHolder inflates a row
 * and wires its click listener once, while onBindViewHolder fills the views from the order at a
 * position and stores that position on the holder. The click handler reads the list at the stored
 * position when tapped, so it sees whatever list was last set. The flag passed to the constructor
 * is forwarded unchanged to the order detail screen.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.activity.NewRechargePayActivity;
import com.belveren.yuedatravelcar.activity.RenewalOrderDetailActivity;
import com.belveren.yuedatravelcar.net.result.LongOrderListBean;

import java.util.List;

public class LongOrderRentingAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is first called; getItemCount treats that as zero rows.
     */
    private List<LongOrderListBean.ResultListBean> list;
    private boolean loading = false;
    private Context context;
    /**
     * Passed through as the flag extra for the order detail screen; the adapter itself never
     * branches on it.
     */
    private int flag;

    public LongOrderRentingAdapter(int flag, Context context) {
        this.flag = flag;
        this.context = context;
    }

    public void setData(List<LongOrderListBean.ResultListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void bindViewHolder(LongOrderRentingAdapter.ViewHolder holder, final int position) {
        // The position is saved first because the button listener is created once per holder and
        // has no other way to know which order the row currently shows.
        holder.setPosition(position);

        holder.mOrderListLogo.setImageURI(list.get(position).getVehPic());
        // A null or empty start time hides the time view; the text is still set in either case.
        if (!TextUtils.isEmpty(list.get(position).getStartTimeStr())) {
            holder.mOrderListTime.setVisibility(View.VISIBLE);
        }else {
            holder.mOrderListTime.setVisibility(View.GONE);
        }
        holder.mOrderListTime.setText(list.get(position).getStartTimeStr());

        // The continuation text is parsed as HTML and shown only when it is present.
        if (!TextUtils.isEmpty(list.get(position).getContinuedStr())) {
            holder.mTextOrderType.setVisibility(View.VISIBLE);
            holder.mTextOrderType.setText(Html.fromHtml(list.get(position).getContinuedStr()));
        }else {
            holder.mTextOrderType.setVisibility(View.GONE);
        }


        holder.mOrderListType.setText(list.get(position).getVehicleBrand());
        holder.mOrderListOrderno.setText(list.get(position).getOrderNoStr());

            holder.mOrderListStatus.setText(Html.fromHtml(list.get(position).getStatusStr()));

        // The plate number view is hidden when the order has no vehicle number.
        if (!TextUtils.isEmpty(list.get(position).getVehNo())) {
            holder.mTextCarNum.setVisibility(View.VISIBLE);
            holder.mTextCarNum.setText(list.get(position).getVehNo());
        }else {
            holder.mTextCarNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LongOrderRentingAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LongOrderRentingAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout_ attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_order_rent, parent, false);
        return new LongOrderRentingAdapter.ViewHolder(view, parent.getContext());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_list_logo)
        SimpleDraweeView mOrderListLogo;
        @BindView(R.id.order_list_type)
        TextView mOrderListType;
        @BindView(R.id.order_list_orderno)
        TextView mOrderListOrderno;
        @BindView(R.id.order_list_status)
        TextView mOrderListStatus;
        @BindView(R.id.tv_envlate)
        TextView mTvEnvlate;
        @BindView(R.id.itemtype1_btn)
        LinearLayout mItemtype1Btn;
        @BindView(R.id.line_change_guide)
        TextView mLineChangeGuide;
        @BindView(R.id.order_list_time)
        TextView mOrderListTime;
        @BindView(R.id.order_long_type)
        TextView mTextOrderType;
        @BindView(R.id.text_car_num)
        TextView mTextCarNum;
        private Context context;
        /**
         * Updated by bindViewHolder on every bind; it stays 0 until the first bind.
         */
        private int position;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);

            // Registered once per holder, not on each bind, so the listener depends on position
            // being refreshed every time the holder is reused.
            mItemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Status 3 or 8 sends the user to the payment screen with the fixed extras
                    // castType 3 and use_type B; any other status opens one of the two detail
                    // screens.
                    if (list.get(position).getStatus() == 3 || list.get(position).getStatus() == 8) {

                        Intent intent = new Intent(context, NewRechargePayActivity.class);
                        intent.putExtra("castType", "3");
                        intent.putExtra("use_type", "B");
                        intent.putExtra("orderNo", list.get(position).getOrderNo());
                        context.startActivity(intent);

                    } else {

                        // When the continued code equals D, the renewal detail screen opens with
                        // only the order number. A null code falls to the else branch, because
                        // equals is called on the literal.
                        if ("D".equals(list.get(position).getContinued())) {
                            Intent intent = new Intent(context, RenewalOrderDetailActivity.class);
                            intent.putExtra("orderNo", list.get(position).getOrderNo());
                            context.startActivity(intent);
                        } else {
                            // The long-rent detail screen gets the adapter flag, the status, the
                            // continued code and the vehicle number along with the order number.
                            Intent intent = new Intent(context, LongRentOrderDetailActivity.class);
                            intent.putExtra("flag", flag);
                            intent.putExtra("status", list.get(position).getStatus());
                            intent.putExtra("orderNo", list.get(position).getOrderNo());
                            intent.putExtra("longType", list.get(position).getContinued());
                            intent.putExtra("vehNo", list.get(position).getVehNo());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
