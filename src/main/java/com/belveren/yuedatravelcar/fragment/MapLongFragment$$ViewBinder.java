/*
 * Binds the view fields of a MapLongFragment to views found in a layout and later clears them.
 * bind creates an InnerUnbinder whose constructor looks up each view id through the Finder and
 * assigns it to the matching field. Its unbind method sets those same fields back to null. Each
 * bind allows one unbind; a second call throws.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

/**
 * The type parameter accepts MapLongFragment or a subclass, so one binder serves subclasses that
 * inherit these fields.
 */
public class MapLongFragment$$ViewBinder<T extends MapLongFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookup work happens in the InnerUnbinder constructor, so a missing view fails here,
        // at bind time, rather than later on first use.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound fragment so unbind can reach the same fields; a null target marks the
     * bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends MapLongFragment> implements Unbinder {
        protected T target;

        /**
         * Every lookup is required: findRequiredViewAsType throws if the id is absent from source
         * or the view is not of the given class, and it puts the quoted field name in that error.
         * The assignments write straight into the fragment's package-private fields, which is why
         * this class sits in the same package.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
            target.mBtUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'mBtUseCar'", Button.class);
            target.mCbSame = finder.findRequiredViewAsType(source, R.id.cb_same, "field 'mCbSame'", CheckBox.class);
            target.mTvTakeCar = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'mTvTakeCar'", TextView.class);
            target.mTvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'mTvReturnCar'", TextView.class);
            target.mLlReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'mLlReturnCar'", LinearLayout.class);
            target.mLlCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'mLlCheckLocation'", LinearLayout.class);
            target.mSdvMapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mSdvMapLocation'", SimpleDraweeView.class);
            target.mLlTakeCar = finder.findRequiredViewAsType(source, R.id.ll_take_car, "field 'mLlTakeCar'", LinearLayout.class);
            target.mRlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
            target.mIvRefresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
            target.mTvRentTime = finder.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'mTvRentTime'", TextView.class);
            target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
            target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
            target.mTv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
            target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
            target.mTv5 = finder.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
            target.mLlRentTimeList = finder.findRequiredViewAsType(source, R.id.ll_rent_time_list, "field 'mLlRentTimeList'", LinearLayout.class);
            target.mLlRentTime = finder.findRequiredViewAsType(source, R.id.ll_rent_time, "field 'mLlRentTime'", LinearLayout.class);
            target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
            target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a double unbind: after the first call target is null, so any later
            // call fails loudly instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field drops the fragment's references to its views while the fragment
            // object lives on; every field bound in the constructor is cleared here.
            target.mMapView = null;
            target.mBtUseCar = null;
            target.mCbSame = null;
            target.mTvTakeCar = null;
            target.mTvReturnCar = null;
            target.mLlReturnCar = null;
            target.mLlCheckLocation = null;
            target.mSdvMapLocation = null;
            target.mLlTakeCar = null;
            target.mRlRefresh = null;
            target.mIvRefresh = null;
            target.mTvRentTime = null;
            target.mTv1 = null;
            target.mTv2 = null;
            target.mTv3 = null;
            target.mTv4 = null;
            target.mTv5 = null;
            target.mLlRentTimeList = null;
            target.mLlRentTime = null;
            target.mLlBottom = null;
            target.mBtnToCar = null;

            // Dropping the reference both releases the fragment and arms the guard above.
            this.target = null;
        }
    }
}
