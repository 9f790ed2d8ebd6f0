/*
 * Binds the view fields of NewLongFragment to the views of an inflated layout, and clears them
 * again. bind hands the fragment, a Finder and the view source to InnerUnbinder. Its constructor
 * looks up each resource id in the source and stores the cast view in the matching fragment field.
 * The returned Unbinder is the only way to undo this: unbind nulls every field and then its own
 * target, so callers must bind once and then unbind once. The fragment's fields are
 * package-private, which is why this class sits in the same package.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.recker.flybanner.FlyBanner;
import com.belveren.yuedatravelcar.R;

/**
 * Implements ButterKnife's ViewBinder for any NewLongFragment subtype, so a subclass can reuse
 * these bindings through the generic T.
 */
public class NewLongFragment$$ViewBinder<T extends NewLongFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen eagerly in the constructor. By the time this returns, every bound
        // field of target is non-null, or an exception has already been thrown.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind; a null target field also marks that unbind has
     * already run.
     */
    protected static class InnerUnbinder<T extends NewLongFragment> implements Unbinder {
        protected T target;

        /**
         * Each findRequiredViewAsType call finds the view with the given id under source and casts
         * it to the given class. A missing id, or a view of another type, makes ButterKnife throw,
         * and the quoted field name is the text used in that error. Lookups run in the order
         * written, so the first failing id stops the later fields from being bound.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mLayoutNoOrder = finder.findRequiredViewAsType(source, R.id.layout_no_order, "field 'mLayoutNoOrder'", ScrollView.class);
            target.mLayoutHasOrder = finder.findRequiredViewAsType(source, R.id.layout_has_order, "field 'mLayoutHasOrder'", RelativeLayout.class);
            target.mLayoutOpenCity = finder.findRequiredViewAsType(source, R.id.layout_open_city, "field 'mLayoutOpenCity'", LinearLayout.class);
            target.mFlyBanner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'mFlyBanner'", FlyBanner.class);
            // The field named for a send-car branch button is bound to text_get_car_dot, and the
            // return branch field to text_return_car_dot. The fragment's onClick switches on these
            // ids, so renaming either side must keep these pairings.
            target.mTextBtnSendCarBranch = finder.findRequiredViewAsType(source, R.id.text_get_car_dot, "field 'mTextBtnSendCarBranch'", TextView.class);
            target.mImageBtnSendCar = finder.findRequiredViewAsType(source, R.id.image_btn_send_car, "field 'mImageBtnSendCar'", ImageView.class);
            target.mTextBtnReturnCarBranch = finder.findRequiredViewAsType(source, R.id.text_return_car_dot, "field 'mTextBtnReturnCarBranch'", TextView.class);
            target.mImageBtnReturnCar = finder.findRequiredViewAsType(source, R.id.image_btn_return_car, "field 'mImageBtnReturnCar'", ImageView.class);
            target.mImageCar = finder.findRequiredViewAsType(source, R.id.image_car, "field 'mImageCar'", ImageView.class);
            target.mTextVehType = finder.findRequiredViewAsType(source, R.id.text_veh_type, "field 'mTextVehType'", TextView.class);
            target.mTextVehNum = finder.findRequiredViewAsType(source, R.id.text_veh_num, "field 'mTextVehNum'", TextView.class);
            target.mTextStructure = finder.findRequiredViewAsType(source, R.id.text_structure, "field 'mTextStructure'", TextView.class);
            target.mLayoutVeh = finder.findRequiredViewAsType(source, R.id.layout_veh, "field 'mLayoutVeh'", RelativeLayout.class);
            target.mLayoutVehType = finder.findRequiredViewAsType(source, R.id.layout_veh_type, "field 'mLayoutVehType'", LinearLayout.class);
            target.mImageVehTypePic = finder.findRequiredViewAsType(source, R.id.image_veh_type_pic, "field 'mImageVehTypePic'", ImageView.class);
            target.mTextVehTypeType = finder.findRequiredViewAsType(source, R.id.text_veh_type_type, "field 'mTextVehTypeType'", TextView.class);
            target.mImageTimerEnd = finder.findRequiredViewAsType(source, R.id.image_timer_end, "field 'mImageTimerEnd'", ImageView.class);
            target.mTextVehTypeStructure = finder.findRequiredViewAsType(source, R.id.text_veh_type_structure, "field 'mTextVehTypeStructure'", TextView.class);
            target.mTextVehTypeMoney = finder.findRequiredViewAsType(source, R.id.text_veh_type_money, "field 'mTextVehTypeMoney'", TextView.class);
            target.mTextMoney = finder.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
            target.mTextStartDate = finder.findRequiredViewAsType(source, R.id.text_start_date, "field 'mTextStartDate'", TextView.class);
            target.mTextStartTime = finder.findRequiredViewAsType(source, R.id.text_start_time, "field 'mTextStartTime'", TextView.class);
            target.mTextDuration = finder.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
            target.mTextEndDate = finder.findRequiredViewAsType(source, R.id.text_end_date, "field 'mTextEndDate'", TextView.class);
            target.mTextEndTime = finder.findRequiredViewAsType(source, R.id.text_end_time, "field 'mTextEndTime'", TextView.class);
            target.mTextBtnUseCar = finder.findRequiredViewAsType(source, R.id.text_btn_use_car, "field 'mTextBtnUseCar'", TextView.class);
            target.mLayoutBtnStartTime = finder.findRequiredViewAsType(source, R.id.layout_btn_start_time, "field 'mLayoutBtnStartTime'", LinearLayout.class);
            target.mLayoutBtnEndTime = finder.findRequiredViewAsType(source, R.id.layout_btn_end_time, "field 'mLayoutBtnEndTime'", LinearLayout.class);
            target.mTextCountDown = finder.findRequiredViewAsType(source, R.id.text_count_down, "field 'mTextCountDown'", TextView.class);
            target.mTextAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
            target.mTextBranchName = finder.findRequiredViewAsType(source, R.id.text_branch_name, "field 'mTextBranchName'", TextView.class);
            target.mTextDistance = finder.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
            target.mTextBtnFindCar = finder.findRequiredViewAsType(source, R.id.text_btn_find_car, "field 'mTextBtnFindCar'", TextView.class);
            target.mImageCarLogo = finder.findRequiredViewAsType(source, R.id.image_car_logo, "field 'mImageCarLogo'", ImageView.class);
            target.mTextCarType = finder.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
            target.mTextCarNum = finder.findRequiredViewAsType(source, R.id.text_car_num, "field 'mTextCarNum'", TextView.class);
            target.mTextPower = finder.findRequiredViewAsType(source, R.id.text_power, "field 'mTextPower'", TextView.class);
            target.mImagePower = finder.findRequiredViewAsType(source, R.id.image_power, "field 'mImagePower'", ImageView.class);
            target.mTextBtnCarController = finder.findRequiredViewAsType(source, R.id.text_btn_car_controller, "field 'mTextBtnCarController'", TextView.class);
            target.mTextBtnWhistle = finder.findRequiredViewAsType(source, R.id.text_btn_whistle, "field 'mTextBtnWhistle'", TextView.class);
            target.mLayoutCarInfo = finder.findRequiredViewAsType(source, R.id.layout_car_info, "field 'mLayoutCarInfo'", LinearLayout.class);
            target.mTextBtnRenewal = finder.findRequiredViewAsType(source, R.id.text_btn_renewal, "field 'mTextBtnRenewal'", TextView.class);
            // The map view is bound last. The fragment calls mMapView.onCreate right after binding
            // and forwards the later lifecycle calls to this field.
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
        }

        @Override
        public void unbind() {
            // Reading the field into a local first lets the null check and the clearing work on
            // one reference.
            T target = this.target;
            // A second unbind finds target already null and throws, so callers must unbind exactly
            // once per bind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulling every field drops the fragment's references to the destroyed view tree.
                // After this, any fragment code that touches these fields without a null check
                // will throw, which is why the fragment's onDestroy tests mMapView first.
                target.mLayoutNoOrder = null;
                target.mLayoutHasOrder = null;
                target.mLayoutOpenCity = null;
                target.mFlyBanner = null;
                target.mTextBtnSendCarBranch = null;
                target.mImageBtnSendCar = null;
                target.mTextBtnReturnCarBranch = null;
                target.mImageBtnReturnCar = null;
                target.mImageCar = null;
                target.mTextVehType = null;
                target.mTextVehNum = null;
                target.mTextStructure = null;
                target.mLayoutVeh = null;
                target.mLayoutVehType = null;
                target.mImageVehTypePic = null;
                target.mTextVehTypeType = null;
                target.mImageTimerEnd = null;
                target.mTextVehTypeStructure = null;
                target.mTextVehTypeMoney = null;
                target.mTextMoney = null;
                target.mTextStartDate = null;
                target.mTextStartTime = null;
                target.mTextDuration = null;
                target.mTextEndDate = null;
                target.mTextEndTime = null;
                target.mTextBtnUseCar = null;
                target.mLayoutBtnStartTime = null;
                target.mLayoutBtnEndTime = null;
                target.mTextCountDown = null;
                target.mTextAddress = null;
                target.mTextBranchName = null;
                target.mTextDistance = null;
                target.mTextBtnFindCar = null;
                target.mImageCarLogo = null;
                target.mTextCarType = null;
                target.mTextCarNum = null;
                target.mTextPower = null;
                target.mImagePower = null;
                target.mTextBtnCarController = null;
                target.mTextBtnWhistle = null;
                target.mLayoutCarInfo = null;
                target.mTextBtnRenewal = null;
                target.mMapView = null;
                // Clearing the target last releases the fragment and makes the check above reject
                // a repeated call.
                this.target = null;
            }
        }
    }
}
