/*
 * Fills HelpListActivity's list, search button and search box fields with views looked up by id,
 * and clears them again. bind returns an InnerUnbinder whose constructor does every lookup at
 * once, and the activity keeps those references until unbind runs.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class HelpListActivity$$ViewBinder<T extends HelpListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HelpListActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws at once if the id is missing or the view has another type. The quoted
     * text only names the field in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mTextBtnSearch = finder.findRequiredViewAsType(source, R.id.act_help_list_text_btn_search, "field 'mTextBtnSearch'", TextView.class);
      target.mEditSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEditSearch'", EditText.class);
    }

    /**
     * Reading target once lets a second unbind call be detected and rejected with an exception.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mTextBtnSearch = null;
      target.mEditSearch = null;

      this.target = null;
    }
  }
}
