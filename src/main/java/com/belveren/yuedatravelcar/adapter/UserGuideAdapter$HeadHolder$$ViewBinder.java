/*
 * Fills the four LinearLayout entries of a UserGuideAdapter.HeadHolder from the head row view and
 * returns an Unbinder that clears them. All lookups run in the InnerUnbinder constructor, so the
 * fields are set once bind returns, and a missing id or a view that is not a LinearLayout stops
 * the binding. unbind may run once; a second call throws IllegalStateException because target is
 * then null.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * 用车指南
 */
public class UserGuideAdapter$HeadHolder$$ViewBinder<T extends UserGuideAdapter.HeadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the head holder until unbind; its four fields are the click targets UserGuideAdapter
     * wires up.
     */
    protected static class InnerUnbinder<T extends UserGuideAdapter.HeadHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mLlGuideRentStep = finder.findRequiredViewAsType(source, R.id.ll_guide_rent_step, "field 'mLlGuideRentStep'", LinearLayout.class);
            target.mLlGuideBilling = finder.findRequiredViewAsType(source, R.id.ll_guide_billing, "field 'mLlGuideBilling'", LinearLayout.class);
            target.mLlGuideQuestion = finder.findRequiredViewAsType(source, R.id.ll_guide_question, "field 'mLlGuideQuestion'", LinearLayout.class);
            target.mLlRentStep = finder.findRequiredViewAsType(source, R.id.ll_rent_step, "field 'mLlRentStep'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling releases the holder's references to the head row's layouts.
            target.mLlGuideRentStep = null;
            target.mLlGuideBilling = null;
            target.mLlGuideQuestion = null;
            target.mLlRentStep = null;
            this.target = null;
        }
    }
}
