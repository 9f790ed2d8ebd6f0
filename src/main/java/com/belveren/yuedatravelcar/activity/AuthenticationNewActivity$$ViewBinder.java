/*
 * Binds thirteen views of the identity-verification screen onto fields of
 * AuthenticationNewActivity and later clears them. bind only creates an InnerUnbinder, whose
 * constructor does the lookups and keeps the target. unbind nulls the same thirteen fields and
 * then its own reference, so it may be called only once per bind.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class AuthenticationNewActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.AuthenticationNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.AuthenticationNewActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup finds the view by resource id in source and casts it to the field's type.
         * The quoted field name is used only in the error raised when the view is absent or has
         * another type, so every id here must exist in the layout bound from.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The field names must match the activity's fields exactly, as this class writes to
            // them directly, which is why they are package-visible there.
            target.mBtnLiveness = finder.findRequiredViewAsType(source, R.id.btn_liveness, "field 'mBtnLiveness'", Button.class);
            target.mBtnManualAudit = finder.findRequiredViewAsType(source, R.id.btn_manual_audit, "field 'mBtnManualAudit'", Button.class);
            target.mRlUpload = finder.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
            target.mSdvIdCardPos = finder.findRequiredViewAsType(source, R.id.sdv_id_card_pos, "field 'mSdvIdCardPos'", SimpleDraweeView.class);
            target.mSdvIdCardNeg = finder.findRequiredViewAsType(source, R.id.sdv_id_card_neg, "field 'mSdvIdCardNeg'", SimpleDraweeView.class);
            target.mSdvDriverLicense = finder.findRequiredViewAsType(source, R.id.sdv_driver_license, "field 'mSdvDriverLicense'", SimpleDraweeView.class);
            target.mLlCheck = finder.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
            target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
            target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
            target.tv_re_conmmit = finder.findRequiredViewAsType(source, R.id.tv_re_conmmit, "field 'tv_re_conmmit'", TextView.class);
            target.ll_msg = finder.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
            target.tv_msg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
            target.tv_msg_title = finder.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
        }

        @Override
        public void unbind() {
            // Reading the target into a local before the check lets a repeated call fail fast with
            // IllegalStateException instead of writing through a null reference.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBtnLiveness = null;
            target.mBtnManualAudit = null;
            target.mRlUpload = null;
            target.mSdvIdCardPos = null;
            target.mSdvIdCardNeg = null;
            target.mSdvDriverLicense = null;
            target.mLlCheck = null;
            target.iv_img = null;
            target.back_iv = null;
            target.tv_re_conmmit = null;
            target.ll_msg = null;
            target.tv_msg = null;
            target.tv_msg_title = null;

            // Clearing the reference last is what makes the null check above reject a second
            // unbind.
            this.target = null;
        }
    }
}
