/*
 * Binds the view fields of TripGoingNewActivity to the views in its layout, and sends clicks on
 * ten of those views to the activity's onViewClicked. The InnerUnbinder constructor does every
 * lookup at once and writes each view straight into the activity's package-visible fields. Views
 * that get a click listener are also kept in private fields, so unbind can detach those listeners
 * later. unbind works once per binding: it clears the activity's fields, removes the listeners and
 * then drops the target, so a second call throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.CircleProgress2View;

/**
 * Holds no state of its own, so one instance can bind any number of activities, and each bind call
 * returns a separate unbinder.
 */
public class TripGoingNewActivity$$ViewBinder<T extends TripGoingNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All binding work runs in the InnerUnbinder constructor, and the returned Unbinder is the
        // only way to undo it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Owns a single binding; the target reference links to the activity and also marks whether the
     * binding is still live.
     */
    protected static class InnerUnbinder<T extends TripGoingNewActivity> implements Unbinder {
        protected T target;
        /**
         * Each of these fields keeps the exact View that received a click listener, so unbind can
         * remove that listener after the activity's own field for the view has been nulled.
         */
        private View viewBackIv;
        private View viewLOpenDoor;
        private View viewLLockDoor;
        private View viewOpenCarRl;
        private View viewLNavi;
        private View viewLTel;
        private View viewRlReport;
        private View viewRlReturnCar;
        private View viewTlHourFee;
        private View viewTlDayFee;

        /**
         * Finder hides where the views come from, since source may be the activity or a view.
         * Every lookup is required, so a layout that lacks any of these ids fails here, and the
         * description string names the field and method in the error.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The local view is reused for each clickable id: the untyped lookup runs once, then
            // the result is cast for the field and saved for unbinding.
            View view;
            view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
            // castView checks the view against the field type, so a back_iv that is not an
            // ImageView fails during binding rather than at first use.
            target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
            viewBackIv = view;
            // Each clickable view gets its own DebouncingOnClickListener, which filters rapid
            // repeat clicks. All of them forward to the single onViewClicked, which tells them
            // apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Views that only display data are fetched and type-checked in one step and get no
            // listener, so no private copy is kept for them.
            target.tvCarNo = (TextView) finder.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
            target.tvCarBrand = (TextView) finder.findRequiredViewAsType(source, R.id.tv_carBrand, "field 'tvCarBrand'", TextView.class);
            target.tvCarModel = (TextView) finder.findRequiredViewAsType(source, R.id.tv_carModel, "field 'tvCarModel'", TextView.class);
            target.imvCar = (ImageView) finder.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
            // target.view is declared as a plain View, so the untyped lookup is enough and no type
            // check is needed.
            target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
            target.tv1 = (TextView) finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
            target.tvMilleage = (TextView) finder.findRequiredViewAsType(source, R.id.tv_milleage, "field 'tvMilleage'", TextView.class);
            target.tvTime = (TextView) finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.tvFee = (TextView) finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
            target.lvBranches = (ListView) finder.findRequiredViewAsType(source, R.id.lv_branches, "field 'lvBranches'", ListView.class);
            target.tvNoBranches = (TextView) finder.findRequiredViewAsType(source, R.id.tv_noBranches, "field 'tvNoBranches'", TextView.class);
            target.tvCharge = (TextView) finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
            target.tvChargeMeleage = (TextView) finder.findRequiredViewAsType(source, R.id.tv_charge_mileage, "field 'tvChargeMeleage'", TextView.class);
            target.tvChargeTime = (TextView) finder.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
            view = finder.findRequiredView(source, R.id.l_open_door, "field 'lOpenDoor' and method 'onViewClicked'");
            target.lOpenDoor = (LinearLayout) finder.castView(view, R.id.l_open_door, "field 'lOpenDoor'");
            viewLOpenDoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.l_lock_door, "field 'lLockDoor' and method 'onViewClicked'");
            target.lLockDoor = (LinearLayout) finder.castView(view, R.id.l_lock_door, "field 'lLockDoor'");
            viewLLockDoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.open_car_rl, "field 'openCarRl' and method 'onViewClicked'");
            target.openCarRl = (RelativeLayout) finder.castView(view, R.id.open_car_rl, "field 'openCarRl'");
            viewOpenCarRl = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // lReturncar gets no listener even though it sits among the clickable views; only ids
            // whose description contains "and method" get one.
            target.lReturncar = (LinearLayout) finder.findRequiredViewAsType(source, R.id.l_returncar, "field 'lReturncar'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.l_navi, "field 'lNavi' and method 'onViewClicked'");
            target.lNavi = (LinearLayout) finder.castView(view, R.id.l_navi, "field 'lNavi'");
            viewLNavi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.l_tel, "field 'lTel' and method 'onViewClicked'");
            target.lTel = (LinearLayout) finder.castView(view, R.id.l_tel, "field 'lTel'");
            viewLTel = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The typed lookup ensures that the layout element really is a CircleProgress2View, so
            // the activity can call setProgress on it.
            target.progress_circle = (CircleProgress2View) finder.findRequiredViewAsType(source, R.id.progress_circle, "field 'progress_circle'", CircleProgress2View.class);
            view = finder.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
            target.rlReport = (RelativeLayout) finder.castView(view, R.id.rl_report, "field 'rlReport'");
            viewRlReport = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_return_car, "field 'rlReturnCar' and method 'onViewClicked'");
            target.rlReturnCar = (RelativeLayout) finder.castView(view, R.id.rl_return_car, "field 'rlReturnCar'");
            viewRlReturnCar = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tl_hour_fee, "field 'tlHourFee' and method 'onViewClicked'");
            target.tlHourFee = (LinearLayout) finder.castView(view, R.id.tl_hour_fee, "field 'tlHourFee'");
            viewTlHourFee = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tl_day_fee, "field 'tlDayFee' and method 'onViewClicked'");
            target.tlDayFee = (LinearLayout) finder.castView(view, R.id.tl_day_fee, "field 'tlDayFee'");
            viewTlDayFee = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tvReturnBrand = (TextView) finder.findRequiredViewAsType(source, R.id.tv_returnBrand, "field 'tvReturnBrand'", TextView.class);
        }

        /**
         * Reads target into a local first, so the null check and the clearing of fields work on
         * the same reference.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a repeat call throws instead of doing
            // nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulling the activity's fields releases its references to the view hierarchy;
                // activity code must not use these fields after this point.
                target.backIv = null;
                target.tvCarNo = null;
                target.tvCarBrand = null;
                target.tvCarModel = null;
                target.imvCar = null;
                target.view = null;
                target.tv1 = null;
                target.tvMilleage = null;
                target.tvTime = null;
                target.tvFee = null;
                target.lvBranches = null;
                target.tvNoBranches = null;
                target.tvCharge = null;
                target.tvChargeMeleage = null;
                target.tvChargeTime = null;
                target.lOpenDoor = null;
                target.lLockDoor = null;
                target.openCarRl = null;
                target.lReturncar = null;
                target.lNavi = null;
                target.lTel = null;
                target.progress_circle = null;
                target.rlReport = null;
                target.rlReturnCar = null;
                target.tlHourFee = null;
                target.tlDayFee = null;
                target.tvReturnBrand = null;
                // Each listener is detached before its saved view is dropped. Otherwise the view
                // would keep a listener that still refers to the target activity.
                this.viewBackIv.setOnClickListener(null);
                this.viewBackIv = null;
                this.viewLOpenDoor.setOnClickListener(null);
                this.viewLOpenDoor = null;
                this.viewLLockDoor.setOnClickListener(null);
                this.viewLLockDoor = null;
                this.viewOpenCarRl.setOnClickListener(null);
                this.viewOpenCarRl = null;
                this.viewLNavi.setOnClickListener(null);
                this.viewLNavi = null;
                this.viewLTel.setOnClickListener(null);
                this.viewLTel = null;
                this.viewRlReport.setOnClickListener(null);
                this.viewRlReport = null;
                this.viewRlReturnCar.setOnClickListener(null);
                this.viewRlReturnCar = null;
                this.viewTlHourFee.setOnClickListener(null);
                this.viewTlHourFee = null;
                this.viewTlDayFee.setOnClickListener(null);
                this.viewTlDayFee = null;
                // Cleared last, so the binding counts as finished only after every other reference
                // has been released.
                this.target = null;
            }
        }
    }
}
