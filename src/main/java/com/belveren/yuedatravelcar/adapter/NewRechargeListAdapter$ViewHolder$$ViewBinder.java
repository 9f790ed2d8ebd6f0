/*
 * Wires a NewRechargeListAdapter.ViewHolder's six view fields to views found by id in its row, and
 * sets them to null on unbind. bind builds an InnerUnbinder that does every lookup in its
 * constructor, so a missing or wrongly typed view fails at bind time, not when the row is first
 * drawn.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewRechargeListAdapter$ViewHolder$$ViewBinder<T extends NewRechargeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewRechargeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rl_month = finder.findRequiredViewAsType(source, R.id.rl_month, "field 'rl_month'", RelativeLayout.class);
      target.tv_month = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      // The field is rlItem while the id is rl_item, and the quoted text names the field so that
      // errors point at the holder.
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
      target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end, so calling unbind a second time reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_month = null;
      target.tv_month = null;
      target.tv_title = null;
      target.rlItem = null;
      target.tv_money = null;
      target.tv_time = null;

      this.target = null;
    }
  }
}
