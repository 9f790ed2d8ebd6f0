/*
 * Shows a list of coupons with their amount, description and end date, and shows one of two views
 * to mark which of two coupon types each row has. bindHolder stores the row index in the holder
 * and fills the views. The click listener, set once per holder, reads the coupon at that stored
 * index from the shared list at tap time, so the list and the index must still agree when the user
 * taps. setCoupons swaps the list and refreshes every row.
 */
package com.belveren.yuedatravelcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.DiscountDetailActivity;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * sourceTag names the screen that opened the list: from the pay screen ("RechargePayActivity") a row
 * hands its coupon back, elsewhere it opens the coupon's detail. context is used to resolve the date
 * string resource.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context context;
    private List<CouponListBean.DataBean> coupons;
    private String sourceTag;

    public CouponAdapter(Context context, String tag) {
        this.sourceTag = tag;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Set before the null check, so the click handler always sees the index of the row this
        // holder last showed.
        holder.setPosition(position);
        if (coupons != null) {
            CouponListBean.DataBean dataBean = coupons.get(position);
            // The switch has only a default branch, so every coupon status takes the same path
            // below.
            switch (dataBean.getCouponStatus()) {
                default:
                    // Types other than 1 and 2 leave both views as they were, which on a recycled
                    // holder means whatever the previous row set.
                    switch (dataBean.getCouponType()) {
                        case 1:
                            holder.tvMark.setVisibility(View.VISIBLE);
                            holder.imgDiscount.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.tvMark.setVisibility(View.GONE);
                            holder.imgDiscount.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The end date fills the placeholder of the date_in_use string resource
                    // through String.format, using the adapter's context.
                    holder.coupinInDate.setText(String.format(context.getResources().getString(R.string.date_in_use), dataBean.getEndDate()));
                    // Appending an empty string turns the price into text, so setText always
                    // receives a string.
                    holder.tvDiscountAccount.setText(dataBean.getCouponPrice() + "");
                    holder.couponTitle.setText(dataBean.getEventDesc());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only null is handled separately; an empty list also gives 0 through size().
        return coupons == null ? 0 : coupons.size();
    }

    public void setCoupons(List<CouponListBean.DataBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds parent.getContext(). Inside this holder the name context refers to this field, not
         * the adapter's field, so the click handler below uses this one.
         */
        private Context context;

        public void setPosition(int position) {
            this.position = position;
        }

        private int position;

        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.tv_discount_account)
        TextView tvDiscountAccount;
        @BindView(R.id.img_discount)
        TextView imgDiscount;
        @BindView(R.id.coupon_title)
        TextView couponTitle;
        @BindView(R.id.coupin_in_date)
        TextView coupinInDate;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            // From the pay screen the row's coupon is posted as "coupon" and the list closes; elsewhere
            // it opens DiscountDetailActivity with the coupon's eventId under the "eventId" extra.
            // The coupon is looked up by the last bound position at click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("RechargePayActivity".equals(sourceTag)) {
                        EventBus.getDefault().post(new MessageEvent("coupon", coupons.get(position)));
                        ((Activity) context).finish();
                        return;
                    }
                    Intent intent = new Intent(context, DiscountDetailActivity.class);
                    // The detail screen receives only the eventId, not the whole coupon.
                    intent.putExtra("eventId",coupons.get(position).getEventId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
