/*
 * Looks up each bound view of a LoginActivity by its resource id, assigns it to the matching
 * field, and later sets those fields back to null. bind returns an InnerUnbinder whose constructor
 * does all the lookups. Its unbind clears the fields and forgets the target, so it can succeed
 * only once.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}


	/**
	 * Holds the target so unbind can find the fields it set; a null target marks the bindings as
	 * cleared.
	 */
	protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType fails if the id is absent from source or the view is not of
			// the given class; the quoted field name is used in that failure message.
			target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
			target.closeIv = finder.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
			target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
			target.tvRegister = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
			target.tvForget = finder.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
			target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
			target.btnCheckbox = finder.findRequiredViewAsType(source, R.id.btn_checkbox, "field 'btnCheckbox'", CheckBox.class);
			target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
			target.rent_deal = finder.findRequiredViewAsType(source, R.id.rent_deal, "field 'rent_deal'", TextView.class);
			target.tv_reminder = finder.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tv_reminder'", TextView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind finds target already null and throws here instead of silently doing
			// nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.etPhone = null;
			target.closeIv = null;
			target.etPassword = null;
			target.tvRegister = null;
			target.tvForget = null;
			target.btnLogin = null;
			target.btnCheckbox = null;
			target.tvCode = null;
			target.rent_deal = null;
			target.tv_reminder = null;

			// Dropping the reference lets the activity be collected and arms the check above.
			this.target = null;
		}
	}
}
