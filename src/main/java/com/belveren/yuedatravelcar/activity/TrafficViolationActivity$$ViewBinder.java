/*
 * Connects the three view fields of a TrafficViolationActivity and clears them again. bind returns
 * an InnerUnbinder whose constructor looks up each layout id through the Finder and casts it to
 * the field's type. unbind sets those fields and the held target to null, so calling it a second
 * time throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class TrafficViolationActivity$$ViewBinder<T extends TrafficViolationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TrafficViolationActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required, and the quoted field name is the label used in the failure
            // if the view is missing or has another type.
            target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
            target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.rlNoData = null;
            target.backIv = null;
            target.mRvList = null;
            this.target = null;
        }
    }
}
