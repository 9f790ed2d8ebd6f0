/*
 * Binds SelectBranchListActivity's two list views by id. bind returns an InnerUnbinder whose
 * constructor looks up the category ListView and the PinnedHeaderListView through the Finder and
 * assigns them to the target's fields. unbind clears both fields and the stored target, so a
 * second unbind call throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SelectBranchListActivity$$ViewBinder<T extends SelectBranchListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectBranchListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup: the string names the field for the error that is raised if the view is
      // missing or has the wrong type.
      target.mListViewCategory = finder.findRequiredViewAsType(source, R.id.list_view_category, "field 'mListViewCategory'", ListView.class);
      target.mListViewAddress = finder.findRequiredViewAsType(source, R.id.list_view_address, "field 'mListViewAddress'", PinnedHeaderListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewCategory = null;
      target.mListViewAddress = null;

      this.target = null;
    }
  }
}
