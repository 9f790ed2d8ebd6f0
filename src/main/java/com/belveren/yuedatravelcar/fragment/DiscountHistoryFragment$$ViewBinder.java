/*
 * Looks up the list, the refresh layout and the reminder text view of DiscountHistoryFragment by
 * id and stores them in the fragment's fields, then clears those same three fields on unbind. The
 * InnerUnbinder holds the target between bind and unbind.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollListView;

public class DiscountHistoryFragment$$ViewBinder<T extends DiscountHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountHistoryFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout that lacks any of these ids fails at bind time
      // instead of leaving a null field.
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ScrollListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mLayoutCancelRemind = finder.findRequiredViewAsType(source, R.id.layout_cancel_remind, "field 'mLayoutCancelRemind'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call drops the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mRefreshLayout = null;
      target.mLayoutCancelRemind = null;

      this.target = null;
    }
  }
}
