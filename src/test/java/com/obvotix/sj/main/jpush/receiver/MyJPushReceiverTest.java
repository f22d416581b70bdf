/*
 * Checks the manifest routing of JPush custom messages: an intent with the RECEIVE_MESSAGE action
 * and the app's package as its category resolves to exactly one receiver, MyJPushReceiver.
 * Broadcasting the intent then starts no activity.
 */
package com.obvotix.sj.main.jpush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a message as JPush hands it to the app (its RECEIVE_MESSAGE broadcast) reaches the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    @Test
    public void aPushMessageReachesTheAppsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "您有一条新消息");
        // getReceiversForIntent only lists the registered receivers that match the action and
        // category; it does not deliver anything.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(push);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof MyJPushReceiver);

        app.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so idling runs the receiver before the
        // activity check.
        shadowOf(Looper.getMainLooper()).idle();
        // the receiver adds nothing to JPush's own handling: no screen opens
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
