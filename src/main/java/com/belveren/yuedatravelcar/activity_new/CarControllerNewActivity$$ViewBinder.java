/*
 * Binds each view field of CarControllerNewActivity to its layout view, and clears those fields
 * again later. bind returns an InnerUnbinder whose constructor does all the lookups at once, so
 * every listed view has to exist in the source by the time bind runs. unbind undoes this: it nulls
 * each bound field and then drops the target. After that, any further call to unbind throws.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.CircleProgressView;

public class CarControllerNewActivity$$ViewBinder <T extends CarControllerNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The lookups run in the InnerUnbinder constructor, so a view that is missing or of the
        // wrong type fails right here during bind, not on first use.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target only between bind and unbind. A null target means the bindings were already
     * cleared.
     */
    protected static class InnerUnbinder<T extends CarControllerNewActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The quoted description names the field in the exception that Finder raises when the
            // id is absent from the source or the view cannot be cast to the requested class.
            target.circleProgressView = finder.findRequiredViewAsType(source, R.id.progress, "field 'circleProgressView'", CircleProgressView.class);
        target.open_car_rl = finder.findRequiredViewAsType(source, R.id.open_car_rl, "field 'open_car_rl'", RelativeLayout.class);
        target.carControlMap = finder.findRequiredViewAsType(source, R.id.car_control_map, "field 'carControlMap'", TextureMapView.class);
        target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.walkLl = finder.findRequiredViewAsType(source, R.id.walk_ll, "field 'walkLl'", LinearLayout.class);
        target.cancelOrderLl = finder.findRequiredViewAsType(source, R.id.cancel_order_ll, "field 'cancelOrderLl'", LinearLayout.class);
        target.searchCarLl = finder.findRequiredViewAsType(source, R.id.search_car_ll, "field 'searchCarLl'", LinearLayout.class);
        target.carNumberTv = finder.findRequiredViewAsType(source, R.id.car_number_tv, "field 'carNumberTv'", TextView.class);
        target.customerServicePhoneNumberTv = finder.findRequiredViewAsType(source, R.id.customer_service_phone_number_tv, "field 'customerServicePhoneNumberTv'", TextView.class);
        target.carTypeTv = finder.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
        target.carNameTV = finder.findRequiredViewAsType(source, R.id.car_name_tv, "field 'carNameTV'", TextView.class);
        target.carIconIv = finder.findRequiredViewAsType(source, R.id.car_icon_iv, "field 'carIconIv'", ImageView.class);
        target.carSite = finder.findRequiredViewAsType(source, R.id.fetch_car_site_tv, "field 'carSite'", TextView.class);
        target.carSiteAdress = finder.findRequiredViewAsType(source, R.id.fetch_car_details_site_tv, "field 'carSiteAdress'", TextView.class);
        target.countDownTv = finder.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // This makes unbind one-shot: the first call clears target at the end, so a second
            // call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling every field keeps the activity from holding views after the layout is
            // released. Any code that touches these fields after unbind sees null.
            target.circleProgressView = null;
            target.open_car_rl = null;
            target.carControlMap = null;
            target.backIv = null;
            target.walkLl = null;
            target.cancelOrderLl = null;
            target.searchCarLl = null;
            target.carNumberTv = null;
            target.customerServicePhoneNumberTv = null;
            target.carTypeTv = null;
            target.carNameTV = null;
            target.carIconIv = null;
            target.carSite = null;
            target.carSiteAdress = null;
            target.countDownTv = null;

            // Clearing target last is what arms the guard above.
            this.target = null;
        }
    }
}
