/*
 * Binds the five views of a history-order row to the fields of HistoryOrderAdapter.ViewHolder, and
 * clears them again. bind creates an InnerUnbinder whose constructor looks up each id in the
 * source and assigns the typed view. Its unbind nulls the fields and forgets the target.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class HistoryOrderAdapter$ViewHolder$$ViewBinder<T extends HistoryOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoryOrderAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or has the wrong class. The string names the field
      // in that error.
      target.ivCarImg = finder.findRequiredViewAsType(source, R.id.iv_car_img, "field 'ivCarImg'", ImageView.class);
      target.tvCartype = finder.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tvCartype'", TextView.class);
      target.tvCarStatus = finder.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tvCarStatus'", TextView.class);
      target.tvCahrge = finder.findRequiredViewAsType(source, R.id.tv_cahrge, "field 'tvCahrge'", TextView.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Nulling this.target at the end makes any repeated unbind throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivCarImg = null;
      target.tvCartype = null;
      target.tvCarStatus = null;
      target.tvCahrge = null;
      target.tvDistance = null;

      this.target = null;
    }
  }
}
