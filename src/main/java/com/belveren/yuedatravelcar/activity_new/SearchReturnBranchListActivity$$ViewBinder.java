/*
 * Binds three views of the return-branch map screen onto the activity's fields and later clears
 * them. The bind method hands the finder, target and source to an InnerUnbinder. Its constructor
 * looks up the back button, map view and root layout by id and assigns them to the activity. Its
 * unbind method nulls those fields and its own reference.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.R;

/**
 * SearchReturnBranchListActivity的绑定器
 */

public class SearchReturnBranchListActivity$$ViewBinder<T extends SearchReturnBranchListActivity> implements ViewBinder<T> {
    @Override
    public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SearchReturnBranchListActivity> implements butterknife.Unbinder {
        protected T activity;

        protected InnerUnbinder(final T activity, Finder finder, Object source) {
            this.activity = activity;
            // Each lookup is required: the quoted field description labels the error raised when
            // the id is absent from the source or the view is of another type.
            activity.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
            activity.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
            activity.lineRoot = finder.findRequiredViewAsType(source, R.id.liner_root, "field 'lineRoot'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T activity = this.activity;
            // A null reference means unbind has already run, so a second unbind call fails instead
            // of silently doing nothing.
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            activity.backIv = null;
            activity.mMapView = null;
            activity.lineRoot = null;
            // Dropping the activity reference is what makes any later unbind call throw.
            this.activity = null;
        }
    }
}
