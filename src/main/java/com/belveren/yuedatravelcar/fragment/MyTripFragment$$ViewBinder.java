/*
 * Connects the six view fields of MyTripFragment to views in a layout, and later clears them. bind
 * builds an InnerUnbinder. Its constructor looks up each id through the Finder in the given source
 * and assigns the view, cast to the field's type. unbind nulls the same fields and then drops its
 * own reference to the fragment, so it works only once per binding.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollListView;

public class MyTripFragment$$ViewBinder<T extends MyTripFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyTripFragment> implements Unbinder {
    /**
     * The fragment whose fields are set; it is nulled by unbind, which marks the binding as
     * released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // With ButterKnife's findRequiredViewAsType, an id missing from the source, or a view of
      // another class, is an error. The quoted field name is there to be reported in that error.
      target.mTextUserPhone = finder.findRequiredViewAsType(source, R.id.text_user_phone, "field 'mTextUserPhone'", TextView.class);
      target.mTextUserName = finder.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ScrollListView.class);
      target.mLayoutBtnAddTrip = finder.findRequiredViewAsType(source, R.id.layout_btn_add_trip, "field 'mLayoutBtnAddTrip'", LinearLayout.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Only a second call can reach this, because the first call ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextUserPhone = null;
      target.mTextUserName = null;
      target.mListView = null;
      target.mLayoutBtnAddTrip = null;
      target.mRefreshLayout = null;
      target.mScrollView = null;

      this.target = null;
    }
  }
}
