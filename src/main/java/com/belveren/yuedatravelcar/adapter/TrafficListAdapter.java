/*
 * Shows traffic-violation records in a RecyclerView, one card per TrafficBean, and opens
 * TrafficViolationDetailsActivity with the tapped record. The list is unset until setData and is
 * extended by addData; getItemCount returns 0 until then. onCreateViewHolder and onBindViewHolder
 * hand off to createHolder and bindHolder, and bindHolder stores the position in the holder so its
 * click listener, attached once per holder, can read the current item from the adapter's list. On
 * API 21 and later every card is clipped to a rounded outline.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.TrafficViolationDetailsActivity;
import com.belveren.yuedatravelcar.net.result.TrafficBean;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 违章
 */
public class TrafficListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData; the holders' click listeners also read it, which is why ViewHolder is an
     * inner class.
     */
    private List<TrafficBean> dataList;
    /**
     * Built only on API 21 and later, where setOutlineProvider and setClipToOutline exist; one
     * instance with the d12 radius is shared by all cards.
     */
    private RoundOutlineProvider outlineProvider;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TrafficListAdapter(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            float radius = context.getResources().getDimension(R.dimen.d12);
            outlineProvider = new RoundOutlineProvider(radius);
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches the item itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_list, parent, false);
        ViewHolder holder = new ViewHolder(itemView, parent.getContext());
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Stored first so a tap on a recycled holder opens the item now bound, not the one it
        // showed before.
        holder.setPosition(position);
        holder.trafficCarType.setText(dataList.get(position).getVehNo());
        if (Build.VERSION.SDK_INT >= 21) {
            holder.itemView.setOutlineProvider(outlineProvider);
            holder.itemView.setClipToOutline(true);
        }
        // The deal icon is visible only when the status equals this literal and GONE otherwise, so
        // a recycled row never keeps an old icon.
        holder.trafficCarDealIv.setVisibility(((("").equals(dataList.get(position).getStatus())) ? View.VISIBLE : View.GONE));
        // status must not be null, because its hashCode is taken below.
        String status = dataList.get(position).getStatus();
        // status is matched by hash first, then by the exact value
        int state = -1;
        // States 0, 1 and 2 select str_insearch, str_no_pay and str_pay_ok below; a status
        // matching no branch keeps state at -1.
        switch (status.hashCode()) {
            case 73:
                if (status.equals("")) {
                    state = 0;
                }
                break;
            case 78:
                if (status.equals("")) {
                    state = 1;
                }
                break;
            case 89:
                if (status.equals("")) {
                    state = 2;
                }
                break;
            default:
                break;
        }
        switch (state) {
            case 0:
                holder.trafficCarState.setText(R.string.str_insearch);
                break;
            case 1:
                holder.trafficCarState.setText(R.string.str_no_pay);
                break;
            case 2:
                holder.trafficCarState.setText(R.string.str_pay_ok);
                break;
            // With state -1 the state TextView is not written, so it keeps whatever text it had.
            default:
                break;
        }
        // Null fields show as blank text, and score and fine below fall back to "0", so no
        // TextView receives null.
        holder.trafficCarNameCode.setText((dataList.get(position).getVehNo() != null ? dataList.get(position).getVehNo() : ""));
        holder.trafficOrderNo.setText((dataList.get(position).getOrderNo() != null ? dataList.get(position).getOrderNo() : ""));
        holder.trafficOrderTime.setText((dataList.get(position).getDate() != null ? dataList.get(position).getDate() : ""));
        String score = (dataList.get(position).getPoint() != null ? dataList.get(position).getPoint() : "0");
        holder.trafficOrderScore.setText("" + score + "");
        String fine = (dataList.get(position).getPayment() != null ? dataList.get(position).getPayment() : "0");
        holder.trafficOrderFine.setText("" + fine + "");
    }

    @Override
    public int getItemCount() {
        // Returns 0 both before setData and for an empty list, so bindHolder is never reached
        // without data.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Replaces the list reference rather than its contents and redraws every row; passing null
     * shows no rows.
     */
    public void setData(List<TrafficBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, so setData must first have supplied a modifiable list;
     * the whole list is then redrawn.
     */
    public void addData(List<TrafficBean> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the item last bound, written by setPosition from bindHolder and read when
         * the card is tapped.
         */
        private int position;
        private Context context;
        @BindView(R.id.traffic_car_type)
        TextView trafficCarType;
        @BindView(R.id.traffic_car_state)
        TextView trafficCarState;
        @BindView(R.id.traffic_car_name_code)
        TextView trafficCarNameCode;
        @BindView(R.id.traffic_order_no)
        TextView trafficOrderNo;
        @BindView(R.id.traffic_order_time)
        TextView trafficOrderTime;
        @BindView(R.id.traffic_order_score)
        TextView trafficOrderScore;
        @BindView(R.id.traffic_order_fine)
        TextView trafficOrderFine;
        @BindView(R.id.traffic_car_deal_iv)
        ImageView trafficCarDealIv;
        @BindView(R.id.traffic_car_time_tv)
        TextView trafficCarTimeTv;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // Attached once per holder rather than per bind; which record it opens depends only on
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TrafficViolationDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The record is cast to Serializable for the Bundle, so TrafficBean must
                    // implement it or the tap throws ClassCastException; it travels under the key
                    // trafficList.
                    bundle.putSerializable("trafficList", (Serializable) dataList.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
