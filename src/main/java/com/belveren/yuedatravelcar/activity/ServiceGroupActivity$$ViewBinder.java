/*
 * Connects the two annotated view fields of ServiceGroupActivity to views found by id, and clears
 * them again. bind hands back an InnerUnbinder whose constructor does both lookups at once; unbind
 * sets the fields and its stored target to null, so the unbinder can be used only once.
 */
package com.belveren.yuedatravelcar.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollListView;

public class ServiceGroupActivity$$ViewBinder<T extends ServiceGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ServiceGroupActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListViewServerGroup = finder.findRequiredViewAsType(source, R.id.list_view_server_group, "field 'mListViewServerGroup'", ScrollListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout2, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly here instead of
      // passing without effect.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewServerGroup = null;
      target.mRefreshLayout = null;

      this.target = null;
    }
  }
}
