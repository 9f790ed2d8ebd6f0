/*
 * Sets the seven discount-row widget fields of a DiscountHistoryAdapter.ViewHolder from views
 * found in the given source, and returns an Unbinder that clears them. Five fields are TextViews
 * and two are Buttons. unbind nulls all of them and then its target, so a second call throws.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class DiscountHistoryAdapter$ViewHolder$$ViewBinder<T extends DiscountHistoryAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountHistoryAdapter.ViewHolder> implements Unbinder {

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id fails with a message naming the field.
      target.mTextPlaceStart = finder.findRequiredViewAsType(source, R.id.text_place_start, "field 'mTextPlaceStart'", TextView.class);
      target.mTextPlaceEnd = finder.findRequiredViewAsType(source, R.id.text_place_end, "field 'mTextPlaceEnd'", TextView.class);
      target.mTextTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
      target.mTextDiscount = finder.findRequiredViewAsType(source, R.id.text_discount, "field 'mTextDiscount'", TextView.class);
      target.mTextPublish = finder.findRequiredViewAsType(source, R.id.text_publish, "field 'mTextPublish'", TextView.class);
      // mTextBtnRobbing is bound to the layout_btn_robbing id and cast to Button, so that view
      // must be a Button in the item layout.
      target.mTextBtnRobbing = finder.findRequiredViewAsType(source, R.id.layout_btn_robbing, "field 'mTextBtnRobbing'", Button.class);
      target.mlayoutBtnNavigation = finder.findRequiredViewAsType(source, R.id.layout_btn_navigation, "field 'mlayoutBtnNavigation'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so this call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextPlaceStart = null;
      target.mTextPlaceEnd = null;
      target.mTextTime = null;
      target.mTextDiscount = null;
      target.mTextPublish = null;
      target.mTextBtnRobbing = null;
      target.mlayoutBtnNavigation = null;

      // Dropping the target last is what makes a repeated unbind fail.
      this.target = null;
    }
  }
}
