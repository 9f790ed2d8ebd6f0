/*
 * Binds the four view fields of NewMessageActivity to their layout views and clears them again.
 * bind returns an InnerUnbinder whose constructor does the lookups; findRequiredViewAsType fails
 * when a view id is missing or the view has the wrong type. unbind nulls the fields and its own
 * target, so it may run only once, and a second call throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewMessageActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.NewMessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new com.belveren.yuedatravelcar.activity.NewMessageActivity$$ViewBinder.InnerUnbinder<>(target, finder,
                source);
    }

    protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.NewMessageActivity>
            implements Unbinder {
        protected T target;

        /**
         * Keeps the target until unbind so the same fields can be cleared later.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
            target.sliding_tabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewPager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            T target = this.target;


            target.title = null;
            target.back_iv = null;
            target.sliding_tabs = null;
            target.mViewPager = null;
            this.target = null;
        }
    }
}
