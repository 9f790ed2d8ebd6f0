/*
 * Fakes WeChat's reply to a share. A successful SendMessageToWX response is packed into a bundle
 * and sent with MMessageActV2. The Intent that this starts is given the token extra and used to
 * build WXEntryActivity. The test then checks the toast and that the screen closes.
 */
package com.belveren.yuedatravelcar.wxapi;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat hands a share's result to WXEntryActivity, which shows it and closes, back to the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void showsTheShareResultAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        // The WeChat SDK looks for the entry screen at the package name plus
        // .wxapi.WXEntryActivity, so the reply is addressed there.
        reply.targetPkgName = app.getPackageName();
        reply.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        MMessageActV2.send(app, reply); // WeChat's reply, marked as WeChat marks its own
        // The started Intent gets the token extra before the screen is built from it.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup().get();
        // Runs the work posted to the main thread, so the toast and the finish have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", lastToast());
        assertTrue(screen.isFinishing());
    }
}
