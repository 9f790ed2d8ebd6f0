/*
 * Wires the vehicle order screen's five views into a VehicleOrderActivity. bind hands off to
 * InnerUnbinder, whose constructor looks up each view by id in the given source and writes it into
 * the matching activity field; unbind later clears those same fields. The unbinder keeps the
 * target between the two calls, so unbind works only once, and a second call throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollListView;

public class VehicleOrderActivity$$ViewBinder<T extends VehicleOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VehicleOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a layout without one of these ids, or with a
      // different view class under it, fails here instead of leaving a null field.
      target.mTvThisMonthNum = finder.findRequiredViewAsType(source, R.id.tv_thisMonth_num, "field 'mTvThisMonthNum'", TextView.class);
      target.mTvThisMonthMoney = finder.findRequiredViewAsType(source, R.id.tv_thisMonth_money, "field 'mTvThisMonthMoney'", TextView.class);
      target.mListViewVehOrder = finder.findRequiredViewAsType(source, R.id.list_view_veh_order, "field 'mListViewVehOrder'", ScrollListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout1, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map_carOrder, "field 'mMapView'", TextureMapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvThisMonthNum = null;
      target.mTvThisMonthMoney = null;
      target.mListViewVehOrder = null;
      target.mRefreshLayout = null;
      target.mMapView = null;

      // Clearing the target is what makes a repeated unbind hit the check above and throw.
      this.target = null;
    }
  }
}
