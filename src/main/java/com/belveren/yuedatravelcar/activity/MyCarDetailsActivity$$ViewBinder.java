/*
 * Binds the fifteen view fields of MyCarDetailsActivity to views looked up by id in a source, and
 * clears them again later. bind only creates an InnerUnbinder, whose constructor does every lookup
 * through Finder.findRequiredViewAsType and writes each result straight into the target's field.
 * The returned Unbinder keeps the target until unbind nulls every bound field and then its own
 * reference. unbind is meant to run once: a second call finds the reference already null and
 * throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.belveren.yuedatravelcar.R;

/**
 * The type parameter lets one binder serve MyCarDetailsActivity and any subclass, since every
 * field it writes is declared there.
 */
public class MyCarDetailsActivity$$ViewBinder<T extends MyCarDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding work happens in the InnerUnbinder constructor, so the returned object is
        // both the result of binding and the handle used to undo it.
        return new MyCarDetailsActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Holds the bound activity so that unbind can reach the same fields that the constructor
     * filled.
     */
    protected static class InnerUnbinder<T extends MyCarDetailsActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup needs the view with that id to exist in the source and to be of the stated
         * class. The quoted string names the target field, for Finder to use in its message when a
         * lookup fails. The lookups run in field order, so the first id that fails stops the rest.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.tvCarnumber = finder.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tvCarnumber'", TextView.class);
            target.tvCarStatus = finder.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tvCarStatus'", TextView.class);
            target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
            target.llCarControl = finder.findRequiredViewAsType(source, R.id.ll_car_control, "field 'llCarControl'", LinearLayout.class);
            target.tvOnline = finder.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
            target.tvOffline = finder.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
            target.llOnoff = finder.findRequiredViewAsType(source, R.id.ll_onoff, "field 'llOnoff'", LinearLayout.class);
            target.llHistoryOrder = finder.findRequiredViewAsType(source, R.id.ll_history_order, "field 'llHistoryOrder'", LinearLayout.class);
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map_usecar, "field 'mMapView'", MapView.class);
            target.ll_usecar = finder.findRequiredViewAsType(source, R.id.ll_usecar, "field 'll_usecar'", LinearLayout.class);
        }

        /**
         * Nulls the same fifteen fields the constructor set, so the activity no longer holds views
         * after it is unbound.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; throwing here makes a double unbind fail
            // loudly instead of silently doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.llImageBack = null;
                target.tvTitle = null;
                target.ivRight = null;
                target.tvRight = null;
                target.rlToolbar = null;
                target.tvCarnumber = null;
                target.tvCarStatus = null;
                target.tvIncome = null;
                target.llCarControl = null;
                target.tvOnline = null;
                target.tvOffline = null;
                target.llOnoff = null;
                target.llHistoryOrder = null;
                target.mMapView = null;
                target.ll_usecar = null;
                // Dropping the reference last is what arms the already-cleared check above for any
                // later call.
                this.target = null;
            }
        }
    }
}
