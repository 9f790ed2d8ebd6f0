/*
 * Attaches the twelve view fields of a CallCarFragment to views found in a source and later clears
 * them again. bind creates an InnerUnbinder, whose constructor looks up each view by its resource
 * id and assigns it to the matching target field. The returned Unbinder holds the target until
 * unbind nulls every field and then its own reference, so the two calls must come in that order
 * and unbind may run once.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class CallCarFragment$$ViewBinder<T extends CallCarFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the InnerUnbinder constructor, so the fields are set before
        // bind returns.
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CallCarFragment> implements Unbinder {
        protected T target;

        /**
         * Each lookup requires the view to exist in source's hierarchy as the given class; the
         * quoted field text is what names the failing field in the error.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.gv_cartype = finder.findRequiredViewAsType(source, R.id.gv_cartype, "field 'gv_cartype'", GridView.class);
            target.ll_want_car = finder.findRequiredViewAsType(source, R.id.ll_want_car, "field 'll_want_car'", LinearLayout.class);
            target.ll_phone_car = finder.findRequiredViewAsType(source, R.id.ll_phone_car, "field 'll_phone_car'", LinearLayout.class);
            target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
            target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
            target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
            target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
            target.mLlOtherCarType = finder.findRequiredViewAsType(source, R.id.ll_call_other, "field 'mLlOtherCarType'", LinearLayout.class);
            target.callPrice = finder.findRequiredViewAsType(source, R.id.tv_call_price, "field 'callPrice'", TextView.class);
            target.llCallPrice = finder.findRequiredViewAsType(source, R.id.ll_call_price, "field 'llCallPrice'", LinearLayout.class);
            target.mEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
            target.mSpace = finder.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.gv_cartype = null;
            target.ll_want_car = null;
            target.ll_phone_car = null;
            target.tv_start = null;
            target.tv_end = null;
            target.mTvTime = null;
            target.et_phone = null;
            target.mLlOtherCarType = null;
            target.callPrice = null;
            target.llCallPrice = null;
            target.mEmpty = null;
            target.mSpace = null;

            // Dropping the target last lets the check above catch any later call.
            this.target = null;
        }
    }
}
