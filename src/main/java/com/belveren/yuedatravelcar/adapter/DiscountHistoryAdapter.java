/*
 * Fills a ListView-style list with discount trip entries, and reuses row views through a tagged
 * holder. The type given at construction picks the mode. Type 1 shows action buttons that depend
 * on status, and any other type shows the status text on a grey button. A press on the action
 * button posts the entry on the default EventBus. A press on the navigation button opens the route
 * screen with the entry's destination coordinates.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.net.result.DiscountHistoryBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DiscountHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DiscountHistoryBean.DataBean> items;
    /**
     * Only the value 1 turns on the status-dependent buttons in getView.
     */
    private int type;

    public DiscountHistoryAdapter(Context context, List<DiscountHistoryBean.DataBean> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Calls size directly, so the list passed in must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final DiscountHistoryBean.DataBean bean = items.get(position);
        // A new row is inflated and tagged with its holder. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the item root are not applied.
            convertView = inflater.inflate(R.layout.item_discount_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == 1) {
            // Status 0 shows a blue grab button with no navigation. Status 1 shows a blue cancel
            // button plus navigation. Status 2 shows a grey grab button. Status 3 shows the status
            // text on a grey button. Any other status leaves the recycled row's buttons as they
            // were.
            switch (bean.getStatus()) {
                case 0:
                    holder.mTextBtnRobbing.setVisibility(View.VISIBLE);
                    holder.mTextBtnRobbing.setText(R.string.robbing);
                    holder.mTextBtnRobbing.setBackgroundResource(R.mipmap.but_robbing_blue);
                    holder.mlayoutBtnNavigation.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mTextBtnRobbing.setVisibility(View.VISIBLE);
                    holder.mlayoutBtnNavigation.setVisibility(View.VISIBLE);
                    holder.mTextBtnRobbing.setText(R.string.cancel);
                    holder.mTextBtnRobbing.setBackgroundResource(R.mipmap.but_robbing_blue);
                    break;
                case 2:
                    holder.mlayoutBtnNavigation.setVisibility(View.GONE);
                    holder.mTextBtnRobbing.setVisibility(View.VISIBLE);
                    holder.mTextBtnRobbing.setText(R.string.robbing);
                    holder.mTextBtnRobbing.setBackgroundResource(R.mipmap.but_robbing_gray);
                    break;
                case 3:
                    holder.mlayoutBtnNavigation.setVisibility(View.GONE);
                    holder.mTextBtnRobbing.setVisibility(View.VISIBLE);
                    holder.mTextBtnRobbing.setText(bean.getStatusStr());
                    holder.mTextBtnRobbing.setBackgroundResource(R.mipmap.but_robbing_gray);
                    break;
            }
        } else {
            holder.mTextBtnRobbing.setVisibility(View.VISIBLE);
            holder.mlayoutBtnNavigation.setVisibility(View.GONE);
            holder.mTextBtnRobbing.setText(bean.getStatusStr());
            holder.mTextBtnRobbing.setBackgroundResource(R.mipmap.but_robbing_gray);
        }
        holder.mTextPlaceStart.setText(bean.getOriginName());
        holder.mTextPlaceEnd.setText(bean.getDestinationName());
        holder.mTextTime.setText(bean.getTime());
        holder.mTextPublish.setText(bean.getCreateTime());
        holder.mTextDiscount.setText(bean.getDiscountStr());
        // Listeners are replaced on every getView call, so they always capture this row's position
        // and bean.
        holder.mTextBtnRobbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at click time, and the event carries the key
                // "event_bus_robbing".
                EventBus.getDefault().post(new MessageEvent("event_bus_robbing", items.get(position)));
            }
        });
        holder.mlayoutBtnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoutePoiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("endLat", bean.getLat());
                bundle.putString("endLng", bean.getLng());
                // Route type 2 is sent together with the destination latitude and longitude as
                // strings.
                bundle.putInt("routeType", 2);
                intent.putExtras(bundle);
                context.startActivity(intent, bundle);
            }
        });

        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again. The same effect also gives recycled rows back their clickability for
        // other statuses.
        if (bean.getStatus() == 2 || bean.getStatus() == 3) {
            holder.mTextBtnRobbing.setClickable(false);
        }
        return convertView;
    }

    /**
     * Static and kept in the row's tag, so the views are looked up only once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.text_place_start)
        TextView mTextPlaceStart;
        @BindView(R.id.text_place_end)
        TextView mTextPlaceEnd;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.text_discount)
        TextView mTextDiscount;
        @BindView(R.id.text_publish)
        TextView mTextPublish;
        @BindView(R.id.layout_btn_robbing)
        Button mTextBtnRobbing;
        @BindView(R.id.layout_btn_navigation)
        Button mlayoutBtnNavigation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
