/*
 * Lists charge rules, one row per fee entry, with a second list of timed prices nested inside each
 * row. Each holder builds its own vertical layout manager and ChargeRuleFeeAdapter once, when it
 * is created. bindHolder then either feeds that inner adapter the entry's fee list or hides the
 * inner list and shows a fallback hint. setChargeFees replaces the outer list and refreshes every
 * row.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class ChargeRuleAdapter extends RecyclerView.Adapter<ChargeRuleAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setChargeFees runs; getItemCount treats that state like an empty list.
     */
    private List<ChargeFeeBean> chargeFees;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChargeRuleAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_rule, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    public void bindHolder(ViewHolder holder, int position) {
        ChargeFeeBean bean = chargeFees.get(position);
        holder.mTvFeeType.setText(bean.getFeeName());
        holder.mTvFeeType1.setText(bean.getFeeName());
        // Both branches set visibility as well as text, because a recycled holder may still carry
        // the visible state of a row that had fees.
        if (bean.getFeeList() != null && bean.getFeeList().size() > 0) {
            // Only the non-empty case hands a new list to the inner adapter; for an empty entry
            // the previous items stay in it but are hidden behind GONE.
            holder.feeAdapter.setFeeItems(bean.getFeeList());
            holder.mFeeList.setVisibility(View.VISIBLE);
            holder.mTvHint.setText("时间段");
            holder.mTvFeeType1.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHint.setText("暂无信息");
            holder.mFeeList.setVisibility(View.GONE);
            holder.mTvFeeType1.setVisibility(View.GONE);
        }
    }

    public void setChargeFees(List<ChargeFeeBean> chargeFees) {
        this.chargeFees = chargeFees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (chargeFees != null && chargeFees.size() > 0) {
            return chargeFees.size();
        } else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        @BindView(R.id.tv_fee_type)
        TextView mTvFeeType;
        @BindView(R.id.tv_fee_type1)
        TextView mTvFeeType1;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.fee_list)
        RecyclerView mFeeList;
        /**
         * One inner adapter per holder, reused across recycles, so binding a row never attaches a
         * new adapter.
         */
        private ChargeRuleFeeAdapter feeAdapter;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            // This must run after ButterKnife.bind, because mFeeList is only assigned by that
            // call.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mFeeList.setLayoutManager(manager);
            feeAdapter = new ChargeRuleFeeAdapter(context);
            mFeeList.setAdapter(feeAdapter);
        }
    }
}
