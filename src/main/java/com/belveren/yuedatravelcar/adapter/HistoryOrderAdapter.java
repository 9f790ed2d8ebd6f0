/*
 * Feeds a RecyclerView with a car owner's past orders. The list starts null and arrives through
 * setOrders, which redraws every row; until then getItemCount reports zero, so no row is bound.
 * Each row shows the order number, amount due, end mileage and a status label. Every row loads the
 * same image from the URL given to the constructor.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.OwnerHistoryOrderBean;

import java.util.List;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.ViewHolder> {

    private Context context;
    private List<OwnerHistoryOrderBean.VehControlListBean> orders;
    /**
     * A single image URL shared by all rows, fixed at construction.
     */
    private String imageUrl;

    public HistoryOrderAdapter(String imageUrl, Context context) {
        this.imageUrl = imageUrl;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout_ attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
        return new HistoryOrderAdapter.ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OwnerHistoryOrderBean.VehControlListBean order = orders.get(position);
        // The car-type text view receives the order number.
        String modelName = order.getOrderNo();
        holder.tvCartype.setText(modelName);
        // Plain concatenation: a needPay of 35.5 shows "¥35.5", and the mileage below shows, for
        // example, "120km".
        holder.tvCahrge.setText("¥" + order.getNeedPay());
        holder.tvDistance.setText(order.getEndMileage() + "km");
        // Glide shows the placeholder until the shared image loads into this row's ImageView.
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.bg_default_210)
                .into(holder.ivCarImg);

        // Codes 0 and 2 to 7 map to labels. Code 1 and any other code fall to default and clear
        // the text, so a reused row never keeps an old label.
        switch (order.getStatus()){
            case 0:
                holder.tvCarStatus.setText("未支付");
                break;
            case 2:
                holder.tvCarStatus.setText("已预约");
                break;
            case 3:
                holder.tvCarStatus.setText("已欠费");
                break;
            case 4:
                holder.tvCarStatus.setText("查询违章中");
                break;
            case 5:
                holder.tvCarStatus.setText("违章未处理");
                break;
            case 6:
                holder.tvCarStatus.setText("已完结");
                break;
            case 7:
                holder.tvCarStatus.setText("已取消");
                break;
            default:
                holder.tvCarStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (orders != null && orders.size() > 0) {
            return orders.size();
        }
        return 0;
    }

    /**
     * Replaces the list by reference and redraws all rows. Passing null empties the view.
     */
    public void setOrders(List<OwnerHistoryOrderBean.VehControlListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_car_img)
        ImageView ivCarImg;
        @BindView(R.id.tv_cartype)
        TextView tvCartype;
        @BindView(R.id.tv_car_status)
        TextView tvCarStatus;
        @BindView(R.id.tv_cahrge)
        TextView tvCahrge;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
