/*
 * Connects MapDayFragment's view fields to views found by id, and later clears them. bind creates
 * an InnerUnbinder. Its constructor looks up each required view through the Finder, casts it to
 * the field's type and assigns it to the target. unbind nulls the same fields and drops the target
 * reference, so each Unbinder can be unbound once; a second call throws.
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
 * Generic over T so the binder accepts any target typed as MapDayFragment or a subtype, and sets
 * the package-visible fields directly.
 */
public class MapDayFragment$$ViewBinder<T extends MapDayFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run in the constructor, so a missing or mistyped view fails here, before any
        // Unbinder is returned.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target until unbind; a null target means the bindings have been cleared.
     */
    protected static class InnerUnbinder<T extends MapDayFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each quoted string names the field in the exception Butter Knife throws when the
            // view is absent or has another type.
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
            target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
            target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind finds the target already null and throws instead of nulling fields
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Nulls every field set in the constructor, so the fragment keeps no view references
            // after its view is torn down.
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
            target.ivWarn = null;
            target.llBottom = null;

            // Dropping the reference is what makes a later unbind call throw.
            this.target = null;
        }
    }
}
