/*
 * Shows a list of coupons in a RecyclerView, and switches each row between a cash amount and a
 * discount figure by coupon type. The list arrives later through setCoupons, and addCoupons
 * appends to that same list. onBindViewHolder stores the row index in the holder, and the click
 * listeners that each holder creates once read that index at click time to pick the coupon. The
 * source string fixed at construction decides what the use button does: it either hands the coupon
 * back to the calling screen as a result, or opens the main screen.
 */
package com.belveren.yuedatravelcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.DiscountDetailActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity_new.CouponsActivity;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private List<CouponListBean.DataBean> coupons;
    private Context context;
    /**
     * Compared with "pay_use" on every use-button click by calling equals on it, so it must not be
     * null.
     */
    private String source;

    public CouponsAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons, parent, false);
        ViewHolder vh = new ViewHolder(itemView, parent.getContext());
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index is stored before the null checks, so the click listeners use this row's index
        // even when the row is left unfilled.
        holder.setPosition(position);
        // With a null list or a null element, the row keeps whatever a recycled holder last
        // showed.
        if (coupons == null || coupons.get(position) == null) {
            return;
        }

        CouponListBean.DataBean coupon = coupons.get(position);
        // Types other than 1 and 2 change no visibility, so a recycled row keeps the layout of its
        // previous coupon.
        switch (coupon.getCouponType()) {
            case 1:// 1 代金券
                holder.tvRmbSymbol.setVisibility(View.VISIBLE);
                holder.tvAmount.setVisibility(View.VISIBLE);
                holder.tvDiscountNum.setVisibility(View.GONE);
                holder.tvDiscountText.setVisibility(View.GONE);
                // The price is turned into a string by concatenation and then trimmed, so 12.50
                // shows as "12.5" and 20.0 shows as "20".
                holder.tvAmount.setText(formatPrice("" + coupon.getCouponPrice()));
                break;
            case 2:// 2 折扣
                holder.tvRmbSymbol.setVisibility(View.GONE);
                holder.tvAmount.setVisibility(View.GONE);
                holder.tvDiscountNum.setVisibility(View.VISIBLE);
                holder.tvDiscountText.setVisibility(View.VISIBLE);
                holder.tvDiscountNum.setText(formatPrice("" + coupon.getCouponPrice()));
                break;
        }

        // A null or empty end date clears the text, so a recycled row does not show an older
        // coupon's date.
        if (coupon.getEndDate() != null && coupon.getEndDate().length() > 0) {
            holder.tvDate.setText(String.format(context.getResources().getString(R.string.date_in_use), coupon.getEndDate()));
        } else {
            holder.tvDate.setText("");
        }

        holder.tvCouponName.setText(coupon.getEventTitle() != null ? coupon.getEventTitle() : "");
    }

    /**
     * Trims only when a "." appears after the first character. "10.50" loses its trailing zero and
     * becomes "10.5". "10.00" becomes "10." and then "10". "100" has no dot and is left as it is.
     */
    private String formatPrice(String price) {
        if (price.indexOf(".") > 0) {
            //去掉多余的0
            price = price.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            price = price.replaceAll("[.]$", "");
        }
        return price;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is why the adapter can be attached before any data
        // arrives.
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setCoupons(List<CouponListBean.DataBean> coupons) {
        this.coupons = coupons;
        this.notifyDataSetChanged();
    }

    /**
     * Requires that setCoupons has already supplied a list that supports addAll, because the new
     * items are added into that same list.
     */
    public void addCoupons(List<CouponListBean.DataBean> coupons) {
        this.coupons.addAll(coupons);
        this.notifyDataSetChanged();
    }

    /**
     * Non-static, so its listeners can reach the adapter's coupons and source.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rmb_symbol)
        TextView tvRmbSymbol;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_discount_num)
        TextView tvDiscountNum;
        @BindView(R.id.tv_discount_text)
        TextView tvDiscountText;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_use_rules)
        TextView tvUseRules;
        @BindView(R.id.bt_goto_use)
        Button btGotoUse;
        private int position;

        public ViewHolder(View view, final Context context) {
            super(view);
            ButterKnife.bind(this, view);
            // Attached once per holder. Rebinding only changes position, so a click always acts on
            // the coupon now shown.
            tvUseRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscountDetailActivity.class);
                    // The detail screen receives the publish event id under the key "eventId".
                    intent.putExtra("eventId", coupons.get(position).getPublishEventId());
                    context.startActivity(intent);
                }
            });
            btGotoUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the pay path, the context must be a CouponsActivity, because it is cast
                    // in order to return both ids as RESULT_OK before that activity is finished.
                    if (source.equals("pay_use")) {
                        Intent intent = new Intent();
                        intent.putExtra("eventId", coupons.get(position).getEventId());
                        intent.putExtra("publishEventId", coupons.get(position).getPublishEventId());
                        ((CouponsActivity) context).setResult(Activity.RESULT_OK, intent);
                        ActivityStack.getInstance().finishActivity(CouponsActivity.class);
                    } else {
                        // Otherwise, posts a drawer-closing message, opens MainActivity and
                        // finishes the coupons screen.
                        EventBus.getDefault().post(new MessageEvent("CLOSEDRAWERS_MSG", new Object()));
                        context.startActivity(new Intent(context, MainActivity.class));
                        ActivityStack.getInstance().finishActivity(CouponsActivity.class);
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
