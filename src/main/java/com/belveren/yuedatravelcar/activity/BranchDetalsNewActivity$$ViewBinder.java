/*
 * Binds twelve view fields of BranchDetalsNewActivity from source, and also wires the back button
 * and the navigation row so their clicks reach target.onViewClicked. The InnerUnbinder keeps its
 * own references to those two clickable views, because unbind nulls the activity's fields before
 * it detaches the listeners. After unbind, target is null, so a repeated call throws
 * IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.BranchDetailImageCycleView;

public class BranchDetalsNewActivity$$ViewBinder<T extends BranchDetalsNewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BranchDetalsNewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.backIv so the listener can still be removed after that field has been
     * nulled. rlNaviView serves the same purpose.
     */
    private View backIvView;

    private View rlNaviView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and castView are used here instead of findRequiredViewAsType because the
      // raw view is also needed for the listener. The message mentions both the field and the
      // method, so a missing id reports both.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
      target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
      backIvView = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target is the final constructor parameter captured by the listener. The activity's
          // method then switches on the clicked view's id.
          target.onViewClicked(v);
        }
      });
      target.imageCycleView = finder.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'imageCycleView'", BranchDetailImageCycleView.class);
      target.tvBranchName = finder.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
      target.tvBranchTip = finder.findRequiredViewAsType(source, R.id.tv_branch_tip, "field 'tvBranchTip'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_navi, "field 'rlNavi' and method 'onViewClicked'");
      target.rlNavi = finder.castView(view, R.id.rl_navi, "field 'rlNavi'");
      rlNaviView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.linerMiddle = finder.findRequiredViewAsType(source, R.id.liner_middle, "field 'linerMiddle'", LinearLayout.class);
      target.tvRemaining = finder.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemaining'", TextView.class);
      target.tvOverParking = finder.findRequiredViewAsType(source, R.id.tv_over_parking, "field 'tvOverParking'", TextView.class);
      target.tvCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
      target.tvIsEnterprise = finder.findRequiredViewAsType(source, R.id.tv_is_enterprise, "field 'tvIsEnterprise'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.imageCycleView = null;
      target.tvBranchName = null;
      target.tvBranchTip = null;
      target.tvTime = null;
      target.tvAddress = null;
      target.rlNavi = null;
      target.linerMiddle = null;
      target.tvRemaining = null;
      target.tvOverParking = null;
      target.tvCharge = null;
      target.tvIsEnterprise = null;

      // Removing the listeners stops the views from holding the anonymous listeners that still
      // capture target.
      backIvView.setOnClickListener(null);
      backIvView = null;
      rlNaviView.setOnClickListener(null);
      rlNaviView = null;

      // Nulling target here is what makes the guard at the top of unbind reject a second call.
      this.target = null;
    }
  }
}
