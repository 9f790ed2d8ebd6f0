/* Host stand-in for Linkface's detection-failed dialog (vendor SDK, not served): title, content, cancel and retry. */
package com.linkface.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkfaceDetectFailDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView content;
    private Button negative;
    private Button positive;

    public LinkfaceDetectFailDialog(Context context) {
        this.context = context;
    }

    public LinkfaceDetectFailDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        negative.setText("取消");
        positive = new Button(context);
        positive.setText("重试");
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        return this;
    }

    public LinkfaceDetectFailDialog setNegativeButtonClickListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
        return this;
    }

    public LinkfaceDetectFailDialog setPositiveButtonClickListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
        return this;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** null hides the content line. */
    public void setContent(String text) {
        content.setText(text);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
