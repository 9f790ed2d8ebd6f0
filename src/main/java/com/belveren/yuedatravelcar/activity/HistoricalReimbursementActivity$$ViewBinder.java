/*
 * Assigns HistoricalReimbursementActivity's list view and pull-to-refresh layout from the view
 * tree by id, and nulls both again on unbind.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;

public class HistoricalReimbursementActivity$$ViewBinder<T extends HistoricalReimbursementActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoricalReimbursementActivity> implements Unbinder {
    protected T target;

    /**
     * Both views are required: a missing id or a view of another type makes the lookup throw,
     * naming the field in the message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipy_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
    }

    /**
     * Once target is cleared, a repeated unbind throws instead of silently doing nothing.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mRefreshLayout = null;

      this.target = null;
    }
  }
}
