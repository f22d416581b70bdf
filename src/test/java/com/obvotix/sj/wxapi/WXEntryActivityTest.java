/*
 * Sends WeChat SDK responses to the app's WXEntryActivity through the SDK's own MMessageActV2
 * channel, posing as WeChat's package. For each one it checks that the entry finishes and shows
 * the matching toast. For a finished share, and not a cancelled one, the entry must also post a
 * SHARE_SUCCESS EventMsg on the default EventBus. weChatAnswers builds the intent, confirms that
 * the manifest declares the target and returns the activity Driver reports as started. Listener
 * records the share event and is unregistered in a finally block, since the default bus is a
 * singleton that outlives the test.
 */
package com.obvotix.sj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.obvotix.sj.Driver;
import com.obvotix.sj.main.event.EventMsg;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's answers to WXEntryActivity: a refused login and a share. A granted login (ERR_OK with a code) is
 * exchanged at WeChat's account service on the internet, which is not rebuilt here: no test delivers one.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Collects the share event that the entry hands on. */
    public static class Listener {
        /**
         * Stays null until a SHARE_SUCCESS event arrives; other EventMsg types posted on the bus
         * are ignored.
         */
        EventMsg shared;

        @Subscribe
        public void onEvent(EventMsg msg) {
            if (msg.getType() == EventMsg.SHARE_SUCCESS) {
                shared = msg;
            }
        }
    }

    @Test
    public void cancelledOrDeniedLoginClosesTheEntryAndSaysSo() {
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Cancel and denial each end the entry, with their own toast ("cancel login",
        // "authorization refused").
        assertTrue(weChatAnswers(cancelled).isFinishing());
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(weChatAnswers(denied).isFinishing());
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedShareIsHandedOnAsShareSuccess() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            assertTrue(weChatAnswers(cancelled).isFinishing());
            assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
            // A cancelled share shows the "share cancelled" toast and posts no SHARE_SUCCESS
            // event.
            assertNull(listener.shared);

            SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
            shared.errCode = BaseResp.ErrCode.ERR_OK;
            assertTrue(weChatAnswers(shared).isFinishing());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertEquals(EventMsg.SHARE_SUCCESS, listener.shared.getType());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * WeChat hands a result back as its SDK's message channel does: an intent to
     * &lt;package&gt;.wxapi.WXEntryActivity (or the named entry) with the response bundle, WeChat's token and the
     * channel's checksum.
     */
    private static WXEntryActivity weChatAnswers(BaseResp resp) {
        return weChatAnswers(resp, "WXEntryActivity");
    }

    /**
     * entry is a class name under the app package's wxapi folder: with package p and entry
     * "WXEntryActivity", the target is p.wxapi.WXEntryActivity; T is whatever activity type the
     * caller expects.
     */
    public static <T extends Activity> T weChatAnswers(BaseResp resp, String entry) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The token extra WeChat puts in its answers; the SDK's intent handling checks it together
        // with the channel checksum before it reads the response.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.bundle = extras;
        // send takes the sender's package from the context it is given, so the intent names
        // com.tencent.mm as its sender, as a real answer from WeChat would.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        try {
            // getActivityInfo throws when the manifest declares no such activity, so an undeclared
            // entry fails the test here even though send succeeded.
            app.getPackageManager().getActivityInfo(new ComponentName(app, args.targetClassName), 0);
        } catch (Exception notInManifest) {
            throw new AssertionError(notInManifest);
        }
        return Driver.started();
    }
}
