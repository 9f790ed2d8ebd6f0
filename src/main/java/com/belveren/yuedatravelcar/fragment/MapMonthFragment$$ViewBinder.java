/*
 * Binds the fifteen view fields of MapMonthFragment and later clears them. bind creates an
 * InnerUnbinder whose constructor looks up each field by its resource id through the given Finder
 * and casts it to the field's type. The unbinder keeps the target, so unbind must follow bind and
 * may run at most once: a second call finds the target already null and throws.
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
 * 将 view 与 id 绑定的类
 */

public class MapMonthFragment$$ViewBinder<T extends MapMonthFragment> implements ViewBinder<T>{


    /**
     * Every lookup has already run by the time this returns; the caller keeps the returned
     * unbinder to release the views later.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    /**
     * Holds the bound fragment between bind and unbind and owns the job of nulling the fields it
     * filled.
     */
    protected static class InnerUnbinder<T extends MapMonthFragment> implements Unbinder {

        /**
         * A null value means the bindings have already been cleared, which unbind checks before
         * doing anything.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails if the id is absent from source or the view has another
            // class, so one missing view stops the whole bind; the quoted text names the field for
            // that failure message.
            target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
            target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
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
            target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
            target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws here instead of touching a fragment that is no longer
            // bound.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each reference keeps the fragment from holding on to its old view hierarchy
            // after unbind.
            target.ivWarn = null;
            target.llBottom = null;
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
            target.mTvScan = null;
            target.mBtnToCar = null;

            // The target is cleared last, so any later unbind call hits the check above.
            this.target = null;
        }
    }
}
