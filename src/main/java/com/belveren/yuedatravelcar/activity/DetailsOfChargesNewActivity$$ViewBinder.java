/*
 * Binds the charge-details screen's views to DetailsOfChargesNewActivity's fields and detaches
 * them again. bind passes the target, finder and source to InnerUnbinder. Its constructor looks up
 * each view by resource id, assigns it to the matching field, and puts a click listener on the
 * back button. unbind nulls every field the constructor set, removes that listener and drops the
 * target, so it works once per bind.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * bind returns an unbinder whose constructor has already made every binding.
 */
public class DetailsOfChargesNewActivity$$ViewBinder<T extends DetailsOfChargesNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetailsOfChargesNewActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back-button view so unbind can still remove its listener after target.backIv has
     * been nulled.
     */
    private View backIvView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from source. The description string names the
      // field and both handlers, so the error shows what needed the view.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv', method 'onViewClicked', and method 'onViewClicked'");
      target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
      backIvView = view;
      // The debouncing listener keeps rapid repeat taps from each being delivered to the handlers.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Each accepted tap calls both onViewClicked overloads: first the one taking the View,
          // then the one with no arguments.
          target.onViewClicked(v);
          target.onViewClicked();
        }
      });
      // Each lookup below both finds and casts the view. A missing id or a view of another type
      // throws during binding instead of failing later on use.
      target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
      target.tvMilleage = finder.findRequiredViewAsType(source, R.id.tv_milleage, "field 'tvMilleage'", TextView.class);
      target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
      target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
      target.tvUnit = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
      target.top = finder.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
      target.linerRoot = finder.findRequiredViewAsType(source, R.id.liner_root, "field 'linerRoot'", LinearLayout.class);
      target.tvUseMilleageMoney = finder.findRequiredViewAsType(source, R.id.tv_use_milleage_money, "field 'tvUseMilleageMoney'", TextView.class);
      target.tvUseTimeMoney = finder.findRequiredViewAsType(source, R.id.tv_use_time_money, "field 'tvUseTimeMoney'", TextView.class);
      target.tvServieCharge = finder.findRequiredViewAsType(source, R.id.tv_servie_charge, "field 'tvServieCharge'", TextView.class);
      target.tvInsuranceCharge = finder.findRequiredViewAsType(source, R.id.tv_insurance_charge, "field 'tvInsuranceCharge'", TextView.class);
      target.tvBjmp = finder.findRequiredViewAsType(source, R.id.tv_bjmp, "field 'tvBjmp'", TextView.class);
      target.tv_HourDayRuler = finder.findRequiredViewAsType(source, R.id.tv_hour_day_ruler, "field 'tv_HourDayRuler'", TextView.class);
      target.tvTitleMlleage = finder.findRequiredViewAsType(source, R.id.tv_title_mlleage, "field 'tvTitleMlleage'", TextView.class);
      target.rlUseTime = finder.findRequiredViewAsType(source, R.id.rl_use_time, "field 'rlUseTime'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.tv1 = null;
      target.tvMilleage = null;
      target.tv2 = null;
      target.tvTime = null;
      target.tv3 = null;
      target.tvFee = null;
      target.tvUnit = null;
      target.top = null;
      target.linerRoot = null;
      target.tvUseMilleageMoney = null;
      target.tvUseTimeMoney = null;
      target.tvServieCharge = null;
      target.tvInsuranceCharge = null;
      target.tvBjmp = null;
      target.tv_HourDayRuler = null;
      target.tvTitleMlleage = null;
      target.rlUseTime = null;

      // Removing the listener releases the anonymous listener's hold on the target activity.
      backIvView.setOnClickListener(null);
      backIvView = null;

      // Nulling the target is what the guard above checks to detect an already-cleared binding.
      this.target = null;
    }
  }
}
