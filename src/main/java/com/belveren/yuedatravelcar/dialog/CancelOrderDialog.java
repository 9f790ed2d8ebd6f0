/*
 * Confirmation dialog for cancelling an order, built on the shared custom_dialog layout with the
 * cancel-order message.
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
 * Asks whether to cancel the order; "ok" calls the listener, "cancel" only closes.
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    private OnConfirmListener listener;

    public CancelOrderDialog(Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must come before setContentView; the platform throws when a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.cancel_order_confirm);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, "ok" only calls onConfirm and leaves closing to the caller; without
        // one, "ok" acts like "cancel" and just dismisses.
        if (v.getId() == R.id.dialog_ok && listener != null) {
            listener.onConfirm();
        } else {
            dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
