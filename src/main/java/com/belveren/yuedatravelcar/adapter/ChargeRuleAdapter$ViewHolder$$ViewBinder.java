/*
 * Assigns a charge-rule row holder's two fee-name labels, its hint label and its nested fee list
 * from the source view, and nulls the same four fields on unbind. The InnerUnbinder constructor
 * performs the lookups and is itself the Unbinder that bind returns.
 */
package com.belveren.yuedatravelcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ChargeRuleAdapter$ViewHolder$$ViewBinder<T extends ChargeRuleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChargeRuleAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvFeeType = finder.findRequiredViewAsType(source, R.id.tv_fee_type, "field 'mTvFeeType'", TextView.class);
      target.mTvFeeType1 = finder.findRequiredViewAsType(source, R.id.tv_fee_type1, "field 'mTvFeeType1'", TextView.class);
      target.mTvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
      // The nested list is looked up as a RecyclerView, which the holder's constructor then
      // configures right after binding.
      target.mFeeList = finder.findRequiredViewAsType(source, R.id.fee_list, "field 'mFeeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvFeeType = null;
      target.mTvFeeType1 = null;
      target.mTvHint = null;
      target.mFeeList = null;

      this.target = null;
    }
  }
}
