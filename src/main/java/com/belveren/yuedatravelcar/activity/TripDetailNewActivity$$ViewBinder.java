/*
 * Binds the views of the trip-detail layout into fields of a TripDetailNewActivity and wires their
 * clicks, then undoes both on demand. bind only creates an InnerUnbinder; its constructor looks up
 * each view by resource id through the Finder, stores it in the target field and, for clickable
 * views, keeps the raw View and installs a DebouncingOnClickListener that forwards to setOnClick
 * or onViewClicked. unbind nulls the target's fields, removes those listeners and drops the
 * target, so it works once per bind.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.R;

/**
 * T is bounded by the activity type so every field the constructor writes is reachable through the
 * target, including on subclasses.
 */
public class TripDetailNewActivity$$ViewBinder<T extends TripDetailNewActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the InnerUnbinder constructor, so a required view missing from the
    // layout makes bind throw before it returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplified version of {@link Unbinder} for generated code.
   */
  protected static class InnerUnbinder<T extends TripDetailNewActivity> implements Unbinder {

    /**
     * Non-null while the views are bound; unbind sets it to null and later uses that null to
     * detect a second call.
     */
    protected T target;

    /**
     * Each of these private View fields exists only so unbind can remove the click listener it
     * installed; tv_detail has no target field, so viewTvDetail is the sole reference kept to it.
     */
    private View viewBackIv;

    private View viewRlPay;

    private View viewLOpenDoor;

    private View viewLLockDoor;

    private View viewLNav;

    private View viewLTel;

    private View viewTvDetail;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up and casts in one call; the quoted text names the field in
      // the error thrown when the id is absent or has the wrong type.
      target.carControlMap = finder.findRequiredViewAsType(source, R.id.car_control_map, "field 'carControlMap'", TextureMapView.class);
      // One local reused for each view that also needs a listener, since those views are looked up
      // first and cast separately.
      View view;
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'setOnClick'");
      target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
      viewBackIv = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still being
      // handled, so a fast double tap reaches setOnClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setOnClick(view);
        }
      });
      target.carNumberTv = finder.findRequiredViewAsType(source, R.id.car_number_tv, "field 'carNumberTv'", TextView.class);
      target.tvSpeedMode = finder.findRequiredViewAsType(source, R.id.tv_speed_mode, "field 'tvSpeedMode'", TextView.class);
      target.carNameTv = finder.findRequiredViewAsType(source, R.id.car_name_tv, "field 'carNameTv'", TextView.class);
      target.carIconIv = finder.findRequiredViewAsType(source, R.id.car_icon_iv, "field 'carIconIv'", ImageView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.fetchTv = finder.findRequiredViewAsType(source, R.id.fetch_tv, "field 'fetchTv'", TextView.class);
      target.fetchCarSiteTv = finder.findRequiredViewAsType(source, R.id.fetch_car_site_tv, "field 'fetchCarSiteTv'", TextView.class);
      target.returnTv = finder.findRequiredViewAsType(source, R.id.return_tv, "field 'returnTv'", TextView.class);
      target.returnCarSiteTv = finder.findRequiredViewAsType(source, R.id.return_car_site_tv, "field 'returnCarSiteTv'", TextView.class);
      target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
      // rl_pay forwards to onViewClicked rather than setOnClick; each activity method switches on
      // the view id, so a view routed to the wrong method would match no case and do nothing.
      view = finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay' and method 'onViewClicked'");
      target.rl_pay = (RelativeLayout) finder.castView(view, R.id.rl_pay, "field 'rl_pay'");
      viewRlPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.rl_order_noPay = finder.findRequiredViewAsType(source, R.id.rl_order_noPay, "field 'rl_order_noPay'", RelativeLayout.class);
      target.ll_order_finish = finder.findRequiredViewAsType(source, R.id.ll_order_finish, "field 'll_order_finish'", LinearLayout.class);
      target.ll_use_ing = finder.findRequiredViewAsType(source, R.id.ll_use_ing, "field 'll_use_ing'", LinearLayout.class);
      target.ll_illegal_inquiry_ing = finder.findRequiredViewAsType(source, R.id.ll_illegal_inquiry_ing, "field 'll_illegal_inquiry_ing'", LinearLayout.class);
      target.tv_illegal_inquiry_ing = finder.findRequiredViewAsType(source, R.id.tv_illegal_inquiry_ing, "field 'tv_illegal_inquiry_ing'", TextView.class);
      target.ll_illegal_inquiry_todo = finder.findRequiredViewAsType(source, R.id.ll_illegal_inquiry_todo, "field 'll_illegal_inquiry_todo'", LinearLayout.class);
      // The open-door, lock-door, navigation and phone views all share setOnClick with back_iv;
      // the activity tells them apart only by getId().
      view = finder.findRequiredView(source, R.id.l_open_door, "field 'l_open_door' and method 'setOnClick'");
      target.l_open_door = (LinearLayout) finder.castView(view, R.id.l_open_door, "field 'l_open_door'");
      viewLOpenDoor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setOnClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.l_lock_door, "field 'l_lock_door' and method 'setOnClick'");
      target.l_lock_door = (LinearLayout) finder.castView(view, R.id.l_lock_door, "field 'l_lock_door'");
      viewLLockDoor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setOnClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.l_nav, "field 'l_nav' and method 'setOnClick'");
      target.l_nav = (LinearLayout) finder.castView(view, R.id.l_nav, "field 'l_nav'");
      viewLNav = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setOnClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.l_tel, "field 'l_tel' and method 'setOnClick'");
      target.l_tel = (LinearLayout) finder.castView(view, R.id.l_tel, "field 'l_tel'");
      viewLTel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setOnClick(view);
        }
      });
      target.tv_prePay = finder.findRequiredViewAsType(source, R.id.tv_prePay, "field 'tv_prePay'", TextView.class);
      // tv_detail gets a listener but is never stored on the target, so the activity can react to
      // its clicks but cannot reach the view itself.
      view = finder.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
      viewTvDetail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call nulled target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any activity code that touches these fields sees null, so nothing may use them
      // once unbind has run.
      target.carControlMap = null;
      target.backIv = null;
      target.carNumberTv = null;
      target.tvSpeedMode = null;
      target.carNameTv = null;
      target.carIconIv = null;
      target.tvTime = null;
      target.fetchTv = null;
      target.fetchCarSiteTv = null;
      target.returnTv = null;
      target.returnCarSiteTv = null;
      target.root = null;
      target.rl_bottom = null;
      target.rl_pay = null;
      target.rl_order_noPay = null;
      target.ll_order_finish = null;
      target.ll_use_ing = null;
      target.ll_illegal_inquiry_ing = null;
      target.tv_illegal_inquiry_ing = null;
      target.ll_illegal_inquiry_todo = null;
      target.l_open_door = null;
      target.l_lock_door = null;
      target.l_nav = null;
      target.l_tel = null;
      target.tv_prePay = null;

      // The anonymous listeners capture the target, so clearing each one breaks the path from the
      // views back to the activity.
      viewBackIv.setOnClickListener(null);
      viewBackIv = null;
      viewRlPay.setOnClickListener(null);
      viewRlPay = null;
      viewLOpenDoor.setOnClickListener(null);
      viewLOpenDoor = null;
      viewLLockDoor.setOnClickListener(null);
      viewLLockDoor = null;
      viewLNav.setOnClickListener(null);
      viewLNav = null;
      viewLTel.setOnClickListener(null);
      viewLTel = null;
      viewTvDetail.setOnClickListener(null);
      viewTvDetail = null;

      // Cleared last, so the null check at the top of unbind only trips after a full unbind.
      this.target = null;
    }
  }
}
