/*
 * Lists charging piles, showing each pile's number, charge speed and a status label with a
 * matching icon. The class extends the raw RecyclerView.Adapter type, so its overrides take and
 * return the base holder, and onBindViewHolder casts back to this class's ViewHolder. Taps reach
 * an optional OnItemClickListener through each holder, which asks for its adapter position at
 * click time. setStakes replaces the list and refreshes all rows.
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

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.ChargeStakeBean;

import java.util.List;

public class ChargeStakeListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<ChargeStakeBean> stakes;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders built by createHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChargeStakeListAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_stake_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    public void bindHolder(ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, and that is 0 while stakes is
        // null, so stakes is non-null here.
        ChargeStakeBean bean = stakes.get(position);
        // The pile code is appended to a fixed label prefix.
        holder.mTvStakeNum.setText("电桩编号：" + bean.getPilecode());
        // An eletype of 1 selects the first label; any other value, including 0, selects the
        // second.
        holder.mTvStakeType.setText(bean.getEletype() == 1 ? "快充" : "慢充");
        // A status outside 0 to 3 clears the status text and icon, so a recycled row keeps neither.
        switch (bean.getStatus()) {
            case 0:
                holder.mTvStakeStatus.setText("不可用");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_unknow);
                break;
            case 1:
                holder.mTvStakeStatus.setText("空闲");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_free);
                break;
            case 2:
                holder.mTvStakeStatus.setText("充电中");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_charging);
                break;
            case 3:
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_booking);
                holder.mTvStakeStatus.setText("预约中");
                break;
            default:
                holder.mTvStakeStatus.setText("");
                holder.mIvStatus.setImageDrawable(null);
                break;
        }
    }

    public void setStakes(List<ChargeStakeBean> stakes) {
        this.stakes = stakes;
        notifyDataSetChanged();
    }

    /**
     * Passing null removes the listener, and onClick checks for that before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (stakes != null && stakes.size() > 0) {
            return stakes.size();
        } else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;

        @BindView(R.id.tv_stake_status)
        TextView mTvStakeStatus;
        @BindView(R.id.tv_stake_num)
        TextView mTvStakeNum;
        @BindView(R.id.tv_stake_type)
        TextView mTvStakeType;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition is read at tap time, so it reflects inserts or moves made
                // since the row was bound; during a pending layout change it can be
                // RecyclerView.NO_POSITION.
                itemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped row's root view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
