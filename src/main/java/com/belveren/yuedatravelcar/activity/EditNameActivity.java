/*
 * Lets the user edit a nickname passed in through the launching intent, sends it to the server on
 * save and returns the saved name to the caller. initViews builds the screen and opens the soft
 * keyboard after a short delay, and initData fills the text field. onClick checks the trimmed text
 * and hands it to handleNetChange, which posts it. handleNetChange shares the showLoadingDialog
 * flag with a delayed Runnable, so a loading dialog appears only for requests slower than one
 * second. A successful reply ends the activity with RESULT_OK.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.EditNameRequest;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.tv_save)
    TextView tv_save;

    private String nickName = "";
    /**
     * Cleared when the save request finishes within one second, so the delayed loading dialog is
     * not shown for that request.
     */
    private boolean showLoadingDialog = true;

    @Override
    protected void initViews() {
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_edit_nickname));
        setRightText(getString(R.string.str_save));

        back_iv.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // The task runs once on the Timer's own thread 200 ms after setup and asks the input
        // method to show the keyboard for etNickname; calling cancel inside run stops the Timer
        // after that single use.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etNickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNickname, 0);
                timer.cancel();
            }

        }, 200);

    }

    /**
     * Checks each char in turn and returns true at the first one isLegalChar rejects; an empty
     * string returns false. Example: "ab" followed by char 0x1 returns true at index 2, because
     * 0x1 is below 0x20 and is not 0x0, 0x9, 0xA or 0xD.
     */
    private boolean containsSpecialChar(String s){
        int count = s.length();
        for(int i=0;i<count;i++){
            char ch = s.charAt(i);
            if(!isLegalChar(ch)) return true;
        }
        return false;
    }

    /**
     * The surrogate chars 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF, fall outside every range, so
     * any character stored as a surrogate pair, such as many emoji, is rejected.
     */
    private boolean isLegalChar(char ch) {
        return ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD || ch >= 0x20 && ch <= 0xD7FF || ch >= 0xE000 && ch <= 0xFFFD || ch >= 0x10000 && ch <= 0x10FFFF;
    }

    @Override
    protected void initData() {
        // getExtras() must return a Bundle here; a missing "nickName" key falls back to the empty
        // string.
        nickName = getIntent().getExtras().getString("nickName", "");
        etNickname.setText(nickName);
        etNickname.setSelection(nickName.trim().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            // The tv_right id and tv_save both take the same check-and-save path.
            case R.id.tv_right:
            case R.id.tv_save:
                // The checks use the trimmed text. Blank input shows str_name_check, input with a
                // rejected char shows a toast, and only the remaining input reaches
                // handleNetChange.
                if (!TextUtils.isEmpty(etNickname.getText().toString().trim())){
                    if (containsSpecialChar(etNickname.getText().toString().trim())){
                        ToastCustom.showToastCentre(this,"昵称不能包含特殊字符");
                    }else {
                        handleNetChange();
                    }
                } else {
                    ToastCustom.showToastCentre(this, getString(R.string.str_name_check));
                }


                break;
        }
    }

    private void handleNetChange() {
        // The flag is reset on each save, so a flag cleared by an earlier fast request does not
        // suppress this request's dialog.
        showLoadingDialog = true;
        final long startTime = System.currentTimeMillis();
        // The Handler is tied to the calling thread's looper, so the dialog check runs on the UI
        // thread one second after the request starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog)
                    LoadingHelper.getInstance().showLoading(EditNameActivity.this);
            }
        }, 1000);
        EditNameRequest editNameRequest = new EditNameRequest(ServerApi.USER_ID, ServerApi.TOKEN,etNickname.getText().toString().trim());
        HashMap<String, String> map = new HashMap<>();
        map.put("nickName",etNickname.getText().toString().trim());
        map.put("userId",ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_MODIFY_USER_INFO, map, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // Under one second the dialog has not been shown yet, so clearing the flag keeps
                // the pending Runnable from showing it. For example, a reply at 400 ms shows
                // nothing, while a reply at 1500 ms dismisses the dialog shown at 1000 ms.
                if (System.currentTimeMillis() - startTime < 1000)
                    showLoadingDialog = false;
                else
                    LoadingHelper.getInstance().dismissLoading(EditNameActivity.this);
                // The caller receives the trimmed nickname under the "nickName" key.
                Intent intent = new Intent();
                intent.putExtra("nickName",etNickname.getText().toString().trim());
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onErrors(String code, String message) {
                // Handles the dialog the same way as onSuccess; the activity stays open.
                if (System.currentTimeMillis() - startTime < 1000)
                    showLoadingDialog = false;
                else
                    LoadingHelper.getInstance().dismissLoading(EditNameActivity.this);
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastCustom.showToastCentre(EditNameActivity.this, message);
            }
        });
    }
}
