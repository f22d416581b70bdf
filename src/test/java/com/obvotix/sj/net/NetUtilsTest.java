/*
 * Logs a user in through Driver and revokes that user's tokens in the driver's store. It then
 * opens the login-record page, so that page's api call carries a dead token. Afterwards
 * LoginActivity must be the started activity and the four login keys must be gone from Hawk.
 */
package com.obvotix.sj.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvotix.sj.Driver;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** NetUtils.loginFailure: an api call answered 1001 (login no longer valid) logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void callAnswered1001ClearsTheStoredUserAndOpensLogin() {
        User user = Driver.login();
        synchronized (Driver.store()) {
            Driver.store().revokeTokens(user); // e.g. the password was changed on another phone
        }
        Driver.open("/app/login_record"); // asks for the login records with the stored token
        // Waits for the expired-login toast before asserting, so the checks don't run ahead of the
        // call's answer.
        Driver.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(Driver.started() instanceof LoginActivity);
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("userId"));
        assertNull(Hawk.get("userInfo"));
        assertNull(Hawk.get("phone"));
    }
}
