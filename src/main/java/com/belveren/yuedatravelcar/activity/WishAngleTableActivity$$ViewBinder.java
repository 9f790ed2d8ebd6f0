/*
 * Attaches the activity's annotated view fields to views looked up by resource id in a source, and
 * detaches them again. bind does no lookups itself: it returns an InnerUnbinder whose constructor
 * performs every lookup at once, and whose unbind clears the same fields and then its own target
 * reference. A binder can therefore be unbound only once.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class WishAngleTableActivity$$ViewBinder<T extends WishAngleTableActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Because all lookups run inside this constructor, binding fails immediately if a required
		// view is missing or has the wrong type, before any field is used.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends WishAngleTableActivity> implements Unbinder {
			/**
			 * Non-null from construction until the first unbind; unbind sets it to null, and that
			 * null is what marks the bindings as cleared.
			 */
			protected T target;

			protected InnerUnbinder(T target, Finder finder, Object source) {
				this.target = target;

				target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
				target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
				target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
				target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
				target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
				target.tvServiceTimes = finder.findRequiredViewAsType(source, R.id.tv_service_times, "field 'tvServiceTimes'", TextView.class);
				target.tvTotalReawrd = finder.findRequiredViewAsType(source, R.id.tv_total_reawrd, "field 'tvTotalReawrd'", TextView.class);
				target.tvEvaluation = finder.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
				target.tvAngleStatus = finder.findRequiredViewAsType(source, R.id.tv_angle_status, "field 'tvAngleStatus'", TextView.class);
				target.btnStartToEnd = finder.findRequiredViewAsType(source, R.id.btn_start_to_end, "field 'btnStartToEnd'", Button.class);
				target.ivMyImage = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'ivMyImage'", ImageView.class);
				target.tvAngleId = finder.findRequiredViewAsType(source, R.id.tv_angle_id, "field 'tvAngleId'", TextView.class);
				target.mSrl = finder.findRequiredViewAsType(source, R.id.srl, "", SwipeRefreshLayout.class);
				target.mTextPoint = finder.findRequiredViewAsType(source, R.id.text_point, "field 'mTextPoint'", TextView.class);
			}

			@Override
			public void unbind() {
				T target = this.target;
				// Rejects a second unbind instead of silently clearing fields that another binding
				// may have filled since.
				if (target == null) throw new IllegalStateException("Bindings already cleared.");

				// Nulling every field bound above drops the activity's references to its views
				// once the binder is released.
				target.llImageBack = null;
				target.tvTitle = null;
				target.ivRight = null;
				target.tvRight = null;
				target.rlToolbar = null;
				target.tvServiceTimes = null;
				target.tvTotalReawrd = null;
				target.tvEvaluation = null;
				target.tvAngleStatus = null;
				target.btnStartToEnd = null;
				target.ivMyImage = null;
				target.tvAngleId = null;
				target.mSrl = null;
				target.mTextPoint = null;

				// Cleared last, so the guard above trips on any later call.
				this.target = null;
			}
	}
}
