/*
 * Fills the single guide TextView of a UserGuideAdapter.NormalHolder from its row view and returns
 * an Unbinder that sets it back to null. The lookup fails if tv_car_guide is missing or not a
 * TextView, and unbinding twice throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * 用车指南
 */
public class UserGuideAdapter$NormalHolder$$ViewBinder<T extends UserGuideAdapter.NormalHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserGuideAdapter.NormalHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mTVCarGuide = finder.findRequiredViewAsType(source, R.id.tv_car_guide, "field 'mTVCarGuide'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is null after the first unbind, which is how a repeated call is caught.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mTVCarGuide = null;
            this.target = null;
        }
    }
}
