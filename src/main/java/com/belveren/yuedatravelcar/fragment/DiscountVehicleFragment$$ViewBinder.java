/*
 * Binds the four views DiscountVehicleFragment uses (its list, refresh layout, title text and
 * scroll view) from the source by id, and clears the same four fields on unbind. The title field
 * is the layout_cancel_remind view, which the history fragment binds under another name.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollListView;

public class DiscountVehicleFragment$$ViewBinder<T extends DiscountVehicleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountVehicleFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ScrollListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mTextView = finder.findRequiredViewAsType(source, R.id.layout_cancel_remind, "field 'mTextView'", TextView.class);
      // Each lookup is required and typed, so a missing id or a view of another class fails during
      // binding.
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because the first one drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mRefreshLayout = null;
      target.mTextView = null;
      target.mScrollView = null;

      this.target = null;
    }
  }
}
