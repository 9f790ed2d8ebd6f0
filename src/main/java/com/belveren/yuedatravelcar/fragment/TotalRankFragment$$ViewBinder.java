/*
 * Binds the ranking fragment's list view and empty layout to views found in the source, and clears
 * them again on unbind. The InnerUnbinder constructor does the lookups, so both fields are set by
 * the time bind returns, and the same object later nulls them.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class TotalRankFragment$$ViewBinder<T extends TotalRankFragment> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends TotalRankFragment>
    implements Unbinder
  {
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'mLayoutEmpty'", RelativeLayout.class);
    }
    
    @Override
    public void unbind()
    {
      T boundTarget = this.target;
      // A second unbind finds target already nulled at the end of the first call and throws rather
      // than passing silently.
      if (boundTarget == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      boundTarget.mRvList = null;
      boundTarget.mLayoutEmpty = null;
      this.target = null;
    }
  }
}
