/*
 * Connects RoutePoiActivity's annotated view fields to the inflated layout and later clears them
 * again. bind creates an InnerUnbinder whose constructor performs every lookup at once, and the
 * returned Unbinder is the only handle for undoing those bindings.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.belveren.yuedatravelcar.R;

public class RoutePoiActivity$$ViewBinder<T extends RoutePoiActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RoutePoiActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target so unbind can reach the same fields later; a null target marks the bindings
     * as already cleared.
     */
    protected static class InnerUnbinder<T extends RoutePoiActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup searches source for the id and casts the view to the given class; the
            // string names the field in the error raised when a required view is absent.
            target.mGuideMap = finder.findRequiredViewAsType(source, R.id.guide_map, "field 'mGuideMap'", MapView.class);
            target.mTvCar = finder.findRequiredViewAsType(source, R.id.tv_car, "", TextView.class);
            target.mTvWalk = finder.findRequiredViewAsType(source, R.id.tv_walk, "field 'mTvWalk'", TextView.class);
            target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
            target.mBtnToGuide = finder.findRequiredViewAsType(source, R.id.btn_to_guide, "field 'mBtnToGuide'", Button.class);
        }

        @Override
        public void unbind() {
            RoutePoiActivity target = this.target;
            // A second call to unbind fails here instead of silently doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mGuideMap = null;
                target.mTvCar = null;
                target.mTvWalk = null;
                target.back_iv = null;
                target.mBtnToGuide = null;
                this.target = null;
            }
        }
    }
}
