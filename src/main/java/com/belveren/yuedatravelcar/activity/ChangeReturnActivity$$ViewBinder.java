/*
 * Connects the @BindView fields of ChangeReturnActivity to their views and later releases them.
 * bind creates an InnerUnbinder, whose constructor looks up each view by resource ID in the source
 * through the Finder and casts it to the field's declared type. The returned Unbinder is what
 * clears the fields again. The text argument names the field in the error raised when a required
 * view cannot be found. Every assignment made in the constructor has a matching null in unbind.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.belveren.yuedatravelcar.R;

public class ChangeReturnActivity$$ViewBinder<T extends ChangeReturnActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ChangeReturnActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChangeReturnActivity> implements Unbinder {
        protected T target;

        /**
         * Binding stops at the first missing or wrongly typed view, so a layout that lacks any one
         * of these eleven IDs fails the whole binding. mapView is looked up under the
         * change_return ID.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mapView = finder.findRequiredViewAsType(source, R.id.change_return, "field \'mapView\'", MapView.class);
            target.imgMylocation = finder.findRequiredViewAsType(source, R.id.img_mylocation, "field \'imgMylocation\'", ImageView.class);
            target.toChangeList = finder.findRequiredViewAsType(source, R.id.to_change_list, "field \'toChangeList\'", TextView.class);
            target.llChange = finder.findRequiredViewAsType(source, R.id.ll_change, "field \'llChange\'", LinearLayout.class);
            target.tvChangeAddress = finder.findRequiredViewAsType(source, R.id.tv_change_address, "field \'tvChangeAddress\'", TextView.class);
            target.llTvReminder = finder.findRequiredViewAsType(source, R.id.ll_tv_reminder, "field \'llTvReminder\'", LinearLayout.class);
            target.btnCancelChange = finder.findRequiredViewAsType(source, R.id.btn_cancel_change, "field \'btnCancelChange\'", Button.class);
            target.btnOkChange = finder.findRequiredViewAsType(source, R.id.btn_ok_change, "field \'btnOkChange\'", Button.class);
            target.llIsOk = finder.findRequiredViewAsType(source, R.id.ll_is_ok, "", LinearLayout.class);
            target.rlComplete = finder.findRequiredViewAsType(source, R.id.rl_complete, "field \'rlComplete\'", RelativeLayout.class);
            target.rlNotComplete = finder.findRequiredViewAsType(source, R.id.rl_not_complete, "field \'rlNotComplete\'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws IllegalStateException.
            // Otherwise every view field is set to null and the target reference is dropped, so
            // this object no longer reaches the activity or its views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mapView = null;
                target.imgMylocation = null;
                target.toChangeList = null;
                target.llChange = null;
                target.tvChangeAddress = null;
                target.llTvReminder = null;
                target.btnCancelChange = null;
                target.btnOkChange = null;
                target.llIsOk = null;
                target.rlComplete = null;
                target.rlNotComplete = null;
                this.target = null;
            }
        }
    }
}
