/*
 * Binds the activity's ten annotated view fields for Butter Knife. bind passes the finder, target
 * and source to a new InnerUnbinder. Its constructor looks up each view by resource id and stores
 * it on the target, and its unbind later clears those fields again. The target must be bound
 * before its fields are read, and it can be unbound only once.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class AuthenticationManualActivity$$ViewBinder<T extends AuthenticationManualActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen eagerly in the constructor, so the returned Unbinder is the only
        // handle for releasing the bound views later.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AuthenticationManualActivity> implements Unbinder {
        protected T target;

        /**
         * Each findRequiredView call throws an exception naming the field when the id is absent
         * from source, so a layout lacking any of these ten ids aborts binding. The AsType
         * variants also cast the found view to the given class.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.ivUploadIdcard = finder.findRequiredViewAsType(source, R.id.iv_upload_idcard, "field 'ivUploadIdcard'", SimpleDraweeView.class);
            target.idcardMasking = finder.findRequiredView(source, R.id.idcard_masking, "field 'idcardMasking'");
            target.idcardRemainer = finder.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer'", TextView.class);
            target.ivUploadDriving = finder.findRequiredViewAsType(source, R.id.iv_upload_driving, "field 'ivUploadDriving'", SimpleDraweeView.class);
            target.drivingMasking = finder.findRequiredView(source, R.id.driving_masking, "field 'drivingMasking'");
            target.drivingRemainer = finder.findRequiredViewAsType(source, R.id.driving_remainer, "field 'drivingRemainer'", TextView.class);
            target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
            target.ivUploadIdcard2 = finder.findRequiredViewAsType(source, R.id.iv_upload_idcard2, "field 'ivUploadIdcard2'", SimpleDraweeView.class);
            target.idcardMasking2 = finder.findRequiredView(source, R.id.idcard_masking2, "field 'idcardMasking2'");
            target.idcardRemainer2 = finder.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivUploadIdcard = null;
            target.idcardMasking = null;
            target.idcardRemainer = null;
            target.ivUploadDriving = null;
            target.drivingMasking = null;
            target.drivingRemainer = null;
            target.btnNext = null;
            target.ivUploadIdcard2 = null;
            target.idcardMasking2 = null;
            target.idcardRemainer2 = null;

            // Dropping the reference lets the target be collected and marks this unbinder as spent
            // for the check above.
            this.target = null;
        }
    }
}
