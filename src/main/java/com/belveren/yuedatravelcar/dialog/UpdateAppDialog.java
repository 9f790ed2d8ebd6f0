/*
 * Full-screen app-update prompt with a title, content, and confirm and cancel buttons, using its
 * own update layout. The chained setters store text that onCreate applies once, skipping null or
 * empty values so the layout's text remains. Both buttons only report to UpdateListener and leave
 * the dialog open, so the listener decides whether to close it.
 */
package com.belveren.yuedatravelcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private TextView cancelView, titleView, confirmView;
    private TextView contentView;
    private ImageView  iconView;
    /**
     * Stays 0 unless changed, and while it is 0 the layout's icon is kept.
     */
    private int iconRes = 0;
    private UpdateListener listener;

    public UpdateAppDialog(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; with none, clicks are ignored.
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must precede setContentView for the feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        if (getWindow() != null) {
            // A transparent background plus MATCH_PARENT size lets the layout fill the screen with
            // its own styling.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        confirmView = findViewById(R.id.confirm_tv);
        cancelView = findViewById(R.id.cancel_tv);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        iconView = findViewById(R.id.imv_icon);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Each field is applied only when non-empty, so a setter called with an empty or null
        // value keeps the layout's wording.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if(iconRes!=0){
            iconView.setBackgroundResource(iconRes);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two button IDs are handled; other views registered here would be ignored.
        switch (v.getId()) {
            case R.id.confirm_tv:
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_tv:
                if(listener!=null){
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * onCancel does not dismiss either; an implementer that wants the prompt gone must call
     * dismiss.
     */
    public interface UpdateListener {
        void onConfirm();

        void onCancel();
    }

    public UpdateAppDialog setTitleText(String content) {
        this.titleText = content;
        return this;
    }

    public UpdateAppDialog setContentText(String content){
        this.contentText = content;
        return this;
    }

    public UpdateAppDialog setConfirmText(String content){
        this.confirmText = content;
        return this;
    }
    public UpdateAppDialog setCancelText(String content){
        this.cancelText = content;
        return this;
    }
}
