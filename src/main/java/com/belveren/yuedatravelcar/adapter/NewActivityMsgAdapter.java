/*
 * Shows activity messages in a RecyclerView, each row holding a title and an image loaded with
 * Glide. Tapping a row opens WebViewNewActivity with the message's link and a fixed title. The
 * list arrives through setMessages, which triggers a full refresh. onCreateViewHolder and
 * onBindViewHolder only delegate to buildViewHolder and bindViewHolder.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.net.result.MsgBean;

import java.util.List;

public class NewActivityMsgAdapter extends RecyclerView.Adapter {
    /**
     * Null until setMessages is called; getItemCount treats that as an empty list.
     */
    private List<MsgBean> messages;
    private Context context;

    private boolean initialized = false;

    public NewActivityMsgAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, parent.getContext());
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        final MsgBean message = messages.get(position);
        // Null titles and image URLs become empty strings before use.
        String nNtitle = message.getNotificationTitle() == null ? "" : message.getNotificationTitle();
        holder.title.setText(nNtitle);
        String imgUrl = message.getImgUrl() == null ? "" : message.getImgUrl();
        // Glide is tied to the adapter's context, and each bind loads into the same ImageView
        // again, replacing its earlier image.
        Glide.with(context).load(imgUrl).into(holder.imvActivityLogo);
        holder.rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, WebViewNewActivity.class);
                // The link is read when the row is clicked, from the message captured at bind
                // time. A null link is sent as an empty url.
                String activityLink = message.getExtrasparamValue() == null ? "" : message.getExtrasparamValue();
                bundle.putString("url" , activityLink);
                bundle.putString("title" , "活动详情");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give a count of 0.
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    public void setMessages(List<MsgBean> messages) {
        this.messages = messages;
        // The list is kept by reference, and every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_message)
        RelativeLayout rl_message;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.imv_activity_logo)
        ImageView imvActivityLogo;
        private Context context;

        private int position;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Fills the three @BindView fields through
            // NewActivityMsgAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            // Updated on every bind, so it reflects the last position this holder was bound to.
            this.position = position;
        }

    }

}
