/*
 * Butter Knife binder: bind looks up the remark field, the return button and the back image by
 * resource id in the given source and assigns them to the ConfirmReturnCarActivity's fields. The
 * unbinder it returns later sets those same three fields to null.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ConfirmReturnCarActivity$$ViewBinder<T extends ConfirmReturnCarActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ConfirmReturnCarActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.etRemind = finder.findRequiredViewAsType(source, R.id.et_remind, "field 'etRemind'", EditText.class);
            target.tvReturn = finder.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", Button.class);
            target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.etRemind = null;
            target.tvReturn = null;
            target.backIv = null;

            this.target = null;
        }
    }
}
