/*
 * Adapts a list of service requests to RecyclerView rows built from the platform's two-line list
 * item: the wish name on the first line and its time on the second. A tap forwards the view and
 * the row's position to an optional OnItemClickListener.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.net.result.AskHelpHistoryBean;

import java.util.List;

/**
 * One row per service request: the wish and its time. A tap reports the row's position.
 */
public class AskHistoryAdapter extends RecyclerView.Adapter<AskHistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter itself.
     */
    private final List<AskHelpHistoryBean.HistoryBean> items;
    private OnItemClickListener listener;

    public AskHistoryAdapter(Context context, List<AskHelpHistoryBean.HistoryBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // android.R.layout.simple_list_item_2 supplies text1 and text2, which the ViewHolder looks
        // up.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AskHelpHistoryBean.HistoryBean item = items.get(position);
        holder.name.setText(item.getWishName());
        holder.time.setText(item.getWishTime());
        // A new click listener is attached on every bind. It captures the position from bind time,
        // so a later change to the list without a rebind reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set after binding. With
                // none set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null, because its size is read directly.
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            time = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
