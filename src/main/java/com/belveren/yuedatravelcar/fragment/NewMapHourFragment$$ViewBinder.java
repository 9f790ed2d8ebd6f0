/*
 * Fills the map fragment's view fields from its inflated layout and later clears them. bind
 * creates an InnerUnbinder, whose constructor looks up each required view id in source through the
 * Finder and assigns it to the matching field on the target. unbind then sets the same fields and
 * the stored target to null. The fields are therefore only usable between bind and unbind, and the
 * ids and types here must stay in step with the fragment's layout and field declarations.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

/**
 * The type parameter T lets one binder serve NewMapHourFragment and any subclass. bind hands the
 * work to InnerUnbinder and returns it, so the caller keeps the object that later clears the
 * fields.
 */
public class NewMapHourFragment$$ViewBinder<T extends NewMapHourFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends NewMapHourFragment> implements Unbinder {
		/**
		 * Held only so unbind can reach the fields, and set to null at the end of unbind to mark
		 * the bindings as cleared.
		 */
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup searches source for the id and casts the view to the given class. The
			// quoted field name is used in the failure message when the view is missing or has the
			// wrong type. If the finder throws at one lookup, the fields after it stay unassigned.
			target.tvReturnArea = finder.findRequiredViewAsType(source, R.id.tv_returnArea, "field 'tvReturnArea'", TextView.class);
			target.llReturnArea = finder.findRequiredViewAsType(source, R.id.ll_returnArea, "field 'llReturnArea'", LinearLayout.class);
			target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
			target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
			target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
			target.ivRefresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
			target.rlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
			target.sdvMapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'sdvMapLocation'", SimpleDraweeView.class);
			target.tvTakeCar = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tvTakeCar'", TextView.class);
			target.llTakeCar = finder.findRequiredViewAsType(source, R.id.ll_take_car, "field 'llTakeCar'", LinearLayout.class);
			target.tvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tvReturnCar'", TextView.class);
			target.llReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'llReturnCar'", LinearLayout.class);
			target.cbSame = finder.findRequiredViewAsType(source, R.id.cb_same, "field 'cbSame'", CheckBox.class);
			target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
			target.btUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'btUseCar'", Button.class);
			target.llCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'llCheckLocation'", LinearLayout.class);
			target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
			target.mLayoutBtnGoToAuth = finder.findRequiredViewAsType(source, R.id.act_main_layout_btn_go_to_auth, "field 'mLayoutBtnGoToAuth'", RelativeLayout.class);
			target.mRlApplyOpen = finder.findRequiredViewAsType(source, R.id.rl_apply_open, "field 'mRlApplyOpen'", RelativeLayout.class);
			// viewGap is declared as a plain View, so this lookup uses findRequiredView and does
			// no cast.
			target.viewGap = finder.findRequiredView(source, R.id.view_gap, "field 'viewGap'");
			target.text_go_to_auth = finder.findRequiredViewAsType(source, R.id.text_go_to_auth, "field 'text_go_to_auth'", TextView.class);
			target.imvNotice = finder.findRequiredViewAsType(source, R.id.imv_notice, "field 'imvNotice'", ImageView.class);
			target.lineRoot = finder.findRequiredViewAsType(source, R.id.liner_root, "field 'lineRoot'", LinearLayout.class);
			target.mImageBtnPersonService = finder.findRequiredViewAsType(source, R.id.iv_person_service, "field 'mImageBtnPersonService'", ImageView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind finds target already null and throws, instead of silently doing
			// nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.tvReturnArea = null;
			target.llReturnArea = null;
			target.mMapView = null;
			target.mTvScan = null;
			target.ivWarn = null;
			target.ivRefresh = null;
			target.rlRefresh = null;
			target.sdvMapLocation = null;
			target.tvTakeCar = null;
			target.llTakeCar = null;
			target.tvReturnCar = null;
			target.llReturnCar = null;
			target.cbSame = null;
			target.llBottom = null;
			target.btUseCar = null;
			target.llCheckLocation = null;
			target.mBtnToCar = null;
			target.mLayoutBtnGoToAuth = null;
			target.mRlApplyOpen = null;
			target.viewGap = null;
			target.text_go_to_auth = null;
			target.imvNotice = null;
			target.lineRoot = null;
			target.mImageBtnPersonService = null;

			this.target = null;
		}
	}
}
