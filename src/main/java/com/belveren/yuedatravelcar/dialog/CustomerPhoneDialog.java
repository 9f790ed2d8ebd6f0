/*
 * Two-button dialog showing a customer-service number, with call and cancel buttons.
 */
package com.belveren.yuedatravelcar.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the customer-service number; confirming opens the dialer with it.
 */
public class CustomerPhoneDialog extends TwoButtonDialog {

    public CustomerPhoneDialog(final Context context, final String phone) {
        super(context);
        setTitleText("联系客服");
        setContentText(phone);
        setConfirmText("呼叫");
        setCancelText("取消");
        setListener(new ChoiceListener() {
            @Override
            public void onConfirm() {
                dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }
}
