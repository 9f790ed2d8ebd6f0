/*
 * Connects the fragment's layout views to its fields and sends clicks on five of those views to
 * `setOnClick`. `bind` does all the work through the `InnerUnbinder` constructor, so the fields
 * are filled as soon as it returns. The unbinder also keeps its own references to the clickable
 * views so that `unbind` can later detach their listeners and null every bound field. `unbind` may
 * run only once per binding.
 */
package com.belveren.yuedatravelcar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.recker.flybanner.FlyBanner;
import com.belveren.yuedatravelcar.R;

public class New2LongFragment$$ViewBinder<T extends New2LongFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// All lookups happen inside the constructor, so a missing required view fails here, during
		// binding, and not at first use.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends New2LongFragment> implements Unbinder {
		protected T target;

		/**
		 * Kept apart from the target's fields because `unbind` nulls those fields first and still
		 * needs these views to remove their click listeners.
		 */
		private View navigationView;

		private View startTimeView;

		private View useCarTimeView;

		private View endTimeView;

		private View selectCarView;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// The label string is used in the error text if the id is absent from `source` or the
			// view has the wrong type.
			target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
			target.mFlyBanner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'mFlyBanner'", FlyBanner.class);
			target.tvGetCarCity = finder.findRequiredViewAsType(source, R.id.tv_get_car_city, "field 'tvGetCarCity'", TextView.class);
			target.tvGetCarLocation = finder.findRequiredViewAsType(source, R.id.tv_get_car_location, "field 'tvGetCarLocation'", TextView.class);
			// The label names both the field and the click method, because this one view serves
			// both bindings.
			view = finder.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'setOnClick'");
			target.tvNavigation = (TextView) finder.castView(view, R.id.tv_navigation, "field 'tvNavigation'");
			navigationView = view;
			// Debounced, so a burst of rapid taps reaches `setOnClick` once rather than once per
			// tap.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.setOnClick(v);
				}
			});
			view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'setOnClick'");
			target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
			startTimeView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.setOnClick(v);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_use_car_time, "field 'llUseCarTime' and method 'setOnClick'");
			target.llUseCarTime = (LinearLayout) finder.castView(view, R.id.ll_use_car_time, "field 'llUseCarTime'");
			useCarTimeView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.setOnClick(v);
				}
			});
			// Bound without a listener; taps in this area go through the enclosing `llUseCarTime`
			// instead.
			target.tvUseCarTime = finder.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'tvUseCarTime'", TextView.class);
			view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'setOnClick'");
			target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
			endTimeView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.setOnClick(v);
				}
			});
			view = finder.findRequiredView(source, R.id.bt_select_car, "field 'btSelectCar' and method 'setOnClick'");
			target.btSelectCar = (Button) finder.castView(view, R.id.bt_select_car, "field 'btSelectCar'");
			selectCarView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.setOnClick(v);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// `target` is cleared at the end of this method, so a second call lands here and
			// throws instead of nulling twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.root = null;
			target.mFlyBanner = null;
			target.tvGetCarCity = null;
			target.tvGetCarLocation = null;
			target.tvNavigation = null;
			target.tvStartTime = null;
			target.llUseCarTime = null;
			target.tvUseCarTime = null;
			target.tvEndTime = null;
			target.btSelectCar = null;

			// Removing the listeners drops the views' references to the anonymous listeners, which
			// capture `target`.
			navigationView.setOnClickListener(null);
			navigationView = null;
			startTimeView.setOnClickListener(null);
			startTimeView = null;
			useCarTimeView.setOnClickListener(null);
			useCarTimeView = null;
			endTimeView.setOnClickListener(null);
			endTimeView = null;
			selectCarView.setOnClickListener(null);
			selectCarView = null;

			// Clearing `target` marks this unbinder as used, which arms the check above.
			this.target = null;
		}
	}
}
