/*
 * Shows a list of MsgBean notifications in a RecyclerView and turns a tap on a row into
 * navigation. onCreateViewHolder inflates one row layout per holder, and ViewHolder binds its
 * views through ButterKnife. onBindViewHolder fills those views from the bean at that position and
 * sets a click listener. On a click, the listener reads the bean's extrasparam and
 * extrasparamValue, opens the matching screen or posts an EventBus event, and then posts a
 * JPUSH_MSG_READ event carrying the message id. The adapter and its click listeners share the
 * caller's list and context.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AngelHistoryDetailsActivity;
import com.belveren.yuedatravelcar.activity.ChargeViolationActivity;
import com.belveren.yuedatravelcar.activity.CheckEvaluationActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.MyCreditActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.NewWalletActivity;
import com.belveren.yuedatravelcar.activity.OrderDetailActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity.UserWaitAnswerActivity;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.activity.WishAngelTaskActivity;
import com.belveren.yuedatravelcar.activity.HelpListActivity;
import com.belveren.yuedatravelcar.activity_new.CouponsActivity;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.MsgBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The list is the caller's own object, not a copy, so the caller's later changes to it reach
 * getItemCount and the click handlers directly.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    /**
     * Used for Glide and for every startActivity call in the click handler; row inflation uses the
     * parent's context instead.
     */
    private Context context;
    private List<MsgBean> beans;

    public MsgAdapter(Context context, List<MsgBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_msg, parent, false);
        ViewHolder holder = new ViewHolder(view, parent.getContext());
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never called and never
        // reads from a null list.
        if (beans != null && beans.size() > 0) {
            return beans.size();
        } else {
            return 0;
        }
    }


    /**
     * The class is not static, so holders belong to an adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_msg)
        ImageView imgMsg;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.msg_type_title)
        TextView msgTypeTitle;
        @BindView(R.id.msg_time)
        TextView msgTime;
        @BindView(R.id.msg_content)
        TextView msgContent;
        @BindView(R.id.ll_msg)
        LinearLayout llMsg;
        private Context context;

        /**
         * Updated on every bind, so after recycling it holds the position this holder last showed.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            // Must follow super(view) so the item view exists; the @BindView fields are filled
            // here from the row's view ids.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs on every rebind because RecyclerView reuses holders for different positions.
        holder.setPosition(position);
        MsgBean bean = beans.get(position);
        // The read flag is compared as a string: exactly "0" hides the status image, and any other
        // value, such as "1", shows it. getNotificationRead must not return null here.
        if (bean.getNotificationRead().equals("0")) {
            holder.imgStatus.setVisibility(View.GONE);
        } else {
            holder.imgStatus.setVisibility(View.VISIBLE);
        }
        holder.msgTypeTitle.setText(bean.getNotificationTitle());
        holder.msgTime.setText(bean.getNotificationTime());
        holder.msgContent.setText(bean.getMsgContent());
        // The placeholder shows while the image loads; loading into a reused ImageView replaces
        // whatever image the holder showed before.
        Glide.with(context).load(bean.getImgUrl()).placeholder(R.mipmap.icon_zhanweipic).into(holder.imgMsg);
        // A new listener is set on each bind so a recycled row never keeps the previous item's
        // click target. It captures the bind-time position and reads the current list entry at
        // click time.
        holder.llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a message id the tap does nothing at all, not even the read notification
                // after the switch.
                if (beans.get(position).getMsgId() != null) {
                    String extrasparam = beans.get(position).getExtrasparam();
                    String extrasparamValue = beans.get(position).getExtrasparamValue();
                    // Any extrasparam value not listed below falls through to default and still
                    // sends the read event.
                    switch (extrasparam) {
                        case "home":
                            // Going home does not start an activity; it posts a MessageEvent for
                            // some EventBus subscriber to handle.
                            EventBus.getDefault().post(new MessageEvent("gohome", "1"));
                            break;
                        case "order":
                            Bundle bundle = new Bundle();
                            // extrasparamValue is passed through as the order number without
                            // checks, so it may be null.
                            bundle.putString("orderNo", extrasparamValue);
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case "wallet":
                            Intent intentWallet = new Intent(context, NewWalletActivity.class);
                            context.startActivity(intentWallet);
                            break;
                        case "coupon":
                            Bundle bundle2 = new Bundle();
                            // The coupon screen gets a fixed turnTag, not anything from the
                            // message.
                            bundle2.putString("turnTag", "NewMenuFragment");
                            Intent intent2 = new Intent(context, CouponsActivity.class);
                            intent2.putExtras(bundle2);
                            context.startActivity(intent2);
                            break;
                        case "url":
                            Bundle bundle3 = new Bundle();
                            Intent intent3 = new Intent(context, WebViewNewActivity.class);
                            // question_mask is true when the value has a query part; a value such
                            // as page?id=7 gives true, and page gives false.
                            bundle3.putBoolean("question_mask", extrasparamValue.contains("?"));
                            bundle3.putString("url", extrasparamValue);
                            // The page title is a fixed string, whatever the message contains.
                            bundle3.putString("title", "活动详情");
                            intent3.putExtras(bundle3);
                            context.startActivity(intent3);
                            break;
                        case "A"://许愿列表
                            Bundle bundleWishlists = new Bundle();
                            Intent intentWishlists = new Intent(context, HelpListActivity.class);
                            bundleWishlists.putString("type", "A");
                            intentWishlists.putExtras(bundleWishlists);
                            context.startActivity(intentWishlists);
                            break;
                        case "violationList"://交通违章列表
                            Intent intentViolationList = new Intent(context, TrafficViolationActivity.class);
                            context.startActivity(intentViolationList);
                            break;


                        case "creditOperation":
                            // Returning leaves onClick, so a null value also skips the read
                            // notification.
                            if (extrasparamValue == null) {
                                return;
                            }
                            Bundle bundleCreditOperation = new Bundle();
                            Intent intentCreditOperation = new Intent(context, MyCreditActivity.class);
                            // The value is parsed as a decimal integer: "85" becomes extra
                            // mCreditNum = 85.
                            bundleCreditOperation.putInt("mCreditNum", Integer.valueOf(extrasparamValue));
                            intentCreditOperation.putExtras(bundleCreditOperation);
                            context.startActivity(intentCreditOperation);
                            break;
                        case "creditOperationDetail":
                            // As with creditOperation, a null value ends the click before the read
                            // event.
                            if (extrasparamValue == null) {
                                return;
                            }
                            Bundle bundleCreditOperationDetail = new Bundle();
                            Intent intentCreditOperationDetail = new Intent(context, CheckEvaluationActivity.class);
                            bundleCreditOperationDetail.putString("orderNo", extrasparamValue);
                            intentCreditOperationDetail.putExtras(bundleCreditOperationDetail);
                            context.startActivity(intentCreditOperationDetail);
                            break;
                        case "returnOperationDetail":
                            // isEmpty rejects both null and "", which is stricter than the null
                            // checks in the credit cases; either way, no read event is sent.
                            if (TextUtils.isEmpty(extrasparamValue)) {
                                return;
                            }
                            Intent intentreturnOperationDetail = new Intent(context, ChargeViolationActivity.class);
                            intentreturnOperationDetail.putExtra("orderNo", extrasparamValue);
                            context.startActivity(intentreturnOperationDetail);
                            break;
                        // Both service types open the same task screen with the value under
                        // angleServiceOrderNo.
                        case "freezeWishService":
                        case "wishAngleOrderService":
                            Bundle bundleWishAngleOrderService = new Bundle();
                            Intent intentWishAngleOrderService = new Intent(context, WishAngelTaskActivity.class);
                            bundleWishAngleOrderService.putString("angleServiceOrderNo", extrasparamValue);
                            intentWishAngleOrderService.putExtras(bundleWishAngleOrderService);
                            context.startActivity(intentWishAngleOrderService);
                            break;
                        case "answerServiceOrder":
                            Bundle bundleanswerServiceOrder = new Bundle();
                            Intent intentAnswerServiceOrder = new Intent(context, UserWaitAnswerActivity.class);
                            // Uses the same extra key as the wish-angel cases, on a different
                            // screen.
                            bundleanswerServiceOrder.putString("angleServiceOrderNo", extrasparamValue);
                            intentAnswerServiceOrder.putExtras(bundleanswerServiceOrder);
                            context.startActivity(intentAnswerServiceOrder);
                            break;
                        case "cancelService":
                            Bundle bundlecancelService = new Bundle();
                            Intent intentcancelService = new Intent(context, AngelHistoryDetailsActivity.class);
                            // This screen's key is ServiceOrderNo, not angleServiceOrderNo.
                            bundlecancelService.putString("ServiceOrderNo", extrasparamValue);
                            intentcancelService.putExtras(bundlecancelService);
                            context.startActivity(intentcancelService);
                            break;
                        case "disposeTrip":
                            // Both trip cases open StrokeActivity and differ only in the position
                            // extra and the added cancelRemind.
                            Intent intentdisposeTrip = new Intent(context, StrokeActivity.class);
                            // Both trip cases open StrokeActivity and differ only in the position
                            // extra: 0 here, 1 below.
                            intentdisposeTrip.putExtra("position", 0);
                            context.startActivity(intentdisposeTrip);
                            break;
                        case "discountsRemind":
                            Intent intentdiscountsRemind = new Intent(context, StrokeActivity.class);
                            intentdiscountsRemind.putExtra("position", 1);
                            // The raw value goes through as cancelRemind, possibly null.
                            intentdiscountsRemind.putExtra("cancelRemind", extrasparamValue);
                            context.startActivity(intentdiscountsRemind);
                            break;
                        // These four types open MainActivity with no extras; only the read event
                        // tells them apart.
                        case "alreadyDelivery":
                        case "longReturnCms":
                        case "longCancelCms":
                        case "saveVehicleInformation":
                            Intent intent0 = new Intent(context, MainActivity.class);
                            context.startActivity(intent0);
                            break;
                        // Unknown types open nothing, but the message is still marked read below.
                        default:
                            break;
                    }
                    // mark the message as read
                    EventBus.getDefault().post(new MessageEvent("JPUSH_MSG_READ", beans.get(position).getMsgId()));
                }
            }
        });
    }


}
