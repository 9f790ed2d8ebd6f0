/*
 * Feeds a RecyclerView from a list of angel entries, one row per entry built from the
 * item_angel_list layout. onCreateViewHolder and onBindViewHolder hand off to the public
 * createHolder and bindHolder. Binding writes no entry fields into the row. It only attaches a
 * click handler that reports the row view and its bound position to the listener registered
 * through setListener.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.AngelListBean;

import java.util.List;

public class AngelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AngelListBean.Angel> angels;

    private LayoutInflater inflater;

    private OnAngelClickListener listener;

    @Override
    public int getItemCount() {
        // The list reference is stored as given, so the count tracks whatever the caller's list
        // currently holds.
        return angels.size();
    }

    public AngelAdapter(Context context, List<AngelListBean.Angel> angels) {
        this.context = context;
        this.angels = angels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is the only place in this adapter that makes
        // holders, and it always returns an AngelViewHolder.
        bindHolder((AngelViewHolder) viewHolder, i);
    }

    public AngelViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the layout params against the
        // RecyclerView without adding the view, which the RecyclerView does itself.
        View v = inflater.inflate(R.layout.item_angel_list, parent, false);
        AngelViewHolder holder = new AngelViewHolder(context, v);
        return holder;
    }

    public void bindHolder(final AngelViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when this row was last bound, not
                // looked up at click time.
                listener.onItemClick(holder.itemView, position);
            }
        });
    }

    public void setListener(OnAngelClickListener listener) {
        this.listener = listener;
    }

    public interface OnAngelClickListener {
        void onItemClick(View view, int position);
    }

    public class AngelViewHolder extends RecyclerView.ViewHolder {

        public AngelViewHolder(Context context, View v) {
            super(v);
        }
    }

}
