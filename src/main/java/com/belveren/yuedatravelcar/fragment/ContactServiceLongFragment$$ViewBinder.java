/*
 * Binds the fragment's category grid and question list to the views with ids malf_gridView and
 * lv_question when bind is called, and clears both fields again on unbind. The InnerUnbinder keeps
 * the target between the two calls, so it is the object the fragment must hold to release the
 * views.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.MyGridView;

public class ContactServiceLongFragment$$ViewBinder<T extends ContactServiceLongFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContactServiceLongFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.malfGridView = finder.findRequiredViewAsType(source, R.id.malf_gridView, "field 'malfGridView'", MyGridView.class);
      target.lvQuestion = finder.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws rather than succeeding silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.malfGridView = null;
      target.lvQuestion = null;

      this.target = null;
    }
  }
}
