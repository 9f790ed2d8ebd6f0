/*
 * Wires the six annotated view fields of ContactServiceActivity to views found in a source, and
 * later clears them. bind returns an InnerUnbinder whose constructor does every lookup at once.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or the view has another type, and
 * puts the quoted field description in that error. The unbinder holds the target until unbind,
 * which may run only once.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ContactServiceActivity$$ViewBinder<T extends ContactServiceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ContactServiceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.callText = finder.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
      target.tvCallNumber = finder.findRequiredViewAsType(source, R.id.tv_call_number, "field 'tvCallNumber'", TextView.class);
      target.tel_iv = finder.findRequiredViewAsType(source, R.id.tel_iv, "field 'tel_iv'", ImageView.class);
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
      target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator'", MagicIndicator.class);
      target.mVpNoScroll = finder.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", NoScrollViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of quietly nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.callText = null;
      target.tvCallNumber = null;
      target.tel_iv = null;
      target.back_iv = null;
      target.magicIndicator = null;
      target.mVpNoScroll = null;

      this.target = null;
    }
  }
}
