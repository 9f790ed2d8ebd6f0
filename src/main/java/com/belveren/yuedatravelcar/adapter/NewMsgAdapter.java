/*
 * Shows messages in a RecyclerView, one row per message with a title and content, and posts a read
 * event on the default EventBus when a row is tapped. setMessages supplies the list, and until
 * then getItemCount reports zero. onCreateViewHolder inflates a row, and ButterKnife fills the
 * holder's view fields. onBindViewHolder then fills those fields from the message at that
 * position.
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
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.MsgBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NewMsgAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<MsgBean> messages;
	private boolean selected = false;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)  {
		return NewMsgAdapter.this.inflateViewHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)  {
		NewMsgAdapter.this.bindViewHolder((NewMsgAdapter.ViewHolder)holder,position);
	}

	public NewMsgAdapter(Context context) {
		this.context = context;

	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching keeps the item root's layout_ attributes.
		View rowView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_system_message, parent, false);
		return new ViewHolder(rowView, parent.getContext());
	}

	public void bindViewHolder(final ViewHolder holder, final int position) {
		holder.setPosition(position);


		MsgBean item = messages.get(position);

		// Null fields become empty text so that a recycled row never keeps the previous message's
		// title or content.
		holder.title.setText(item.getNotificationTitle()!=null? item.getNotificationTitle(): "");
		holder.content.setText(item.getMsgContent()!=null ? item.getMsgContent() : "");
		holder.rl_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was bound, so the event carries that
				// message's id; each bind replaces the listener.
				EventBus.getDefault().post(new MessageEvent("JPUSH_MSG_READ", messages.get(position).getMsgId()));
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no row is bound and messages.get is never reached before
		// setMessages.
		if (messages != null && messages.size() > 0)
			return messages.size();
		else
			return 0;
	}

	public void setMessages(List<MsgBean> messages) {
		this.messages = messages;
		// Stores the given list reference and rebinds every row.
		notifyDataSetChanged();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private Context context;
		private int position;
		@BindView(R.id.rl_message)
		RelativeLayout rl_message;
		@BindView(R.id.content)
		TextView content;
		@BindView(R.id.title)
		TextView title;
		public ViewHolder(View itemView, Context context) {
			super(itemView);
			this.context = context;

			// Fills the @BindView fields through the matching ViewBinder, which assigns them
			// directly, so they stay package-private.
			ButterKnife.bind(this,itemView);
		}

		public void setPosition(int position) {
			this.position = position;
		}

	}
}
