/*
 * Checks that the invite screen, reached from settings, shows the logged-in user's referral link
 * as a scannable QR image. The test logs in, taps the share row, builds the screen from the intent
 * settings fired, waits for the image to be set, then decodes its pixels with ZXing and compares
 * the text to the backend's share page address.
 */
package com.belveren.yuedatravelcar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Starts the backend once for the whole class; reset then clears its data before each test so
     * that no test sees another's users or orders.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void showsTheReferralLinkAsAQrCode() throws Exception {
        Testing.logIn("13800000001");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Testing.tap(settings.findViewById(R.id.tv_share));
        // Robolectric only records the intent that settings fired, so the screen is built from
        // that intent in order to receive the same extras.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ImageView qrView = (ImageView) screen.findViewById(R.id.iv_share);
        // The drawable is set after setup returns, so this polls up to 200 times at 10 ms, about
        // two seconds, and lets queued work run each round; if the image never appears, getBitmap
        // fails on a null drawable.
        for (int i = 0; i < 200 && qrView.getDrawable() == null; i++) {
            Thread.sleep(10);
            Testing.settle();
        }

        assertEquals("邀请好友", ((TextView) screen.findViewById(R.id.tv_new_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) qrView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws when it finds no QR code, so an unreadable image fails the test instead of
        // yielding wrong text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Backend.get().baseUrl() + "/pages/share.html?userId=10001", link);
    }
}
