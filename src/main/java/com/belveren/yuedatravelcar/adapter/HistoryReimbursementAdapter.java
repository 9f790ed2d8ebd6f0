/*
 * Lists reimbursement records through a BaseAdapter over a list given at construction. Every
 * getView call inflates a new row from the inflater created in the constructor and binds a new
 * ViewHolder to it through ButterKnife. It then fills in the HTML-rendered status, the creation
 * time and the remark. The reason line is hidden when the remark is empty.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.HistoricalReimbursementBean;

import java.util.List;

public class HistoryReimbursementAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so it must not be
     * null.
     */
    private List<HistoricalReimbursementBean.DataBean> records;

    private LayoutInflater inflater;

    public HistoryReimbursementAdapter(Context context, List<HistoricalReimbursementBean.DataBean> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoricalReimbursementBean.DataBean reimbursement = records.get(position);
        // Because a new row is inflated on each call, the holder needs no tag and no reset of
        // earlier state.
        convertView = inflater.inflate(R.layout.item_history_reimbursement, null);
        ViewHolder holder = new ViewHolder(convertView);
        // The status string is parsed as HTML, so markup in it renders as styled text.
        holder.mTextStatus.setText(Html.fromHtml(reimbursement.getStatestr()));
        holder.mTextTime.setText(reimbursement.getCreateTime());
        holder.mTextReason.setText(reimbursement.getRemark());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the reason line. GONE
        // also gives up the line's space.
        if (TextUtils.isEmpty(reimbursement.getRemark())){
            holder.mTextReason.setVisibility(View.GONE);
        }else {
            holder.mTextReason.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text_status)
        TextView mTextStatus;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.text_reason)
        TextView mTextReason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
