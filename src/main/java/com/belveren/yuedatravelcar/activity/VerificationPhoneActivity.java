/*
 * Confirms a phone number with a code before committing a login. initData reads the pending phone,
 * password, user id and token from the intent and requests that a code be sent. The confirm button
 * stays disabled until at least four characters are typed. On confirm, the input is hashed and
 * compared with a stored hash: a match stores the four values and leaves the screen, and a
 * mismatch clears the field.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.EditorUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SendCodeUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class VerificationPhoneActivity extends BaseActivity {

	@BindView(R.id.et_code) EditText etCode;
	@BindView(R.id.btn_confirm) Button btnConfirm;

	private String phone;
	private String password;
	private String userId;
	private String token;

	@Override protected void initViews() {
		setContentView(R.layout.activity_verification_phone);
		ButterKnife.bind(this);
		initToolbar(getString(R.string.str_verification));
		setToolbarColor(getResources().getColor(R.color.white));
		// This call only sets up the confirm button's state; running it here makes the button
		// start disabled before any text is entered.
		handleNetChange();
	}

	/** 处理btn的状态改变事件 */
	private void handleNetChange() {
		btnConfirm.setOnClickListener(this);
		btnConfirm.setClickable(false);
		btnConfirm.setBackgroundResource(R.color.btn_background);
		etCode.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				// More than three characters enables the button: "123" leaves it unclickable,
				// while "1234" makes it clickable with the master colour.
				if (s.length() > 3) {
					btnConfirm.setClickable(true);
					btnConfirm.setBackgroundResource(R.color.master_color);
				} else {
					btnConfirm.setClickable(false);
					btnConfirm.setBackgroundResource(R.color.btn_background);
				}
			}
		});

	}

	@Override protected void initData() {
		// Each value defaults to an empty string, so a missing extra gives "" rather than null.
		phone = getIntent().getExtras().getString("phone", "");
		password = getIntent().getExtras().getString("password", "");
		userId = getIntent().getExtras().getString("user_id", "");
		token = getIntent().getExtras().getString("token", "");
		SendCodeUtils.sendCode(this, netManager, phone, "2");
	}

	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_confirm: {
				// Only the MD5 of the trimmed input is compared, so leading and trailing spaces do
				// not change the result.
				if (DigestUtils.md5Hex(etCode.getText().toString().trim()).equals(AppConstants.verificationCodeMd5)) {
					ServerApi.USER_PHONE = phone;
					ServerApi.USER_PASSWORD = password;
					ServerApi.USER_ID = userId;
					ServerApi.TOKEN = token;
					// The preference writes read the values back from ServerApi, so the
					// assignments above must come first.
					SharedPreferencesUtils.put(this, "user_id", ServerApi.USER_ID);
					SharedPreferencesUtils.put(this, "token", ServerApi.TOKEN);
					SharedPreferencesUtils.put(this, "phone", ServerApi.USER_PHONE);
					SharedPreferencesUtils.put(this, "password", ServerApi.USER_PASSWORD);
					Intent intent = new Intent();
					intent.setAction(AppConstants.loginKey);
					intent.putExtra("refreshHome", true);
					sendBroadcast(intent);
					// When the flag is set, it is cleared, and this screen and LoginActivity are
					// closed; otherwise MainActivity is opened.
					if (preferences.getBoolean("isMapFindCar", false)) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("isMapFindCar", false);
						EditorUtils.save(editor);
						ActivityStack.getInstance().finishActivity(this);
						ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
					} else {
						openActivity(MainActivity.class);
					}
				} else {
					ToastUtils.showToast(this, getString(R.string.str_inputagain));
					// Emptying the field triggers the watcher, which disables the button again.
					etCode.setText("");
				}
				break;
			}
			default:
				break;
		}
	}
}
