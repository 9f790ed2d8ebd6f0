/*
 * Attaches the picture viewer's pager and root layout to LookPictureActivity's fields on bind and
 * clears both on unbind. Both lookups are required and cast to the field type. The InnerUnbinder
 * holds the target until unbind, and unbinding twice throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dashen.dependencieslib.lookpicture.ImageViewPager;
import com.belveren.yuedatravelcar.R;

public class LookPictureActivity$$ViewBinder<T extends LookPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LookPictureActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another type makes binding fail here rather than leave a null
      // field.
      target.imageViewPager = finder.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ImageViewPager.class);
      target.activityImageViewPager = finder.findRequiredViewAsType(source, R.id.activity_image_view_pager, "field 'activityImageViewPager'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewPager = null;
      target.activityImageViewPager = null;

      this.target = null;
    }
  }
}
