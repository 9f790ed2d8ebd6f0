/*
 * Binds the six view fields that PayPostMoneyActivity uses to their views in the payment layout,
 * and clears them again on unbind. bind only creates an InnerUnbinder. Its constructor does every
 * lookup, so the views are bound once construction ends. The unbinder holds the target until
 * unbind, which nulls the fields and then its own reference.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class PayPostMoneyActivity$$ViewBinder<T extends PayPostMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The source is passed through unchanged; finder resolves each id against it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayPostMoneyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing id, or a view that is not of the given class, makes the
      // lookup fail. The quoted field name appears in that failure.
      target.mLayoutBtnWX = finder.findRequiredViewAsType(source, R.id.act_payment_postage_btn_wx_pay, "field 'mLayoutBtnWX'", RelativeLayout.class);
      target.mLayoutBtnAli = finder.findRequiredViewAsType(source, R.id.act_payment_postage_btn_ali_pay, "field 'mLayoutBtnAli'", RelativeLayout.class);
      target.mImageIconWX = finder.findRequiredViewAsType(source, R.id.wx_icon_icon_check, "field 'mImageIconWX'", ImageView.class);
      target.mImageIconAli = finder.findRequiredViewAsType(source, R.id.ali_icon_check, "field 'mImageIconAli'", ImageView.class);
      target.mTextBtnOK = finder.findRequiredViewAsType(source, R.id.act_payment_postage_btn_go_to_pay, "field 'mTextBtnOK'", Button.class);
      target.mTvPayment = finder.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind can succeed only once, because the first call leaves target null and any later call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLayoutBtnWX = null;
      target.mLayoutBtnAli = null;
      target.mImageIconWX = null;
      target.mImageIconAli = null;
      target.mTextBtnOK = null;
      target.mTvPayment = null;

      // Nulling the reference last is what lets a repeat call reach the check above.
      this.target = null;
    }
  }
}
