/*
 * Sets the three credit-row text fields of a CreditAdapter.ViewHolder from views found in the
 * given source, and returns an Unbinder that nulls them again. A second call to unbind throws.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class CreditAdapter$ViewHolder$$ViewBinder<T extends CreditAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreditAdapter.ViewHolder> implements Unbinder {

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id fails with a message naming the field.
      target.mTextType = finder.findRequiredViewAsType(source, R.id.act_my_credit_text_type, "field 'mTextType'", TextView.class);
      target.mTextTime = finder.findRequiredViewAsType(source, R.id.act_my_credit_time, "field 'mTextTime'", TextView.class);
      target.mTextNum = finder.findRequiredViewAsType(source, R.id.act_my_credit_text_money, "field 'mTextNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A target already cleared means bindings were already removed, so this call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextType = null;
      target.mTextTime = null;
      target.mTextNum = null;

      this.target = null;
    }
  }
}
