/*
 * Binds NewRechargeDetailActivity's five view fields (back button, filter toggle text, deal-type
 * RadioGroup, LRecyclerView and no-result panel) to their layout ids, and clears them on unbind.
 * findRequiredViewAsType fails on a missing view or a view of the wrong type. unbind nulls the
 * stored target, so a second call throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class NewRechargeDetailActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.NewRechargeDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new com.belveren.yuedatravelcar.activity.NewRechargeDetailActivity$$ViewBinder.InnerUnbinder<>
                (target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.NewRechargeDetailActivity>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
            target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
            target.rgDealtype = finder.findRequiredViewAsType(source, R.id.rg_dealtype, "field 'rgDealtype'", RadioGroup.class);
            // The field and id names differ: mRvList is bound to R.id.rvList.
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
            target.rlNoResult = finder.findRequiredViewAsType(source, R.id.rl_no_result, "field 'rlNoResult'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // A local copy lets the fields be cleared before the stored target is dropped.
            T target = this.target;


            target.back_iv = null;
            target.tvAll = null;
            target.rgDealtype = null;
            target.mRvList = null;
            target.rlNoResult = null;
            this.target = null;
        }
    }
}
