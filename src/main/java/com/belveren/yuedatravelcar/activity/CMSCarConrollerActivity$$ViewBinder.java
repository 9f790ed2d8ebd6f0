/*
 * Binds the car-controller activity's view fields from its layout and later clears them. bind
 * returns an InnerUnbinder whose constructor looks up each view id in the given source through the
 * Finder and assigns the view, cast to the expected type, to the matching field on the target.
 * unbind sets those same fields back to null and drops its reference to the target. Binding must
 * happen before the activity touches any of these fields, and unbind may run only once per
 * binding.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;

/**
 * The type parameter lets this binder serve CMSCarConrollerActivity or any subclass of it. It
 * writes the activity's fields directly, and those fields have package access, so it must live in
 * the activity's package.
 */
public class CMSCarConrollerActivity$$ViewBinder<T extends CMSCarConrollerActivity> implements ViewBinder<T> {
  /**
   * bind does no lookups itself. All of them happen in the InnerUnbinder constructor, so the
   * returned object both holds the bindings and is the only handle for releasing them.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CMSCarConrollerActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs. unbind treats null as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. findRequiredViewAsType throws, with the quoted field description
      // in its message, if the id is missing from source or the view is not of the given class. A
      // layout without any one of these ids stops binding at that field.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvCallLicence = finder.findRequiredViewAsType(source, R.id.tv_call_licence, "field 'tvCallLicence'", TextView.class);
      target.llParking = finder.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
      target.tvHintMileage = finder.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
      target.tvMileage = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
      target.tvHintPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_hint_power_left, "field 'tvHintPowerLeft'", TextView.class);
      target.tvPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tvPowerLeft'", TextView.class);
      target.rlPower = finder.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
      target.tvHintUseOrReturn = finder.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn, "field 'tvHintUseOrReturn'", TextView.class);
      target.tvTimeUseOrReturn = finder.findRequiredViewAsType(source, R.id.tv_time_useOrReturn, "field 'tvTimeUseOrReturn'", TextView.class);
      target.spreadAnimationView = finder.findRequiredViewAsType(source, R.id.spread_animation_view, "field 'spreadAnimationView'", SpreadAnimationView.class);
      target.ivCarStatus = finder.findRequiredViewAsType(source, R.id.iv_car_status, "field 'ivCarStatus'", ImageView.class);
      target.ivLine = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
      target.ivCurve = finder.findRequiredViewAsType(source, R.id.iv_curve, "field 'ivCurve'", ImageView.class);
      target.ivHorn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'ivHorn'", ImageView.class);
      target.llHorn = finder.findRequiredViewAsType(source, R.id.ll_horn, "field 'llHorn'", LinearLayout.class);
      target.ivUnlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
      target.tvUnlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
      target.llOpen = finder.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
      target.ivLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
      target.tvLock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
      target.llLock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
      target.ivSearchCar = finder.findRequiredViewAsType(source, R.id.iv_search_car, "field 'ivSearchCar'", ImageView.class);
      target.llFind = finder.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
      target.ivBluetooth = finder.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
      target.llBluetooth = finder.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
      target.ivReturnCar = finder.findRequiredViewAsType(source, R.id.iv_return_car, "field 'ivReturnCar'", ImageView.class);
      target.tvBtnBottom = finder.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'tvBtnBottom'", TextView.class);
      // The description strings repeat the activity's field names exactly, including these
      // underscore names. They only feed error messages.
      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
      // Bound as a RelativeLayout to match the field's declared type. The activity hides this view
      // right after binding.
      target.ll_taketime = finder.findRequiredViewAsType(source, R.id.ll_taketime, "field 'll_taketime'", RelativeLayout.class);
    }

    /**
     * Sets to null every field the constructor assigned, so the activity keeps no view references
     * after release. This list must stay in step with the constructor's list.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvCallLicence = null;
      target.llParking = null;
      target.tvHintMileage = null;
      target.tvMileage = null;
      target.tvHintPowerLeft = null;
      target.tvPowerLeft = null;
      target.rlPower = null;
      target.tvHintUseOrReturn = null;
      target.tvTimeUseOrReturn = null;
      target.spreadAnimationView = null;
      target.ivCarStatus = null;
      target.ivLine = null;
      target.ivCurve = null;
      target.ivHorn = null;
      target.llHorn = null;
      target.ivUnlock = null;
      target.tvUnlock = null;
      target.llOpen = null;
      target.ivLock = null;
      target.tvLock = null;
      target.llLock = null;
      target.ivSearchCar = null;
      target.llFind = null;
      target.ivBluetooth = null;
      target.llBluetooth = null;
      target.ivReturnCar = null;
      target.tvBtnBottom = null;
      target.tv_right = null;
      target.ll_taketime = null;

      // Cleared last, which marks this unbinder as spent.
      this.target = null;
    }
  }
}
