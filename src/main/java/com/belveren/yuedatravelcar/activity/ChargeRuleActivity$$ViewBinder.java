/*
 * Binds ChargeRuleActivity's mRvList to the rvList RecyclerView through the Finder and fails if
 * that view is absent or of another type. The returned Unbinder sets the field back to null.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ChargeRuleActivity$$ViewBinder<T extends ChargeRuleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ChargeRuleActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChargeRuleActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field \'mRvList\'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // Unbinding twice throws IllegalStateException because the first call clears target.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mRvList = null;
                this.target = null;
            }
        }
    }
}
