/*
 * Connects PayActivity's fee text views, three payment-method rows, their marker images, pay
 * button and fee-question link to its fields. The InnerUnbinder constructor looks up each view by
 * id from source. The five clickable views also get a debouncing listener that forwards to
 * target.setOnClick, and each is kept in a private field. unbind nulls every field it set on
 * target, removes the five listeners through those private fields and then clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    protected T target;

    /**
     * The five View fields hold only the clickable views, kept so unbind can detach their
     * listeners; plain text and image views need no such field.
     */
    private View aliPayView;

    private View weChatView;

    private View balanceView;

    private View payView;

    private View feeQuestionView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each clickable lookup: findRequiredView finds it, castView casts it to
      // the field's type, and then it is saved and given a listener.
      View view;
      // findRequiredViewAsType throws when the id is absent from source or the view is not of the
      // given class; the string names the field in that error.
      target.tvMillage = finder.findRequiredViewAsType(source, R.id.tv_millage, "field 'tvMillage'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
      target.tvStandard = finder.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
      target.tvMillageFee = finder.findRequiredViewAsType(source, R.id.tv_millage_fee, "field 'tvMillageFee'", TextView.class);
      target.tvUseTimeFee = finder.findRequiredViewAsType(source, R.id.tv_use_time_fee, "field 'tvUseTimeFee'", TextView.class);
      target.tvRegardlessFranchise = finder.findRequiredViewAsType(source, R.id.tv_regardless_franchise, "field 'tvRegardlessFranchise'", TextView.class);
      target.tvTotalFee = finder.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
      target.tvCouponFee = finder.findRequiredViewAsType(source, R.id.tv_coupon_fee, "field 'tvCouponFee'", TextView.class);
      target.tvPayText = finder.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'tvPayText'", TextView.class);
      target.tvNeedPayFee = finder.findRequiredViewAsType(source, R.id.tv_need_pay_fee, "field 'tvNeedPayFee'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_pay_aliPay, "field 'rlPayAliPay' and method 'setOnClick'");
      target.rlPayAliPay = finder.castView(view, R.id.rl_pay_aliPay, "field 'rlPayAliPay'");
      aliPayView = view;
      // DebouncingOnClickListener lets rapid repeated taps reach setOnClick once. All five
      // listeners call the same method, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_pay_weChat, "field 'rlPayWeChat' and method 'setOnClick'");
      target.rlPayWeChat = finder.castView(view, R.id.rl_pay_weChat, "field 'rlPayWeChat'");
      weChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_pay_balance, "field 'rlPayBalance' and method 'setOnClick'");
      target.rlPayBalance = finder.castView(view, R.id.rl_pay_balance, "field 'rlPayBalance'");
      balanceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      // The marker images take no listener; setOnClick swaps their drawables when a payment row is
      // tapped.
      target.imvPreferential1 = finder.findRequiredViewAsType(source, R.id.imv_preferential1, "field 'imvPreferential1'", ImageView.class);
      target.imvPreferential2 = finder.findRequiredViewAsType(source, R.id.imv_preferential2, "field 'imvPreferential2'", ImageView.class);
      target.imvPreferential3 = finder.findRequiredViewAsType(source, R.id.imv_preferential3, "field 'imvPreferential3'", ImageView.class);
      view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'setOnClick'");
      target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_fee_question, "field 'tvFeeQuestion' and method 'setOnClick'");
      target.tvFeeQuestion = finder.castView(view, R.id.tv_fee_question, "field 'tvFeeQuestion'");
      feeQuestionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run; throwing here avoids a NullPointerException on
      // the already-cleared view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMillage = null;
      target.tvTime = null;
      target.tvFee = null;
      target.tvStandard = null;
      target.tvMillageFee = null;
      target.tvUseTimeFee = null;
      target.tvRegardlessFranchise = null;
      target.tvTotalFee = null;
      target.tvCouponFee = null;
      target.tvPayText = null;
      target.tvNeedPayFee = null;
      target.rlPayAliPay = null;
      target.rlPayWeChat = null;
      target.rlPayBalance = null;
      target.imvPreferential1 = null;
      target.imvPreferential2 = null;
      target.imvPreferential3 = null;
      target.btPay = null;
      target.tvFeeQuestion = null;

      // Each listener captures target, so removing it lets the activity be collected even if a
      // view outlives it.
      aliPayView.setOnClickListener(null);
      aliPayView = null;
      weChatView.setOnClickListener(null);
      weChatView = null;
      balanceView.setOnClickListener(null);
      balanceView = null;
      payView.setOnClickListener(null);
      payView = null;
      feeQuestionView.setOnClickListener(null);
      feeQuestionView = null;

      // target is cleared last so that the check at the top can detect a repeated call.
      this.target = null;
    }
  }
}
