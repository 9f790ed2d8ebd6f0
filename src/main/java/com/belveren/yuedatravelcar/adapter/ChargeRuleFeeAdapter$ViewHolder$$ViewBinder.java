/*
 * Sets a fee row holder's time-period and fee labels from its source view; unbind clears both and
 * forgets the holder. The lookups happen in the InnerUnbinder constructor, which bind returns.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ChargeRuleFeeAdapter$ViewHolder$$ViewBinder<T extends ChargeRuleFeeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChargeRuleFeeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvTimePeriod = finder.findRequiredViewAsType(source, R.id.tv_time_period, "field 'mTvTimePeriod'", TextView.class);
      target.mTvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvTimePeriod = null;
      target.mTvFee = null;

      this.target = null;
    }
  }
}
