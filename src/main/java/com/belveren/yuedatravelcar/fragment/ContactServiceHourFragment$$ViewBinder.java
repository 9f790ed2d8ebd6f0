/*
 * Finds the contact-service fragment's category grid and question list in the given source by id
 * and stores them in its fields. The returned unbinder nulls both fields. The lookups run in the
 * unbinder's constructor, so a missing required view fails as soon as bind is called.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.MyGridView;

public class ContactServiceHourFragment$$ViewBinder<T extends com.belveren.yuedatravelcar.fragment.ContactServiceHourFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.fragment.ContactServiceHourFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.malfGridView = finder.findRequiredViewAsType(source, R.id.malf_gridView, "field 'malfGridView'", MyGridView.class);
      target.lvQuestion = finder.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws because target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.malfGridView = null;
      target.lvQuestion = null;

      this.target = null;
    }
  }
}
