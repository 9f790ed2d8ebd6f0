/*
 * Binds the views and click handlers of CostDetailActivity for ButterKnife. bind hands all the
 * work to an InnerUnbinder. Its constructor looks up each required id in the source, stores the
 * typed views in the activity's fields and gives nine views a debouncing click listener that
 * forwards to target.setOnClick. The unbinder keeps its own reference to every clicked view so
 * that unbind can later detach those listeners. unbind nulls the activity fields, clears the
 * listeners and then drops target, so a second call throws.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * Entry point ButterKnife calls for CostDetailActivity; T lets subclasses of the activity reuse
 * the same bindings.
 */
public class CostDetailActivity$$ViewBinder<T extends CostDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the returned Unbinder is the only handle for
    // undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus one View per click binding, because the activity itself has no
   * fields for some of the clicked views.
   */
  protected static class InnerUnbinder<T extends CostDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * These private view references exist only so unbind can remove listeners, including those on
     * back_iv and the two preferential text views, which the activity never stores.
     */
    private View btPayView;

    private View imvPreferential1View;

    private View imvPreferential2View;

    private View tvCouponNumView;

    private View tvCouponTimeMoneyView;

    private View tvFeeQuestionView;

    private View backIvView;

    private View tvPreferentialText1View;

    private View tvPreferentialText2View;

    /**
     * Every lookup is required and uses the ids of the inflated layout, so this must run after the
     * activity has set its content view. The quoted descriptions only feed ButterKnife's error
     * message when an id is missing or has the wrong type.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
      target.tvMillage = finder.findRequiredViewAsType(source, R.id.tv_millage, "field 'tvMillage'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "", TextView.class);
      target.tvStandard = finder.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
      target.tvMillageFee = finder.findRequiredViewAsType(source, R.id.tv_millage_fee, "field 'tvMillageFee'", TextView.class);
      target.tvUseTimeFee = finder.findRequiredViewAsType(source, R.id.tv_use_time_fee, "field 'tvUseTimeFee'", TextView.class);
      target.tvRegardlessFranchise = finder.findRequiredViewAsType(source, R.id.tv_regardless_franchise, "field 'tvRegardlessFranchise'", TextView.class);
      target.tvTotalFee = finder.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
      target.rlCoupon = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
      target.rlCouponTime = finder.findRequiredViewAsType(source, R.id.rl_coupon_time, "field 'rlCouponTime'", RelativeLayout.class);
      target.rlAlreadyCoupon = finder.findRequiredViewAsType(source, R.id.rl_already_coupon, "field 'rlAlreadyCoupon'", RelativeLayout.class);
      target.rlAlreadyCouponTime = finder.findRequiredViewAsType(source, R.id.rl_already_coupon_time, "field 'rlAlreadyCouponTime'", RelativeLayout.class);
      target.tvNeedPayText = finder.findRequiredViewAsType(source, R.id.tv_need_pay_text, "field 'tvNeedPayText'", TextView.class);
      target.tvNeedPayFee = finder.findRequiredViewAsType(source, R.id.tv_need_pay_fee, "field 'tvNeedPayFee'", TextView.class);
      View view;
      // For views that are both a field and a click target, the plain View is fetched once, then
      // castView checks and assigns the field type while the same instance gets the listener.
      view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'setOnClick'");
      target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
      btPayView = view;
      // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
      // been reset on the main thread, so one tap reaches setOnClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All nine listeners call the same setOnClick, which tells the views apart by id; the
          // clicked view is passed through unchanged.
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_preferential1, "field 'imvPreferential1' and method 'setOnClick'");
      target.imvPreferential1 = finder.castView(view, R.id.imv_preferential1, "field 'imvPreferential1'");
      imvPreferential1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_preferential2, "field 'imvPreferential2' and method 'setOnClick'");
      target.imvPreferential2 = finder.castView(view, R.id.imv_preferential2, "field 'imvPreferential2'");
      imvPreferential2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum' and method 'setOnClick'");
      target.tvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'");
      tvCouponNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_coupon_time_money, "field 'tvCouponTimeMoney' and method 'setOnClick'");
      target.tvCouponTimeMoney = finder.castView(view, R.id.tv_coupon_time_money, "field 'tvCouponTimeMoney'");
      tvCouponTimeMoneyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      target.tvCouponBreaks = finder.findRequiredViewAsType(source, R.id.tv_coupon_breaks, "field 'tvCouponBreaks'", TextView.class);
      target.tvCouponTimeBreaks = finder.findRequiredViewAsType(source, R.id.tv_coupon_time_breaks, "field 'tvCouponTimeBreaks'", TextView.class);
      target.tvCouponTip = finder.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tvCouponTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_fee_question, "field 'tvFeeQuestion' and method 'setOnClick'");
      target.tvFeeQuestion = finder.castView(view, R.id.tv_fee_question, "field 'tvFeeQuestion'");
      tvFeeQuestionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      // back_iv, tv_preferential_text1 and tv_preferential_text2 are bound for clicks only, with
      // no activity field, so this class holds the only reference.
      view = finder.findRequiredView(source, R.id.back_iv, "method 'setOnClick'");
      backIvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_preferential_text1, "method 'setOnClick'");
      tvPreferentialText1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_preferential_text2, "method 'setOnClick'");
      tvPreferentialText2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A local copy is used so the guard and the field clearing both work on the same snapshot.
      T target = this.target;
      // Makes unbind single-use: after the first call target is null and any further call fails
      // here instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding the view tree after unbinding; any
      // later access to these fields in the activity sees null.
      target.root = null;
      target.tvMillage = null;
      target.tvTime = null;
      target.tvFee = null;
      target.tvStandard = null;
      target.tvMillageFee = null;
      target.tvUseTimeFee = null;
      target.tvRegardlessFranchise = null;
      target.tvTotalFee = null;
      target.rlCoupon = null;
      target.rlCouponTime = null;
      target.rlAlreadyCoupon = null;
      target.rlAlreadyCouponTime = null;
      target.tvNeedPayText = null;
      target.tvNeedPayFee = null;
      target.btPay = null;
      target.imvPreferential1 = null;
      target.imvPreferential2 = null;
      target.tvCouponNum = null;
      target.tvCouponTimeMoney = null;
      target.tvCouponBreaks = null;
      target.tvCouponTimeBreaks = null;
      target.tvCouponTip = null;
      target.tvFeeQuestion = null;

      // Each listener is removed before its reference is dropped. This relies on the constructor
      // having set all nine view fields, which it does because every lookup is required.
      btPayView.setOnClickListener(null);
      btPayView = null;
      imvPreferential1View.setOnClickListener(null);
      imvPreferential1View = null;
      imvPreferential2View.setOnClickListener(null);
      imvPreferential2View = null;
      tvCouponNumView.setOnClickListener(null);
      tvCouponNumView = null;
      tvCouponTimeMoneyView.setOnClickListener(null);
      tvCouponTimeMoneyView = null;
      tvFeeQuestionView.setOnClickListener(null);
      tvFeeQuestionView = null;
      backIvView.setOnClickListener(null);
      backIvView = null;
      tvPreferentialText1View.setOnClickListener(null);
      tvPreferentialText1View = null;
      tvPreferentialText2View.setOnClickListener(null);
      tvPreferentialText2View = null;

      // Cleared last, so the guard above rejects the next call only after all teardown has
      // finished.
      this.target = null;
    }
  }
}
