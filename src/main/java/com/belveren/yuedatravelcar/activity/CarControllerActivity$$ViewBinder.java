/*
 * Binds and releases the views of CarControllerActivity in the ButterKnife manner. bind wraps the
 * work in an InnerUnbinder whose constructor looks up each required view in the source by resource
 * id and casts it to the field's type. unbind nulls the same fields and drops the target. The
 * activity's content view must be in place before bind is called, because every lookup is required
 * and ButterKnife throws when a view is absent.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;
import com.belveren.yuedatravelcar.R;

/**
 * Generic over T so subclasses of CarControllerActivity can use the same bindings.
 */
public class CarControllerActivity$$ViewBinder<T extends CarControllerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen eagerly inside the constructor; the returned Unbinder is the only
        // handle for clearing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target until unbind. Being static, it keeps no reference to the outer
     * binder.
     */
    protected static class InnerUnbinder<T extends CarControllerActivity> implements Unbinder {
        /**
         * Set to null by unbind, which is how a second unbind call is detected.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // Stored before the lookups, so the unbinder refers to the same object whose fields it
            // fills.
            this.target = target;

            // Each lookup passes a description naming the field, which goes into the exception
            // message when the id is absent or the view has another type; one missing id stops the
            // whole bind.
            target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
            target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
            target.iv_return_car = finder.findRequiredViewAsType(source, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
            target.iv_search_car = finder.findRequiredViewAsType(source, R.id.iv_search_car, "field 'iv_search_car'", ImageView.class);
            target.ivBluetooth = finder.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
            target.iv_unlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
            target.ivLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
            target.iv_horn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
            // TextureMapView comes from the AMap SDK. Only the reference is bound here, with no
            // map setup.
            target.carControlMap = finder.findRequiredViewAsType(source, R.id.car_control_map, "field 'carControlMap'", TextureMapView.class);
            target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
            target.iv_curve = finder.findRequiredViewAsType(source, R.id.iv_curve, "field 'iv_curve'", ImageView.class);
            target.open_car_rl = finder.findRequiredViewAsType(source, R.id.open_car_rl, "field 'open_car_rl'", RelativeLayout.class);
            target.llOpen = finder.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
            target.llLock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
            target.cancelOrderLl = finder.findRequiredViewAsType(source, R.id.cancel_order_ll, "field 'cancelOrderLl'", LinearLayout.class);
            target.llBluetooth = finder.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
            target.llFind = finder.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
            target.ll_parking = finder.findRequiredViewAsType(source, R.id.ll_parking, "field 'll_parking'", LinearLayout.class);
            target.llHorn = finder.findRequiredViewAsType(source, R.id.ll_horn, "field 'llHorn'", LinearLayout.class);
            target.mTextBtnRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextBtnRight'", TextView.class);
            target.tvHintMileage = finder.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
            target.tvHintPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_hint_powerLeft, "field 'tvHintPowerLeft'", TextView.class);
            target.tvCallLicence = finder.findRequiredViewAsType(source, R.id.tv_call_licence, "field 'tvCallLicence'", TextView.class);
            target.tv_hint_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn, "field 'tv_hint_useOrReturn'", TextView.class);
            target.tv_time_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_time_useOrReturn, "field 'tv_time_useOrReturn'", TextView.class);
            target.tv_mileage = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
            target.tv_power_left = finder.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tv_power_left'", TextView.class);
            target.mTvBtnBottom = finder.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'mTvBtnBottom'", TextView.class);
            target.mTextSurDistance = finder.findRequiredViewAsType(source, R.id.tv_sur_distance, "field 'mTextSurDistance'", TextView.class);
            target.mTextDistanceMoney = finder.findRequiredViewAsType(source, R.id.tv_distance_money, "field 'mTextDistanceMoney'", TextView.class);
            target.mTextTimeMoney = finder.findRequiredViewAsType(source, R.id.tv_time_money, "field 'mTextTimeMoney'", TextView.class);
            target.iv_car_status = finder.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
            // A custom view from the app's view package, bound by its exact type
            // SpreadAnimationView.
            target.spread_animation_view = finder.findRequiredViewAsType(source, R.id.spread_animation_view, "field 'spread_animation_view'", SpreadAnimationView.class);
            target.tv_lock_or_unlock = finder.findRequiredViewAsType(source, R.id.tv_lock_or_unlock, "field 'tv_lock_or_unlock'", TextView.class);
            target.tvLock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
        }

        /**
         * Nulls every field bound in the constructor, so the activity holds no views after the
         * bindings are released. This list must be kept in step with the constructor whenever a
         * field is added.
         */
        @Override public void unbind() {
            T target = this.target;
            // A second call throws, because the first call already cleared this.target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ll_image_back = null;
            target.backIv = null;
            target.iv_return_car = null;
            target.iv_search_car = null;
            target.ivBluetooth = null;
            target.iv_unlock = null;
            target.ivLock = null;
            target.iv_horn = null;
            target.carControlMap = null;
            target.iv_line = null;
            target.iv_curve = null;
            target.open_car_rl = null;
            target.llOpen = null;
            target.llLock = null;
            target.cancelOrderLl = null;
            target.llBluetooth = null;
            target.llFind = null;
            target.ll_parking = null;
            target.llHorn = null;
            target.mTextBtnRight = null;
            target.tvHintMileage = null;
            target.tvHintPowerLeft = null;
            target.tvCallLicence = null;
            target.tv_hint_useOrReturn = null;
            target.tv_time_useOrReturn = null;
            target.tv_mileage = null;
            target.tv_power_left = null;
            target.mTvBtnBottom = null;
            target.mTextSurDistance = null;
            target.mTextDistanceMoney = null;
            target.mTextTimeMoney = null;
            target.iv_car_status = null;
            target.spread_animation_view = null;
            target.tv_lock_or_unlock = null;
            target.tvLock = null;

            // Clearing the target last makes this object unusable, and the activity can be
            // collected even if the unbinder is kept.
            this.target = null;
        }
    }
}
