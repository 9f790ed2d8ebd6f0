/*
 * Attaches and detaches the ten views of a long-rent order row holder. bind returns an unbinder
 * whose constructor finds each view by id in the source, casts it to the declared type and writes
 * it onto the holder. unbind nulls the same ten fields and then drops its own reference to the
 * holder.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class LongOrderRentingAdapter$ViewHolder$$ViewBinder<T extends LongOrderRentingAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LongOrderRentingAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LongOrderRentingAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The logo is looked up as a SimpleDraweeView, so the view at this id in the layout
            // must be of that type or the typed lookup fails.
            target.mOrderListLogo = finder.findRequiredViewAsType(source, R.id.order_list_logo, "field 'mOrderListLogo'", SimpleDraweeView.class);
            target.mOrderListType = finder.findRequiredViewAsType(source, R.id.order_list_type, "field 'mOrderListType'", TextView.class);
            target.mOrderListOrderno = finder.findRequiredViewAsType(source, R.id.order_list_orderno, "field 'mOrderListOrderno'", TextView.class);
            target.mTextCarNum = finder.findRequiredViewAsType(source, R.id.text_car_num, "field 'mTextCarNum'", TextView.class);
            target.mOrderListStatus = finder.findRequiredViewAsType(source, R.id.order_list_status, "field 'mOrderListStatus'", TextView.class);
            target.mTvEnvlate = finder.findRequiredViewAsType(source, R.id.tv_envlate, "field 'mTvEnvlate'", TextView.class);
            // The holder's constructor puts its click listener on this LinearLayout right after
            // binding, so this field must be filled before that step.
            target.mItemtype1Btn = finder.findRequiredViewAsType(source, R.id.itemtype1_btn, "field 'mItemtype1Btn'", LinearLayout.class);
            target.mLineChangeGuide = finder.findRequiredViewAsType(source, R.id.line_change_guide, "field 'mLineChangeGuide'", TextView.class);
            target.mOrderListTime = finder.findRequiredViewAsType(source, R.id.order_list_time, "field 'mOrderListTime'", TextView.class);
            // The field and the id differ in name here: mTextOrderType is filled from
            // order_long_type.
            target.mTextOrderType = finder.findRequiredViewAsType(source, R.id.order_long_type, "field 'mTextOrderType'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of silently doing
            // nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mOrderListLogo = null;
                target.mOrderListType = null;
                target.mOrderListOrderno = null;
                target.mTextCarNum = null;
                target.mOrderListStatus = null;
                target.mTvEnvlate = null;
                target.mItemtype1Btn = null;
                target.mLineChangeGuide = null;
                target.mOrderListTime = null;
                target.mTextOrderType = null;
                // Clearing target last makes this unbinder single-use.
                this.target = null;
            }
        }
    }
}
