/*
 * Lists credit-score changes in a RecyclerView, one row per operation with a title, a time and a
 * signed score. The list is given to the constructor by reference. Each bind picks the sign and
 * the colour of the score from the entry's status.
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
import com.belveren.yuedatravelcar.net.result.CreditBean;

import java.util.List;

public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.ViewHolder> {
    private List<CreditBean.ListUserCreditOperationExtBean> credits;
    private Context context;
    private LayoutInflater inflater;

    public CreditAdapter(Context context, List<CreditBean.ListUserCreditOperationExtBean> credits) {
        this.context = context;
        // The list is kept by reference, so later changes to it show up only after a notify call
        // on this adapter.
        this.credits = credits;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout_ attributes.
        View itemView = inflater.inflate(R.layout.item_credit_list, parent, false);
        ViewHolder vh = new ViewHolder(itemView, parent.getContext());
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        // Assumes the list is non-null whenever there are rows to bind, which holds because
        // getItemCount returns 0 for a null list.
        CreditBean.ListUserCreditOperationExtBean credit = credits.get(position);
        holder.mTextType.setText(credit.getTitle());
        holder.mTextTime.setText(credit.getTimeString());
        // A positive status is shown as a deduction in master_color, so status 1 with score 5
        // reads "-5". A status of zero or below reads "+5" in assist_color.
        if (credit.getStatus() > 0) {
            holder.mTextNum.setText("-" + credit.getCreditScore());
            holder.mTextNum.setTextColor(context.getResources().getColor(R.color.master_color));
        } else {
            holder.mTextNum.setText("+" + credit.getCreditScore());
            holder.mTextNum.setTextColor(context.getResources().getColor(R.color.assist_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return credits != null && credits.size() > 0 ? credits.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.act_my_credit_text_type)
        TextView mTextType;
        @BindView(R.id.act_my_credit_time)
        TextView mTextTime;
        @BindView(R.id.act_my_credit_text_money)
        TextView mTextNum;
        private Context context;
        private int position;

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
