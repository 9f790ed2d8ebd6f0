/*
 * Binds the traffic violation details screen's views and clicks to a
 * TrafficViolationDetailsActivity and later releases them. bind only creates an InnerUnbinder,
 * whose constructor does all the work: it looks up each required view in source by id, stores it
 * in the matching activity field, and hooks five of those views to target.setOnClick. unbind
 * reverses this once, nulling the activity fields, detaching the listeners and dropping the
 * target. A second unbind throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * The type bound lets subclasses of the activity reuse these bindings, because every field it
 * assigns is declared on TrafficViolationDetailsActivity.
 */
public class TrafficViolationDetailsActivity$$ViewBinder<T extends TrafficViolationDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Views are looked up and listeners attached right away in the InnerUnbinder constructor, so
    // by the time bind returns the activity's fields are filled.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TrafficViolationDetailsActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value marks bindings as already cleared.
     */
    protected T target;

    /**
     * These five view references are kept separately from the activity fields so their listeners
     * can still be removed in unbind. back_iv and violation_explain have no activity field at all,
     * so this is the only place they are kept.
     */
    private View btnDealWithView;

    private View imvProcess1View;

    private View imvProcess2View;

    private View backView;

    private View explainView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent from source or the view is not a
      // TextView. The quoted text names the field in that failure message.
      target.violationOrderNo = finder.findRequiredViewAsType(source, R.id.violation_order_no, "field 'violationOrderNo'", TextView.class);
      target.violationStatus = finder.findRequiredViewAsType(source, R.id.violation_status, "field 'violationStatus'", TextView.class);
      target.getCarTime = finder.findRequiredViewAsType(source, R.id.get_car_time, "field 'getCarTime'", TextView.class);
      target.returnCarTime = finder.findRequiredViewAsType(source, R.id.return_car_time, "field 'returnCarTime'", TextView.class);
      target.violationCarLicense = finder.findRequiredViewAsType(source, R.id.violation_car_license, "field 'violationCarLicense'", TextView.class);
      target.trafficDate = finder.findRequiredViewAsType(source, R.id.violation_time, "field 'trafficDate'", TextView.class);
      target.violationAddress = finder.findRequiredViewAsType(source, R.id.violation_address, "field 'violationAddress'", TextView.class);
      target.violationContent = finder.findRequiredViewAsType(source, R.id.violation_content, "field 'violationContent'", TextView.class);
      target.tvFineNum = finder.findRequiredViewAsType(source, R.id.violation_money, "field 'tvFineNum'", TextView.class);
      target.trafficDeductMarks = finder.findRequiredViewAsType(source, R.id.violation_score, "field 'trafficDeductMarks'", TextView.class);
      // A view that has both a field and a click handler is looked up once with findRequiredView
      // and then cast for the field. The same instance also receives the listener.
      view = finder.findRequiredView(source, R.id.btn_deal_with, "field 'btnDealWith' and method 'setOnClick'");
      target.btnDealWith = finder.castView(view, R.id.btn_deal_with, "field 'btnDealWith'");
      btnDealWithView = view;
      // All five listeners forward to the single setOnClick, which tells the views apart by id.
      // The debouncing base class filters out rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_process_1, "field 'imvProcess1' and method 'setOnClick'");
      target.imvProcess1 = finder.castView(view, R.id.imv_process_1, "field 'imvProcess1'");
      imvProcess1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_process_2, "field 'imvProcess2' and method 'setOnClick'");
      target.imvProcess2 = finder.castView(view, R.id.imv_process_2, "field 'imvProcess2'");
      imvProcess2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      target.llProcessingImages1 = finder.findRequiredViewAsType(source, R.id.ll_processing_images1, "field 'llProcessingImages1'", LinearLayout.class);
      target.llProcessingImages2 = finder.findRequiredViewAsType(source, R.id.ll_processing_images2, "field 'llProcessingImages2'", LinearLayout.class);
      // back_iv and violation_explain only get a click handler, so nothing is written to the
      // activity here.
      view = finder.findRequiredView(source, R.id.back_iv, "method 'setOnClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.violation_explain, "method 'setOnClick'");
      explainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This check makes unbind usable only once per InnerUnbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.violationOrderNo = null;
      target.violationStatus = null;
      target.getCarTime = null;
      target.returnCarTime = null;
      target.violationCarLicense = null;
      target.trafficDate = null;
      target.violationAddress = null;
      target.violationContent = null;
      target.tvFineNum = null;
      target.trafficDeductMarks = null;
      target.btnDealWith = null;
      target.imvProcess1 = null;
      target.imvProcess2 = null;
      target.llProcessingImages1 = null;
      target.llProcessingImages2 = null;

      // Clearing each listener drops the anonymous classes' captured reference to target along
      // with the view reference.
      btnDealWithView.setOnClickListener(null);
      btnDealWithView = null;
      imvProcess1View.setOnClickListener(null);
      imvProcess1View = null;
      imvProcess2View.setOnClickListener(null);
      imvProcess2View = null;
      backView.setOnClickListener(null);
      backView = null;
      explainView.setOnClickListener(null);
      explainView = null;

      // Nulling target last arms the already-cleared check for any later unbind call.
      this.target = null;
    }
  }
}
