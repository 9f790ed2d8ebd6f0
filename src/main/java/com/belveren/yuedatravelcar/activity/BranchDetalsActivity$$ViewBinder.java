/*
 * Binds the nine view fields of BranchDetalsActivity to views found in source through the Finder,
 * and clears them again on unbind. bind returns an InnerUnbinder whose constructor does every
 * lookup, so the fields are set as soon as bind returns. unbind nulls each field and then its own
 * target reference, so a second call fails. No click listeners are attached here.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class BranchDetalsActivity$$ViewBinder<T extends BranchDetalsActivity> implements ViewBinder<T> {
  /**
   * source is whatever the Finder searches for the ids, such as the activity itself; the lookups
   * happen inside the InnerUnbinder constructor.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BranchDetalsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing from source or the view is of another
      // type, and the quoted text names the field in that failure message.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
      target.ivBarnchImg = finder.findRequiredViewAsType(source, R.id.iv_barnch_img, "field 'ivBarnchImg'", SimpleDraweeView.class);
      target.tvBranchAddress = finder.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tvBranchAddress'", TextView.class);
      target.tvGuide = finder.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvNotice = null;
      target.ivBarnchImg = null;
      target.tvBranchAddress = null;
      target.tvGuide = null;

      // Dropping the reference marks this unbinder as spent, so the guard above trips on any later
      // call.
      this.target = null;
    }
  }
}
