/*
 * Wires the views of the long-rent order detail screen into the activity's fields, and routes
 * clicks on the back icon and the action button to its setOnClick method. bind hands the work to
 * InnerUnbinder. Its constructor looks up each view in source, casts it and stores it on the
 * target. unbind later clears those same fields and detaches both click listeners, so it can only
 * follow the constructor, and only once.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * Entry point reached by the ButterKnife.bind call. It keeps no state of its own, so each bind
 * yields a fresh InnerUnbinder holding its own target.
 */
public class LongRentOrderDetailActivity$$ViewBinder<T extends LongRentOrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LongRentOrderDetailActivity>
            implements Unbinder {
        /**
         * Set to null by unbind; a null here is how a second unbind call is detected.
         */
        protected T target;

        /**
         * Kept so unbind can remove the click listener from the same view it was attached to, even
         * after target.imvBack has been cleared.
         */
        private View backIvView;
        private View buttonView;

        /**
         * Each findRequired call throws if the id is absent from source or the view has a
         * different type, so a layout missing any of these ids stops binding part way.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
            // The back icon is fetched as a plain View first, because the same reference is needed
            // for the field cast and for attaching the listener.
            view = finder.findRequiredView(source, R.id.back_iv, "field 'imvBack' and method 'setOnClick'");
            target.imvBack = finder.castView(view, R.id.back_iv, "field 'imvBack'");
            backIvView = view;
            // DebouncingOnClickListener drops clicks that arrive before the main thread has
            // handled the previous one, so a fast double tap reaches setOnClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.setOnClick(v);
                }
            });
            target.imvCar = finder.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
            target.tvCarModel = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
            target.tvCarDetail = finder.findRequiredViewAsType(source, R.id.tv_car_detail, "field 'tvCarDetail'", TextView.class);
            target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
            target.tvUseCarTimeLong = finder.findRequiredViewAsType(source, R.id.tv_use_car_time_long, "field 'tvUseCarTimeLong'", TextView.class);
            target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
            target.tvUseCarTime = finder.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'tvUseCarTime'", TextView.class);
            target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
            target.tvOrderMoney = finder.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
            target.tvCurrentCost = finder.findRequiredViewAsType(source, R.id.tv_current_cost, "field 'tvCurrentCost'", TextView.class);
            target.tvPayWay = finder.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
            target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
            // The action button goes through the same find, cast and listen steps as the back
            // icon; setOnClick tells the two apart by view id.
            view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'setOnClick'");
            target.button = finder.castView(view, R.id.button, "field 'button'");
            buttonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.setOnClick(v);
                }
            });
            target.tvRenewal = finder.findRequiredViewAsType(source, R.id.tv_renewal, "field 'tvRenewal'", TextView.class);
            target.llAppointment = finder.findRequiredViewAsType(source, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
            target.rlUseTime = finder.findRequiredViewAsType(source, R.id.rl_use_time, "field 'rlUseTime'", RelativeLayout.class);
            target.llOrderDetail = finder.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
            target.rlCurrentCost = finder.findRequiredViewAsType(source, R.id.rl_current_cost, "field 'rlCurrentCost'", RelativeLayout.class);
            target.rlPayWay = finder.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
            target.rlOrderStatus = finder.findRequiredViewAsType(source, R.id.rl_order_status, "field 'rlOrderStatus'", RelativeLayout.class);
            target.tvCostText = finder.findRequiredViewAsType(source, R.id.tv_cost_text, "field 'tvCostText'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // After the first unbind, target is null, so a repeated call fails here instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.root = null;
            target.imvBack = null;
            target.imvCar = null;
            target.tvCarModel = null;
            target.tvCarDetail = null;
            target.tvCreateTime = null;
            target.tvUseCarTimeLong = null;
            target.tvStartTime = null;
            target.tvUseCarTime = null;
            target.tvEndTime = null;
            target.tvOrderMoney = null;
            target.tvCurrentCost = null;
            target.tvPayWay = null;
            target.tvOrderStatus = null;
            target.button = null;
            target.tvRenewal = null;
            target.llAppointment = null;
            target.rlUseTime = null;
            target.llOrderDetail = null;
            target.rlCurrentCost = null;
            target.rlPayWay = null;
            target.rlOrderStatus = null;
            target.tvCostText = null;

            // Listeners are removed before the view references are dropped, so the anonymous
            // listeners no longer reach the target through these views.
            backIvView.setOnClickListener(null);
            backIvView = null;
            buttonView.setOnClickListener(null);
            buttonView = null;

            this.target = null;
        }
    }
}
