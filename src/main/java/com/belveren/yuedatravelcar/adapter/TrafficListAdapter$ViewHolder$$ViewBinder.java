/*
 * Fills the nine views of a TrafficListAdapter.ViewHolder from a violation row and returns an
 * Unbinder that clears them again. bind only creates InnerUnbinder; its constructor performs each
 * lookup in order, and the first id missing from source or of the wrong class stops the binding.
 * unbind nulls every field and then its own target, so calling it twice throws
 * IllegalStateException.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * 违章
 */
public class TrafficListAdapter$ViewHolder$$ViewBinder<T extends TrafficListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * target is the only state kept; null means the bindings were already cleared.
     */
    protected static class InnerUnbinder<T extends TrafficListAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each description string names the holder field and is used in the failure message if
            // that lookup fails.
            target.trafficCarType = finder.findRequiredViewAsType(source, R.id.traffic_car_type, "field 'trafficCarType'", TextView.class);
            target.trafficCarState = finder.findRequiredViewAsType(source, R.id.traffic_car_state, "field 'trafficCarState'", TextView.class);
            target.trafficCarNameCode = finder.findRequiredViewAsType(source, R.id.traffic_car_name_code, "field 'trafficCarNameCode'", TextView.class);
            target.trafficOrderNo = finder.findRequiredViewAsType(source, R.id.traffic_order_no, "field 'trafficOrderNo'", TextView.class);
            target.trafficOrderTime = finder.findRequiredViewAsType(source, R.id.traffic_order_time, "field 'trafficOrderTime'", TextView.class);
            target.trafficOrderScore = finder.findRequiredViewAsType(source, R.id.traffic_order_score, "field 'trafficOrderScore'", TextView.class);
            target.trafficOrderFine = finder.findRequiredViewAsType(source, R.id.traffic_order_fine, "field 'trafficOrderFine'", TextView.class);
            // This is the only ImageView lookup; every other view here must be a TextView.
            target.trafficCarDealIv = finder.findRequiredViewAsType(source, R.id.traffic_car_deal_iv, "field 'trafficCarDealIv'", ImageView.class);
            target.trafficCarTimeTv = finder.findRequiredViewAsType(source, R.id.traffic_car_time_tv, "field 'trafficCarTimeTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing the fields drops the holder's references to the row's views.
            target.trafficCarType = null;
            target.trafficCarState = null;
            target.trafficCarNameCode = null;
            target.trafficOrderNo = null;
            target.trafficOrderTime = null;
            target.trafficOrderScore = null;
            target.trafficOrderFine = null;
            target.trafficCarDealIv = null;
            target.trafficCarTimeTv = null;
            this.target = null;
        }
    }
}
