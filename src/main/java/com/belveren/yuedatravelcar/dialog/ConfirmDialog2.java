/*
 * Asks the user whether a handed-off payment finished, reusing the tips layout with payment texts,
 * and passes the chosen answer to the listener.
 */
package com.belveren.yuedatravelcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;

/**
 * Asks after a payment was handed to WeChat or Alipay whether it went through: confirm = paid, cancel = pay again.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    private ConfirmDialogListener listener;

    public ConfirmDialog2(Context context) {
        super(context);
    }

    /**
     * Both setters store the same listener, so the later call wins.
     */
    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Has to precede setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips_new_custom);
        ((TextView) findViewById(R.id.title)).setText(R.string.pay_result_title);
        ((TextView) findViewById(R.id.content)).setText(R.string.pay_result_content);
        ((TextView) findViewById(R.id.confirm_tv)).setText(R.string.pay_result_done);
        ((TextView) findViewById(R.id.cancel_tv)).setText(R.string.pay_result_again);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener taps do nothing, and neither branch dismisses the dialog, so closing
        // is up to the listener.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.confirm_tv) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
