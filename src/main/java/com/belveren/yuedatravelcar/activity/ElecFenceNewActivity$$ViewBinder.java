/*
 * Finds the fence screen's map view and back button in the given source and stores them in the
 * target activity's fields; unbind sets both fields and its own target reference back to null.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.R;

public class ElecFenceNewActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.ElecFenceNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.ElecFenceNewActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if either id is missing from source or holds a view of another class.
      target.carControlMap = finder.findRequiredViewAsType(source, R.id.car_control_map, "field 'carControlMap'", TextureMapView.class);
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.carControlMap = null;
      target.backIv = null;

      this.target = null;
    }
  }
}
