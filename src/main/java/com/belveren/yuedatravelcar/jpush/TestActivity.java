/*
 * Shows a full-screen text view with the title, alert and extra from the opening intent. Any value
 * absent from the bundle, or a missing bundle, leaves that part as null, which string
 * concatenation prints as "null"; with no intent the text stays the fixed default.
 */
package com.belveren.yuedatravelcar.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestActivity extends Activity {
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("用户自定义打开的Activity");
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            String title = null;
            String alert = null;
            if (bundle != null) {
                title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                alert = bundle.getString("cn.jpush.android.ALERT");
                extra = bundle.getString("cn.jpush.android.EXTRA");
            }
            content.setText("Title : " + title + "  Content : " + alert+"s "+extra);
        }

        addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
