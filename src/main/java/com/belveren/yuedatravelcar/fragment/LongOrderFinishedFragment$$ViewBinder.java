/*
 * Binds the seven views of LongOrderFinishedFragment to its fields and later clears them. bind
 * creates an InnerUnbinder whose constructor looks each view up by id in the given source and
 * assigns it straight onto the fragment's package-private fields. unbind sets the same fields back
 * to null, and a second unbind fails because the target is dropped after the first.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class LongOrderFinishedFragment$$ViewBinder<T extends LongOrderFinishedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbinding; a null target marks the bindings as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends LongOrderFinishedFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. The quoted field name goes into the error Butter Knife raises if
      // the id is missing or the view has another type.
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.mTextHint = finder.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
      target.textHintContainLL = finder.findRequiredViewAsType(source, R.id.text_hint_contain_ll, "field 'textHintContainLL'", LinearLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.btnToRent = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mTextHint = null;
      target.textHintContainLL = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
