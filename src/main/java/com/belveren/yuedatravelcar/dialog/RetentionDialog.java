/*
 * Full-screen dialog telling the user how long pickup is held before charges start, with cancel
 * and confirm buttons. The time text given to the constructor is placed into an HTML string, so it
 * shows in green between two grey phrases.
 */
package com.belveren.yuedatravelcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;

/**
 * 保留取车时长提示
 */

public class RetentionDialog extends Dialog implements View.OnClickListener {
    private String time;
    private TextView cancelView, confirmView;
    private RetentionListener listener;

    public RetentionDialog(Context context, String time) {
        super(context);
        this.time = time;
    }

    public void setListener(RetentionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_retention_time);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        TextView retention = findViewById(R.id.tv_content);
        // Html.fromHtml turns the font tags into colored spans; the time sits between the two
        // fixed phrases.
        retention.setText(Html.fromHtml("<font color=#6D6F83>我们将为你保留</font>" + "<font color=#00A175>"+ time +"</font>" +"<font color=#6D6F83>取车时长， 过期将开始收费</font>"));

        cancelView = findViewById(R.id.cancel_tv);
        confirmView = findViewById(R.id.confirm_tv);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel only dismisses. Confirm calls the listener and leaves the dialog open, so the
        // listener must dismiss it if needed; with no listener, confirm does nothing.
        if (id == R.id.cancel_tv) {
            dismiss();
        } else if(id == R.id.confirm_tv){
            if(listener!=null){
                listener.onConfirm();
            }
        }
    }

    public interface RetentionListener {
        void onConfirm();
    }
}
