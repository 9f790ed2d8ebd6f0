/*
 * Links a charging-stake row holder's status text, pile number, charge type and status icon to
 * views in its source view; unbind sets those four fields back to null. The InnerUnbinder
 * constructor does the lookups, and bind returns it as the Unbinder.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ChargeStakeListAdapter$ViewHolder$$ViewBinder<T extends ChargeStakeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChargeStakeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvStakeStatus = finder.findRequiredViewAsType(source, R.id.tv_stake_status, "field 'mTvStakeStatus'", TextView.class);
      target.mTvStakeNum = finder.findRequiredViewAsType(source, R.id.tv_stake_num, "field 'mTvStakeNum'", TextView.class);
      target.mTvStakeType = finder.findRequiredViewAsType(source, R.id.tv_stake_type, "field 'mTvStakeType'", TextView.class);
      // The icon is looked up as an ImageView, unlike the three TextView lookups above.
      target.mIvStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind target is null, so a repeated call throws instead of quietly
      // succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvStakeStatus = null;
      target.mTvStakeNum = null;
      target.mTvStakeType = null;
      target.mIvStatus = null;

      this.target = null;
    }
  }
}
