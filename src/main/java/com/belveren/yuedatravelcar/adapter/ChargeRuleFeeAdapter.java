/*
 * Shows the timed prices of one charge rule as rows of opening time and price; each
 * ChargeRuleAdapter row creates one of these as its inner adapter. The owning row pushes a list in
 * through setFeeItems, which replaces the items and redraws all rows. bindHolder copies two values
 * per row into the bound labels.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.ChargeFeeBean;

import java.util.List;

public class ChargeRuleFeeAdapter extends RecyclerView.Adapter<ChargeRuleFeeAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until the first setFeeItems call, and the list shows no rows until then.
     */
    private List<ChargeFeeBean.FeeListBean> feeItems;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChargeRuleFeeAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_rule_fee, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    public void bindHolder(ViewHolder holder, int position) {
        ChargeFeeBean.FeeListBean bean = feeItems.get(position);
        // Each row shows the entry's opening time beside its price, with no formatting added here.
        holder.mTvTimePeriod.setText(bean.getOpenTime());
        holder.mTvFee.setText(bean.getPrice());
    }

    public void setFeeItems(List<ChargeFeeBean.FeeListBean> feeItems) {
        this.feeItems = feeItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield zero rows.
        if (feeItems != null && feeItems.size() > 0) {
            return feeItems.size();
        } else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        @BindView(R.id.tv_time_period)
        TextView mTvTimePeriod;
        @BindView(R.id.tv_fee)
        TextView mTvFee;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }
    }
}
