/*
 * Binds CreditScoreActivity's dashboard view and two hint text views from a source, and clears
 * them on unbind. All three lookups are required, so ButterKnife throws, naming the quoted field,
 * if an id is absent or the view has another type. The unbinder holds the target until unbind,
 * which nulls the fields and refuses a second call.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.DashboardView;

public class CreditScoreActivity$$ViewBinder<T extends CreditScoreActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreditScoreActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mDashboardView = finder.findRequiredViewAsType(source, R.id.dash_board_view, "field 'mDashboardView'", DashboardView.class);
      target.mTextHint1 = finder.findRequiredViewAsType(source, R.id.act_credit_score_text_hint1, "field 'mTextHint1'", TextView.class);
      target.mTextHint2 = finder.findRequiredViewAsType(source, R.id.act_credit_score_text_hint2, "field 'mTextHint2'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDashboardView = null;
      target.mTextHint1 = null;
      target.mTextHint2 = null;

      this.target = null;
    }
  }
}
