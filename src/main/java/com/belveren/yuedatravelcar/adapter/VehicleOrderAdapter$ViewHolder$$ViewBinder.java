/*
 * Fills the four order TextViews of a VehicleOrderAdapter.ViewHolder from a row view and returns
 * an Unbinder that clears them. bind only creates InnerUnbinder, whose constructor does each
 * lookup in turn, and the first missing or mistyped view stops it. After unbind, the holder's
 * fields and the unbinder's target are null, so a second unbind throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * 车辆订单列表
 */
public class VehicleOrderAdapter$ViewHolder$$ViewBinder<T extends VehicleOrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * target stays set until unbind; setting it to null marks the binding as cleared.
     */
    protected static class InnerUnbinder<T extends VehicleOrderAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The third argument names the field in the error raised if this lookup fails.
            target.tv_veh_order_start_time = finder.findRequiredViewAsType(source, R.id.tv_veh_order_start_time, "field 'tv_veh_order_start_time'", TextView.class);
            target.tv_veh_order_end_time = finder.findRequiredViewAsType(source, R.id.tv_veh_order_end_time, "field 'tv_veh_order_end_time'", TextView.class);
            target.tv_veh_order_mileage = finder.findRequiredViewAsType(source, R.id.tv_veh_order_mileage, "field 'tv_veh_order_mileage'", TextView.class);
            target.tv_veh_order_money = finder.findRequiredViewAsType(source, R.id.tv_veh_order_money, "field 'tv_veh_order_money'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tv_veh_order_start_time = null;
            target.tv_veh_order_end_time = null;
            target.tv_veh_order_mileage = null;
            target.tv_veh_order_money = null;
            this.target = null;
        }
    }
}
