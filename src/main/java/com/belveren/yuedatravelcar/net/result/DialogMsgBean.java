package com.belveren.yuedatravelcar.net.result;

import android.app.Dialog;

/**
 * Payload of the "dialo_dismiss" event: a dialog and the seconds after which to dismiss it.
 */
public class DialogMsgBean {
    private Dialog dialog;
    private int toolTipTime;

    public DialogMsgBean(Dialog dialog, int toolTipTime) {
        this.dialog = dialog;
        this.toolTipTime = toolTipTime;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int getToolTipTime() {
        return toolTipTime;
    }
}
