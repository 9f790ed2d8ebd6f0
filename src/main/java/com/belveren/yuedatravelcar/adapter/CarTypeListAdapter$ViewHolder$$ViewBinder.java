/*
 * Fills a car-type row holder's five view fields from a source view and empties them again on
 * unbind. bind passes the work to InnerUnbinder, whose constructor does every lookup at once; the
 * returned Unbinder later clears those same fields.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class CarTypeListAdapter$ViewHolder$$ViewBinder<T extends CarTypeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CarTypeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed: the id must resolve to a view of the given class, and
      // the quoted field name is the label the finder uses when it does not.
      target.timePrice = finder.findRequiredViewAsType(source, R.id.tv_time_price, "field 'timePrice'", TextView.class);
      target.locPrice = finder.findRequiredViewAsType(source, R.id.tv_location_price, "field 'locPrice'", TextView.class);
      target.companyName = finder.findRequiredViewAsType(source, R.id.tv_cartype_company, "field 'companyName'", TextView.class);
      target.carTypeName = finder.findRequiredViewAsType(source, R.id.tv_cartype, "field 'carTypeName'", TextView.class);
      target.carPic = finder.findRequiredViewAsType(source, R.id.sdv_cartype_pic, "field 'carPic'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call stops here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.timePrice = null;
      target.locPrice = null;
      target.companyName = null;
      target.carTypeName = null;
      target.carPic = null;

      this.target = null;
    }
  }
}
