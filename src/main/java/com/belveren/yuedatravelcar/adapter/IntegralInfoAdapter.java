/*
 * Shows a user's points history in a RecyclerView, from a list given at construction.
 * onCreateViewHolder inflates each row with the inflater built once from the constructor context,
 * and a ViewHolder bound through ButterKnife. onBindViewHolder fills the remark, the time string
 * and a signed score whose sign and colour come from the score type.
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
import com.belveren.yuedatravelcar.net.result.IntegralListBean;

import java.util.List;

public class IntegralInfoAdapter extends RecyclerView.Adapter<IntegralInfoAdapter.ViewHolder> {

    private Context context;

    /**
     * Held by reference. getItemCount tolerates null, and only then is records.get never reached.
     */
    private List<IntegralListBean.DataBean.ListUserScoreOperationExtBean> records;

    private LayoutInflater inflater;

    public IntegralInfoAdapter(Context context, List<IntegralListBean.DataBean.ListUserScoreOperationExtBean> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout_ attributes.
        View view = inflater.inflate(R.layout.item_integral_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the bound position on the holder before its views are filled.
        holder.setPosition(position);
        IntegralListBean.DataBean.ListUserScoreOperationExtBean scoreOperation = records.get(position);
        holder.mTextType.setText(scoreOperation.getRemark());
        holder.mTextTime.setText(scoreOperation.getCreateTimeString());
        // A positive score type means points were spent: type 1 with score 50 shows "-50" in
        // master_color. Type 0 or below shows "+50" in assist_color. The score is printed as it
        // comes, with the sign only prefixed.
        if (scoreOperation.getScoreType() > 0) {
            holder.mTextNum.setText("-" + scoreOperation.getScore());
            holder.mTextNum.setTextColor(context.getResources().getColor(R.color.master_color));
        } else {
            holder.mTextNum.setText("+" + scoreOperation.getScore());
            holder.mTextNum.setTextColor(context.getResources().getColor(R.color.assist_color));
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (records != null && records.size() > 0) {
            return records.size();
        }
        return 0;
    }



    /**
     * Inner, non-static holder that keeps its own context and the last position passed through
     * setPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private int position;

        @BindView(R.id.act_integral_info_text_type)
        TextView mTextType;
        @BindView(R.id.act_integral_info_text_time)
        TextView mTextTime;
        @BindView(R.id.act_integral_info_text_num)
        TextView mTextNum;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
