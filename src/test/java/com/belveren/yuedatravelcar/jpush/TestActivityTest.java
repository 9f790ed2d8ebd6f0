/*
 * Starts TestActivity with the extras a JPush notification carries and checks the text it shows.
 * The TextView is taken as the last child of the content view, and the expected string must match
 * character for character, spacing included.
 */
package com.belveren.yuedatravelcar.jpush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsTheNotificationThatOpenedIt() {
        Intent intent = new Intent()
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Order")
                .putExtra("cn.jpush.android.ALERT", "Car returned")
                .putExtra("cn.jpush.android.EXTRA", "{}");
        // setup runs create, start and resume, so the text is in place when it returns.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Title : Order  Content : Car returneds {}", text.getText().toString());
    }
}
