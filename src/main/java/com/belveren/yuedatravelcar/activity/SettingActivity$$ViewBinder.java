/*
 * Connects the settings screen's layout views to the fields of a SettingActivity and later clears
 * them. bind hands the work to InnerUnbinder, whose constructor looks up each view by id in the
 * source, casts it and stores it in the matching activity field. The returned Unbinder keeps the
 * activity until unbind is called, which nulls every bound field and then its own reference.
 * Calling unbind twice is an error.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // No lookup happens here. The InnerUnbinder constructor fills every field, so the returned
        // object is both the binding and the only handle that can undo it.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
        /**
         * Holds the activity whose fields were filled. A null value is how unbind recognises that
         * the bindings were already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required. If a view id is absent or has the wrong type, ButterKnife
            // raises an error, and the quoted field name identifies which binding failed.
            target.mLlChangePassword = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_change_password, "field 'mLlChangePassword'", LinearLayout.class);
            target.tvChangePsd = (TextView) finder.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePsd'", TextView.class);
            target.tvIntroduce = (TextView) finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
            target.tvShare = (TextView) finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
            target.tvAbout = (TextView) finder.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
            target.tvService = (TextView) finder.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
            target.tv_rent = (TextView) finder.findRequiredViewAsType(source, R.id.tv_rent, "field 'tv_rent'", TextView.class);
            target.tvVersionUpdate = (TextView) finder.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
            target.btnExit = (Button) finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
            target.mTvCache = (TextView) finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
            target.tvClearCache = (TextView) finder.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
            /*****更换手机号  *****/
            target.mLayoutBtnChangePhone = (TextView) finder.findRequiredViewAsType(source, R.id.act_setting_layout_btn_change_phone, "field 'mLayoutBtnChangePhone'", TextView.class);
            //隐私协议
            target.mUserPrivacy = (TextView) finder.findRequiredViewAsType(source, R.id.user_privacy, "field 'mUserPrivacy'", TextView.class);
            target.back_iv = (ImageView) finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // These fields mirror the assignments in the constructor one for one. A field
                // added there must also be nulled here, or the view keeps a reference after
                // unbinding.
                target.mLlChangePassword = null;
                target.tvChangePsd = null;
                target.tvIntroduce = null;
                target.tvShare = null;
                target.tvAbout = null;
                target.tvService = null;
                target.tv_rent = null;
                target.tvVersionUpdate = null;
                target.btnExit = null;
                target.mTvCache = null;
                target.tvClearCache = null;
                /****更换手机号**/
                target.mLayoutBtnChangePhone = null;
                target.mUserPrivacy = null;
                target.back_iv = null;

                // Dropping the activity reference last lets the activity be collected and arms the
                // double-unbind check above.
                this.target = null;
            }
        }
    }
}
