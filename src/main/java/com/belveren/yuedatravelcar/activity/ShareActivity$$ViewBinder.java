/*
 * Binds the share screen's eleven views onto the activity's fields by resource id, and clears them
 * again on unbind. bind creates an InnerUnbinder whose constructor does every lookup at once, so
 * the fields are usable as soon as bind returns. The unbinder keeps the activity reference until
 * unbind nulls each field and then drops the reference itself.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType fails instead of leaving a field null when
      // the id is absent from the source or has a different view type. The string names the field
      // in that failure.
      target.mLlWeChat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWeChat'", LinearLayout.class);
      target.mLlWechatMoments = finder.findRequiredViewAsType(source, R.id.ll_wechat_moments, "field 'mLlWechatMoments'", LinearLayout.class);
      target.mLlSina = finder.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
      target.mLlQq = finder.findRequiredViewAsType(source, R.id.ll_qq, "", LinearLayout.class);
      target.mLlQzone = finder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'mLlQzone'", LinearLayout.class);
      target.mLlShareHint = finder.findRequiredViewAsType(source, R.id.ll_share_hint, "field 'mLlShareHint'", LinearLayout.class);
      target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_new_title, "field 'mTitle'", TextView.class);
      target.tvOld = finder.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
      target.tvNew = finder.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
      target.rootShare = finder.findRequiredViewAsType(source, R.id.root_share, "field 'rootShare'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call is rejected here, because the first call drops the target reference
      // at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlWeChat = null;
      target.mLlWechatMoments = null;
      target.mLlSina = null;
      target.mLlQq = null;
      target.mLlQzone = null;
      target.mLlShareHint = null;
      target.mIvShare = null;
      target.mTitle = null;
      target.tvOld = null;
      target.tvNew = null;
      target.rootShare = null;

      // Dropping the reference lets the activity be collected and marks this unbinder as spent.
      this.target = null;
    }
  }
}
