/*
 * Binds the car list, the swipe refresh layout and the empty layout of a SelectCarTypeFragment by
 * id and clears those same fields on unbind. The returned InnerUnbinder keeps the fragment only
 * until its single unbind call; calling unbind again throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;

public class SelectCarTypeFragment$$ViewBinder<T extends SelectCarTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectCarTypeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A view missing from source or of another class makes the lookup fail, naming the quoted
      // field.
      target.mListViewCar = finder.findRequiredViewAsType(source, R.id.list_view_car, "field 'mListViewCar'", ListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipy_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.lv_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    }

    @Override 
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewCar = null;
      target.mRefreshLayout = null;
      target.mLayoutEmpty = null;

      // With target null, any later unbind reaches the throw above.
      this.target = null;
    }
  }
}
