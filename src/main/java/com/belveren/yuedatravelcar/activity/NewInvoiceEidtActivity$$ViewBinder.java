/*
 * Connects the views of the invoice-edit layout to the matching fields of a NewInvoiceEidtActivity
 * and sends clicks on four of those views to its onViewClicked method. bind only creates an
 * InnerUnbinder. That constructor does every lookup and sets up every listener at once. Its unbind
 * later clears each field it filled and detaches each listener it attached, so the activity's
 * fields are usable only between these two calls.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewInvoiceEidtActivity$$ViewBinder<T extends NewInvoiceEidtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for releasing these bindings, so the caller must
    // keep it to call unbind later.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewInvoiceEidtActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields are kept only for the clickable views. unbind can then remove their
     * listeners after the target's own fields have already been nulled.
     */
    private View viewBackIv;

    private View viewTvDetail;

    private View viewTvCommit;

    private View viewRlMore;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws an exception when the id is absent, and the message names this
      // field and method. The same view object is then cast for the field and stored for unbind.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
      target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
      viewBackIv = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The same
      // pattern repeats below for the detail, commit and more views.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // Views with no click handling are looked up and cast in one step. findRequiredViewAsType
      // fails if the view is missing or is not of the given class.
      target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
      target.cbCp = finder.findRequiredViewAsType(source, R.id.cb_cp, "field 'cbCp'", CheckBox.class);
      target.cbPs = finder.findRequiredViewAsType(source, R.id.cb_ps, "field 'cbPs'", CheckBox.class);
      target.edtCp = finder.findRequiredViewAsType(source, R.id.edt_cp, "field 'edtCp'", EditText.class);
      target.edtDuty = finder.findRequiredViewAsType(source, R.id.edt_duty, "field 'edtDuty'", EditText.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.llCp = finder.findRequiredViewAsType(source, R.id.ll_cp, "field 'llCp'", LinearLayout.class);
      target.edtPs = finder.findRequiredViewAsType(source, R.id.edt_ps, "field 'edtPs'", EditText.class);
      target.llPs = finder.findRequiredViewAsType(source, R.id.ll_ps, "field 'llPs'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
      target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
      viewTvDetail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.edtEmail = finder.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
      target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
      viewTvCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'onViewClicked'");
      target.rl_more = finder.castView(view, R.id.rl_more, "field 'rl_more'");
      viewRlMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call reaches this check with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.invoiceTv = null;
      target.cbCp = null;
      target.cbPs = null;
      target.edtCp = null;
      target.edtDuty = null;
      target.tvCount = null;
      target.llCp = null;
      target.edtPs = null;
      target.llPs = null;
      target.tvDetail = null;
      target.edtEmail = null;
      target.tvCommit = null;
      target.tv_money = null;
      target.rl_more = null;

      // The listeners are removed through the stored views, not through target, because target's
      // fields were nulled just above.
      viewBackIv.setOnClickListener(null);
      viewBackIv = null;
      viewTvDetail.setOnClickListener(null);
      viewTvDetail = null;
      viewTvCommit.setOnClickListener(null);
      viewTvCommit = null;
      viewRlMore.setOnClickListener(null);
      viewRlMore = null;

      // Clearing target last makes any later unbind fail at the check above.
      this.target = null;
    }
  }
}
