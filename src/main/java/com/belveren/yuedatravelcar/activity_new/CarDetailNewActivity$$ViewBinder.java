/*
 * Wires the views of CarDetailNewActivity's layout into its fields and clears them again. bind
 * hands the finder, target and source to InnerUnbinder, whose constructor looks up each id in the
 * source and stores the view, cast to the field's type, in the matching field. The Unbinder it
 * returns later sets those same fields to null through unbind and drops its own reference to the
 * target.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.LifeView;

public class CarDetailNewActivity$$ViewBinder<T extends CarDetailNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // A new InnerUnbinder is made on each bind, and all view lookups happen inside its
        // constructor, so binding and finding views are one step.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind; target is non-null exactly while the bindings are
     * live.
     */
    protected static class InnerUnbinder<T extends CarDetailNewActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife's findRequiredViewAsType throws when the id is absent or the view is not
            // of the given class, and the quoted field name labels that error. The activity calls
            // bind only after setContentView, so the layout's views exist here.
            target.imvCar = finder.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
            target.tvCarnum = finder.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tvCarnum'", TextView.class);
            target.tvCarName = finder.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
            target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
            target.lifeView = finder.findRequiredViewAsType(source, R.id.life_view, "field 'lifeView'", LifeView.class);
            target.tvDurationFee = finder.findRequiredViewAsType(source, R.id.tv_duration_fee, "field 'tvDurationFee'", TextView.class);
            // Both deductible views are bound as CheckBox, matching their field types, so the
            // activity can call isChecked on them.
            target.tvIgnoreDeductible = finder.findRequiredViewAsType(source, R.id.tv_ignore_deductible, "field 'tvIgnoreDeductible'", CheckBox.class);
            target.tvDailyRent = finder.findRequiredViewAsType(source, R.id.tv_daily_rent, "field 'tvDailyRent'", TextView.class);
            target.tvServiceFeeDay = finder.findRequiredViewAsType(source, R.id.tv_service_fee_day, "field 'tvServiceFeeDay'", TextView.class);
            target.tvInsuranceDay = finder.findRequiredViewAsType(source, R.id.tv_insurance_day, "field 'tvInsuranceDay'", TextView.class);
            target.tvIgnoreDeductibleDay = finder.findRequiredViewAsType(source, R.id.tv_ignore_deductible_day, "field 'tvIgnoreDeductibleDay'", CheckBox.class);
            target.tvPlace = finder.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
            target.tvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tvReturnCar'", TextView.class);
            target.rlNavi = finder.findRequiredViewAsType(source, R.id.rl_navi, "field 'rlNavi'", RelativeLayout.class);
            target.tv_fense = finder.findRequiredViewAsType(source, R.id.tv_fense, "field 'tv_fense'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each Unbinder can be
            // released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imvCar = null;
            target.tvCarnum = null;
            target.tvCarName = null;
            target.distance = null;
            target.lifeView = null;
            target.tvDurationFee = null;
            target.tvIgnoreDeductible = null;
            target.tvDailyRent = null;
            target.tvServiceFeeDay = null;
            target.tvInsuranceDay = null;
            target.tvIgnoreDeductibleDay = null;
            target.tvPlace = null;
            target.tvReturnCar = null;
            target.rlNavi = null;
            target.tv_fense = null;
            // Clearing the reference last lets the null check above catch repeat calls, and this
            // object no longer holds the activity.
            this.target = null;
        }
    }
}
