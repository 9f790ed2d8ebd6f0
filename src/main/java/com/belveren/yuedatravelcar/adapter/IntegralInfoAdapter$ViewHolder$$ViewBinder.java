/*
 * Binds the type, time and amount text views of a points-history row to
 * IntegralInfoAdapter.ViewHolder, and clears them again. The InnerUnbinder constructor assigns
 * each view looked up by id from the source. Its unbind nulls the three fields and forgets the
 * target.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class IntegralInfoAdapter$ViewHolder$$ViewBinder<T extends IntegralInfoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntegralInfoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids carry an act_integral_info prefix, and each must exist as a TextView in the row
      // layout or the lookup fails.
      target.mTextType = finder.findRequiredViewAsType(source, R.id.act_integral_info_text_type, "field 'mTextType'", TextView.class);
      target.mTextTime = finder.findRequiredViewAsType(source, R.id.act_integral_info_text_time, "field 'mTextTime'", TextView.class);
      target.mTextNum = finder.findRequiredViewAsType(source, R.id.act_integral_info_text_num, "field 'mTextNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextType = null;
      target.mTextTime = null;
      target.mTextNum = null;

      this.target = null;
    }
  }
}
