/*
 * Binds the views of a PerfectActivity to its fields and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up every view by id in the given source and stores it on
 * the target. Calling unbind later nulls those same fields and drops the stored target, so a
 * second unbind throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * Butter Knife ViewBinder for PerfectActivity. The generic bound lets the same binder fill the
 * fields of a subclass instance too.
 */
public class PerfectActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.PerfectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens eagerly inside the InnerUnbinder constructor, so each annotated field
    // is set by the time bind returns. The returned object is what later clears them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.PerfectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The source is whatever the Finder searches, such as the activity or a root view. A
      // required lookup fails rather than storing null when the id is absent, and the quoted field
      // name goes into that failure message.
      target.mSpinner1 = finder.findRequiredViewAsType(source, R.id.act_perfect_spinner1, "field 'mSpinner1'", TextView.class);
      target.mSpinner2 = finder.findRequiredViewAsType(source, R.id.act_perfect_spinner2, "field 'mSpinner2'", TextView.class);
      target.mSpinner3 = finder.findRequiredViewAsType(source, R.id.act_perfect_spinner3, "field 'mSpinner3'", TextView.class);
      target.mSpinner4 = finder.findRequiredViewAsType(source, R.id.act_perfect_spinner4, "field 'mSpinner4'", TextView.class);
      target.mSpinner5 = finder.findRequiredViewAsType(source, R.id.act_perfect_spinner5, "field 'mSpinner5'", TextView.class);
      target.mImageDown1 = finder.findRequiredViewAsType(source, R.id.act_perfect_image_down1, "field 'mImageDown1'", ImageView.class);
      target.mImageDown2 = finder.findRequiredViewAsType(source, R.id.act_perfect_image_down2, "field 'mImageDown2'", ImageView.class);
      target.mImageDown3 = finder.findRequiredViewAsType(source, R.id.act_perfect_image_down3, "field 'mImageDown3'", ImageView.class);
      target.mImageDown4 = finder.findRequiredViewAsType(source, R.id.act_perfect_image_down4, "field 'mImageDown4'", ImageView.class);
      target.mImageDown5 = finder.findRequiredViewAsType(source, R.id.act_perfect_image_down5, "field 'mImageDown5'", ImageView.class);
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
      // The submit row is bound as a RelativeLayout, so the view with this id in the layout must
      // be one, or the typed lookup fails.
      target.mLayoutBtnSubmit = finder.findRequiredViewAsType(source, R.id.act_perfect_user_info_layout_btn_submit, "field 'mLayoutBtnSubmit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSpinner1 = null;
      target.mSpinner2 = null;
      target.mSpinner3 = null;
      target.mSpinner4 = null;
      target.mSpinner5 = null;
      target.mImageDown1 = null;
      target.mImageDown2 = null;
      target.mImageDown3 = null;
      target.mImageDown4 = null;
      target.mImageDown5 = null;
      target.back_iv = null;
      target.mLayoutBtnSubmit = null;

      // Dropping the target reference releases the activity and makes the check above fire on any
      // later call.
      this.target = null;
    }
  }
}
