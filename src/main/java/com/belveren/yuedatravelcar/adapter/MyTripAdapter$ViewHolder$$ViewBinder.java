/*
 * Binds the view fields of a MyTripAdapter.ViewHolder to the views with matching ids under a root
 * object, and clears those fields again later. bind hands the work to an InnerUnbinder, whose
 * constructor looks up all seventeen views at once and keeps the holder as its target. unbind
 * nulls the same seventeen fields and then the target. Because target is null after the first
 * unbind, a second call throws instead of silently doing nothing.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class MyTripAdapter$ViewHolder$$ViewBinder<T extends MyTripAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        // The Finder decides how obj is searched for views. The returned Unbinder is the only
        // handle that can clear these fields later.
        return new InnerUnbinder<>(t, finder, obj);
    }

    protected static class InnerUnbinder<T extends MyTripAdapter.ViewHolder> implements Unbinder {
        /**
         * Non-null while the bindings are live. unbind sets it to null, and that null is what the
         * second-call check tests.
         */
        protected T target;

        protected InnerUnbinder(T t, Finder finder, Object obj) {
            this.target = t;
            // Each lookup is required: ButterKnife fails with the quoted field name in its message
            // when the id is missing or the view has a different class, so the layout must contain
            // every id listed here.
            t.mTextPlaceStart = finder.findRequiredViewAsType(obj, R.id.text_place_start, "field 'mTextPlaceStart'", TextView.class);
            t.mImageArrowStart = finder.findRequiredViewAsType(obj, R.id.image_arrow_start, "field 'mImageArrowStart'", ImageView.class);
            t.mTextPlaceEnd = finder.findRequiredViewAsType(obj, R.id.text_place_end, "field 'mTextPlaceEnd'", TextView.class);
            t.mImageArrowEnd = finder.findRequiredViewAsType(obj, R.id.image_arrow_end, "field 'mImageArrowEnd'", ImageView.class);
            t.mTextTime = finder.findRequiredViewAsType(obj, R.id.text_time, "field 'mTextTime'", TextView.class);
            t.mImageArrowTime = finder.findRequiredViewAsType(obj, R.id.image_arrow_time, "field 'mImageArrowTime'", ImageView.class);
            t.mImageBtnUpdate = finder.findRequiredViewAsType(obj, R.id.image_btn_update, "field 'mImageBtnUpdate'", ImageView.class);
            t.mImageBtnDel = finder.findRequiredViewAsType(obj, R.id.image_btn_del, "field 'mImageBtnDel'", ImageView.class);
            t.mLayoutBtnStart = finder.findRequiredViewAsType(obj, R.id.layout_btn_start, "field 'mLayoutBtnStart'", LinearLayout.class);
            t.mLayoutBtnEnd = finder.findRequiredViewAsType(obj, R.id.layout_btn_end, "field 'mLayoutBtnEnd'", LinearLayout.class);
            t.mLayoutBtnTime = finder.findRequiredViewAsType(obj, R.id.layout_btn_time, "field 'mLayoutBtnTime'", LinearLayout.class);
            t.mLayoutBtnUpdate = finder.findRequiredViewAsType(obj, R.id.layout_btn_update, "field 'mLayoutBtnUpdate'", RelativeLayout.class);
            t.mLayoutBtnDel = finder.findRequiredViewAsType(obj, R.id.layout_btn_del, "field 'mLayoutBtnDel'", RelativeLayout.class);
            // remarkEdit is not bound here; MyTripAdapter.getView looks it up by hand after
            // creating the holder.
            t.mEdittextAddress = finder.findRequiredViewAsType(obj, R.id.et_address, "field 'mEdittextAddress'", EditText.class);
            t.mStatusBarLayout = finder.findRequiredViewAsType(obj, R.id.ll_status_bar, "field 'mStatusBarLayout'", LinearLayout.class);
            t.mOperateBarLayout = finder.findRequiredViewAsType(obj, R.id.ll_opertae_bar, "field 'mOperateBarLayout'", LinearLayout.class);
            t.mTripStatus = finder.findRequiredViewAsType(obj, R.id.tv_trip_status, "field 'mTripStatus'", TextView.class);
        }

        @Override
        public void unbind() {
            T t = this.target;
            // Rejects a repeated unbind, because the fields below were already cleared by the
            // first one.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.mTextPlaceStart = null;
            t.mImageArrowStart = null;
            t.mTextPlaceEnd = null;
            t.mImageArrowEnd = null;
            t.mTextTime = null;
            t.mImageArrowTime = null;
            t.mImageBtnUpdate = null;
            t.mImageBtnDel = null;
            t.mLayoutBtnStart = null;
            t.mLayoutBtnEnd = null;
            t.mLayoutBtnTime = null;
            t.mLayoutBtnUpdate = null;
            t.mLayoutBtnDel = null;
            t.mEdittextAddress = null;
            t.mStatusBarLayout = null;
            t.mOperateBarLayout = null;
            t.mTripStatus = null;
            // The target is cleared only after its fields, so the holder stays reachable until
            // every reference is dropped.
            this.target = null;
        }
    }
}
