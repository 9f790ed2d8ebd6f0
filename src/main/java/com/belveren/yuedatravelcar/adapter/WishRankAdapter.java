/*
 * Binds each ranking entry to a two-line recycler row, with the place above the user code and the
 * wish count below.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.net.result.WishRankBean;

import java.util.List;

/**
 * Rows of the wish ranking: place, angel code and wishes.
 */
public class WishRankAdapter extends RecyclerView.Adapter<WishRankAdapter.ViewHolder> {
    private Context context;
    private List<WishRankBean.DataBean> ranks;

    public WishRankAdapter(Context context, List<WishRankBean.DataBean> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform two-line item layout, whose text1 and text2 views the holder looks up
        // once per row.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WishRankBean.DataBean bean = ranks.get(position);
        // The place comes from the list position, so the list must already be in rank order;
        // position 0 shows "1" and two spaces before the code.
        holder.title.setText((position + 1) + "  " + bean.getWishUserCode());
        holder.count.setText(bean.getWishCount());
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    /**
     * Caches both text views so binding does not search the view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            count = view.findViewById(android.R.id.text2);
        }
    }
}
