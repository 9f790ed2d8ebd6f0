/*
 * Opens the credit score screen with an int extra creditScore of 700 and, after letting pending
 * work settle, checks the exact text of its two hint views against the Backend reset before the
 * case.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreditScoreActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void showsTheScoreHints() throws Exception {
        // The score goes in as an int extra under the key creditScore, the way this test opens the
        // screen.
        CreditScoreActivity screen = Robolectric.buildActivity(CreditScoreActivity.class,
                new Intent().putExtra("creditScore", 700)).setup().get();
        Testing.settle();

        assertEquals("授权芝麻信用后，我们将根据您的信用分为您提供免押服务",
                ((TextView) screen.findViewById(R.id.act_credit_score_text_hint1)).getText().toString());
        // Both hints are compared as plain strings, so any change in wording or punctuation fails
        // the test.
        assertEquals("芝麻信用分达到600分可免交押金",
                ((TextView) screen.findViewById(R.id.act_credit_score_text_hint2)).getText().toString());
    }
}
