/*
 * Connects LongRentOrderActivity's back button, empty-state layout and list view to its fields,
 * and sends back-button clicks to setOnClick. bind returns an InnerUnbinder, whose constructor
 * does the lookups. Its unbind clears the same fields and the click listener. unbind may run once
 * only: a second call finds target null and throws.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class LongRentOrderActivity$$ViewBinder<T extends LongRentOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LongRentOrderActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source, and the description string names
      // the field and method in that error.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'ivBack' and method 'setOnClick'");
      target.ivBack = finder.castView(view, R.id.back_iv, "field 'ivBack'");
      backView = view;
      // The listener captures target, so unbind removes it to stop the view holding on to the
      // activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
      target.rvLongRent = finder.findRequiredViewAsType(source, R.id.rv_long_rent, "field 'rvLongRent'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.llNoData = null;
      target.rvLongRent = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
