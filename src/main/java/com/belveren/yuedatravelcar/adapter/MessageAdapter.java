/*
 * Shows messages in a RecyclerView, hiding those whose visibility flag is 0 and opening the
 * content of the others in a masked web view when tapped. setData replaces the list and redraws.
 * Each bind either collapses the row root or fills in the title and description and attaches the
 * tap handler.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.result.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<Message> messages;
    private final Context context;

    public interface OnMessageClickListener {
        void onItemClick(View view, int position);
    }

    private OnMessageClickListener listener;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        final Message message = messages.get(position);
        // A hidden message still counts toward getItemCount; its row is only collapsed with GONE,
        // so positions stay aligned with the list.
        if (message.getIsVisible() == 0) {
            holder.mRlRoot.setVisibility(View.GONE);
        }else{
            holder.mRlRoot.setVisibility(View.VISIBLE);
            // The row shows the description, while a tap opens the separate message content.
            holder.mTvMessageContent.setText(message.getDescription());
            holder.mTvMessageTitle.setText(message.getMessageTitle());
            // The listener is reset on every visible bind, so a recycled row opens the message it
            // now shows.
            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                // The cast requires the adapter's context to be a BaseActivity; any other context
                // throws a ClassCastException on tap.
                @Override
                public void onClick(View v) {
                    ((BaseActivity)context).openWebViewWithMask(message.getMessageContent(), "消息内容", true);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((ViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_message_content)
        TextView mTvMessageContent;
        @BindView(R.id.tv_message_title)
        TextView mTvMessageTitle;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports the holder's current adapter position to the registered listener, if one is set.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
