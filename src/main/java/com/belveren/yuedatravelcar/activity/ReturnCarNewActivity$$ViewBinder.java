/*
 * Wires ReturnCarNewActivity's layout views into the activity's fields and routes clicks on two of
 * them to its onViewClicked method. bind creates an InnerUnbinder, whose constructor finds each
 * view by id in the source, checks its type and assigns it to the matching field on the target.
 * The back button and the edit row also get debounced click listeners. unbind reverses this: it
 * nulls every field, detaches both listeners and drops the target, so a second unbind call throws.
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

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.CircleProgressView;

public class ReturnCarNewActivity$$ViewBinder<T extends ReturnCarNewActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views for as long as the bindings exist, so that unbind
   * can undo exactly what the constructor set up.
   */
  protected static class InnerUnbinder<T extends ReturnCarNewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view. The view is never read
     * back from the activity's field.
     */
    private View backIvView;

    private View rlEditView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id makes findRequiredView throw. The quoted description names the field and
      // method in that error message, so a layout without back_iv fails at bind time rather than
      // later with a null field.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
      target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
      backIvView = view;
      // Both clickable views route to the same onViewClicked, which tells them apart by view id.
      // The debouncing base class collapses rapid repeated taps into one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // findRequiredViewAsType both looks up the view and checks that it is the given class, so a
      // layout view of the wrong type fails here instead of at a later cast.
      target.tvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'",TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'",TextView.class);
      target.imvEdit = finder.findRequiredViewAsType(source, R.id.imv_edit, "field 'imvEdit'",ImageView.class);
      target.tvNavi = finder.findRequiredViewAsType(source, R.id.tv_navi, "field 'tvNavi'",TextView.class);
      view = finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onViewClicked'");
      target.rlEdit = finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
      rlEditView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.lockCarRl = finder.findRequiredViewAsType(source, R.id.lock_car_rl, "field 'lockCarRl'",RelativeLayout.class);
      target.countDownTv = finder.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'",TextView.class);
      target.lineRoot = finder.findRequiredViewAsType(source, R.id.liner_root, "field 'lineRoot'",LinearLayout.class);
      target.customerServicePhoneNumberTv = finder.findRequiredViewAsType(source, R.id.customer_service_phone_number_tv, "field 'customerServicePhoneNumberTv'",TextView.class);
      target.circleProgressView = finder.findRequiredViewAsType(source, R.id.progress, "field 'circleProgressView'",CircleProgressView.class);
      target.tvTotleMoney = finder.findRequiredViewAsType(source, R.id.tv_totle_money, "field 'tvTotleMoney'",TextView.class);
      target.tvUseMilleageMoney = finder.findRequiredViewAsType(source, R.id.tv_use_milleage_money, "field 'tvUseMilleageMoney'",TextView.class);
      target.tvUseTimeMoney = finder.findRequiredViewAsType(source, R.id.tv_use_time_money, "field 'tvUseTimeMoney'",TextView.class);
      target.tvServieCharge = finder.findRequiredViewAsType(source, R.id.tv_servie_charge, "field 'tvServieCharge'",TextView.class);
      target.tvInsuranceCharge = finder.findRequiredViewAsType(source, R.id.tv_insurance_charge, "field 'tvInsuranceCharge'",TextView.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'",TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is non-null only between construction and the first
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.tvBrand = null;
      target.tvAddress = null;
      target.imvEdit = null;
      target.tvNavi = null;
      target.rlEdit = null;
      target.lockCarRl = null;
      target.countDownTv = null;
      target.lineRoot = null;
      target.customerServicePhoneNumberTv = null;
      target.circleProgressView = null;
      target.tvTotleMoney = null;
      target.tvUseMilleageMoney = null;
      target.tvUseTimeMoney = null;
      target.tvServieCharge = null;
      target.tvInsuranceCharge = null;
      target.tvDiscount = null;

      // Listeners are cleared before the references are dropped, so the detached views no longer
      // hold callbacks into the activity.
      backIvView.setOnClickListener(null);
      backIvView = null;
      rlEditView.setOnClickListener(null);
      rlEditView = null;

      this.target = null;
    }
  }
}
