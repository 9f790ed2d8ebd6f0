/*
 * Attaches the two views that LongOrderListActivity declares with @BindView, looking each one up
 * by id in the given source. Both views are required, and unbind clears them again. Unbinding a
 * second time throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class LongOrderListActivity$$ViewBinder<T extends LongOrderListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Simple helper class to create the unbinder.
     */
    protected static class InnerUnbinder<T extends LongOrderListActivity> implements Unbinder {
        protected T target;

      /**
       * findRequiredViewAsType fails if either id is missing or the view is not of the stated
       * type, so both fields are non-null after construction.
       */
      protected InnerUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.sliding_tabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        target.order_viewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'order_viewpager'", ViewPager.class);
      }

      @Override
      public void unbind() {
        T target = this.target;
        // The target is nulled after the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sliding_tabs = null;
        target.order_viewpager = null;

        this.target = null;
      }
    }
}
