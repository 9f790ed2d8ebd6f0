package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.TradingRecordListBean;

import java.util.List;

/**
 * Lists trading records. A month header is shown above a record whose month differs from that of
 * the record listed just before it.
 */
public class NewRechargeListAdapter extends RecyclerView.Adapter {
    private List<TradingRecordListBean.TradingRecordBean.RecordBean> records;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        return NewRechargeListAdapter.this.inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        NewRechargeListAdapter.this.bindViewHolder((NewRechargeListAdapter.ViewHolder)holder,position);
    }

    public NewRechargeListAdapter() {
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout_ attributes.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge_lis_newt, parent, false);
        return new ViewHolder(rowView, parent.getContext());
    }

    /**
     * Holds the month of the most recently bound record that showed a header. It is never reset,
     * including by setRecords.
     */
    public String lastMonth = "";

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        // Records with months A, A, B in that order show headers on the first and third
        // rows only.
        String prevMonth = position == 0 ? "" : records.get(position - 1).getMonth();
        if (!TextUtils.equals(prevMonth, records.get(position).getMonth())) {
            lastMonth = records.get(position).getMonth();
            holder.rl_month.setVisibility(View.VISIBLE);
            holder.tv_month.setText(lastMonth);
        } else {
            holder.rl_month.setVisibility(View.GONE);
        }

        holder.tv_title.setText(records.get(position).getTitle());
        holder.tv_time.setText(records.get(position).getPayTime());
        // "r" shows the fee with a minus sign in black, and "p" shows it with a plus sign in the
        // master color. Any other value leaves the amount blank.
        if (records.get(position).getAmount().equals("r")){
            holder.tv_money.setText("-"+records.get(position).getTotalFee());
            holder.tv_money.setTextColor(holder.context.getResources().getColor(R.color.text_black_363636));
        } else if (records.get(position).getAmount().equals("p")){
            holder.tv_money.setText("+"+records.get(position).getTotalFee());
            holder.tv_money.setTextColor(holder.context.getResources().getColor(R.color.master_color));
        } else {
            holder.tv_money.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Stays zero until setRecords is given a list.
        if (records != null && records.size() > 0)
            return records.size();
        else
            return 0;
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setRecords(List<TradingRecordListBean.TradingRecordBean.RecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_month)
        RelativeLayout rl_month;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_time)
        TextView tv_time;
        private Context context;
        private int position;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            ButterKnife.bind(this,itemView);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
