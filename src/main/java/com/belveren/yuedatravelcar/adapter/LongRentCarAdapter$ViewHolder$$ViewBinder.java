/*
 * Binds the five views of a rental car row holder by id and clears them again. bind builds an
 * unbinder that performs all the lookups at once, and its unbind nulls each field and the stored
 * holder.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class LongRentCarAdapter$ViewHolder$$ViewBinder<T extends LongRentCarAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LongRentCarAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LongRentCarAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The car image is fetched as a plain ImageView and the other four as TextViews; a
            // missing id or a wrong view type makes the required lookup fail.
            target.imvCar = finder.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
            target.tvCarModel = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
            target.tvCarDetail = finder.findRequiredViewAsType(source, R.id.tv_car_detail, "field 'tvCarDetail'", TextView.class);
            target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
            target.tvReservation = finder.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeat unbind throws because target was set to null on the first call.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.imvCar = null;
                target.tvCarModel = null;
                target.tvCarDetail = null;
                target.tvMoney = null;
                target.tvReservation = null;
                // Dropping the holder reference is what marks the bindings as cleared.
                this.target = null;
            }
        }
    }
}
