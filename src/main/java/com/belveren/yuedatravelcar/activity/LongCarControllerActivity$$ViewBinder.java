/*
 * Binds the views of the long-rental car controller screen to the fields of a target activity, and
 * later releases them. bind hands all the work to an InnerUnbinder. Its constructor looks up each
 * required view in the given source and assigns it to the matching activity field. Its unbind
 * method sets the same fields back to null and drops the target, so each bind is matched by at
 * most one successful unbind.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;

/**
 * The type parameter accepts LongCarControllerActivity or any subclass, so one binder serves the
 * whole hierarchy through the package-visible fields it writes.
 */
public class LongCarControllerActivity$$ViewBinder<T extends LongCarControllerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so every listed field is filled by the
    // time bind returns. Keep the returned Unbinder to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between binding and unbinding. The constructor and unbind must touch
   * the same list of fields.
   */
  protected static class InnerUnbinder<T extends LongCarControllerActivity>
      implements Unbinder {
    /**
     * Non-null only while bindings are live. unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * The source is the object searched for views, and the Finder decides how the search runs. A
     * missing view or a view of the wrong class makes the required lookup fail, so the activity
     * never sees a half-bound screen.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name and the view id can differ. For example, mTextEndTime is bound to the
      // tv_mileage view here and tv_lock_or_unlock to tv_unlock further down. Change the layout id
      // and the field name separately.
      target.mTextEndTime = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTextEndTime'", TextView.class);
      target.tv_power_left = finder.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tv_power_left'", TextView.class);
      target.tv_hint_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn, "field 'tv_hint_useOrReturn'", TextView.class);
      target.tv_time_useOrReturn = finder.findRequiredViewAsType(source, R.id.tv_time_useOrReturn, "field 'tv_time_useOrReturn'", TextView.class);
      target.iv_car_status = finder.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
      target.iv_horn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
      target.iv_unlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
      target.tv_lock_or_unlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tv_lock_or_unlock'", TextView.class);
      target.iv_search_car = finder.findRequiredViewAsType(source, R.id.iv_search_car, "field 'iv_search_car'", ImageView.class);
      target.iv_return_car = finder.findRequiredViewAsType(source, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.mTvBtnBottom = finder.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'mTvBtnBottom'", TextView.class);
      target.spread_animation_view = finder.findRequiredViewAsType(source, R.id.spread_animation_view, "field 'spread_animation_view'", SpreadAnimationView.class);
      target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
      target.iv_curve = finder.findRequiredViewAsType(source, R.id.iv_curve, "field 'iv_curve'", ImageView.class);
      target.tvHintMileage = finder.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
      target.tvHintPowerLeft = finder.findRequiredViewAsType(source, R.id.tv_hint_power_left, "field 'tvHintPowerLeft'", TextView.class);
      target.llHorn = finder.findRequiredViewAsType(source, R.id.ll_horn, "field 'llHorn'", LinearLayout.class);
      target.llOpen = finder.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
      target.ivLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
      target.tvLock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
      target.llLock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
      target.llFind = finder.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
      target.ivBluetooth = finder.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
      target.llBluetooth = finder.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
      target.ll_parking = finder.findRequiredViewAsType(source, R.id.ll_parking, "field 'll_parking'", LinearLayout.class);
      target.tvCallLicence = finder.findRequiredViewAsType(source, R.id.tv_call_licence, "field 'tvCallLicence'", TextView.class);
      target.mTextBtnRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextBtnRight'", TextView.class);
    }

    /**
     * Reverses the constructor field by field, so views are not kept reachable through the
     * activity after the screen is torn down.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the target was cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextEndTime = null;
      target.tv_power_left = null;
      target.tv_hint_useOrReturn = null;
      target.tv_time_useOrReturn = null;
      target.iv_car_status = null;
      target.iv_horn = null;
      target.iv_unlock = null;
      target.tv_lock_or_unlock = null;
      target.iv_search_car = null;
      target.iv_return_car = null;
      target.ll_image_back = null;
      target.mTvBtnBottom = null;
      target.spread_animation_view = null;
      target.iv_line = null;
      target.iv_curve = null;
      target.tvHintMileage = null;
      target.tvHintPowerLeft = null;
      target.llHorn = null;
      target.llOpen = null;
      target.ivLock = null;
      target.tvLock = null;
      target.llLock = null;
      target.llFind = null;
      target.ivBluetooth = null;
      target.llBluetooth = null;
      target.ll_parking = null;
      target.tvCallLicence = null;
      target.mTextBtnRight = null;

      // Clearing the reference lets the activity be collected and arms the already-cleared check
      // above.
      this.target = null;
    }
  }
}
