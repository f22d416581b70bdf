/*
 * Walks the forgot-password path from the login screen. It requests a code for a registered phone,
 * types the code the server's store recorded, sets a new password and logs in with it. It also
 * checks that an unregistered phone gets no code and that a wrong code leaves the stored password
 * unchanged. openReset clears the saved session first, so the login screen appears as it does to a
 * logged-out user. Password checks read the store's user under its lock and compare it with the
 * MD5 of the plain text.
 */
package com.obvotix.sj.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.example.lib_utils.encode.MD5Utils;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "Forgot password" from the login screen (/app/ChangePwdActivity, isForget): reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * The same new password is typed on the reset screen and again at login.
     */
    private static final String NEW_PASSWORD = "new456";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A logged-out user on the login screen who opens "forgot password". */
    private static ChangePwdActivity openReset() {
        // Clears the session Driver.login saved, so the login screen is not skipped.
        Hawk.deleteAll();
        LoginActivity login = Driver.open("/app/LoginActivity");
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ChangePwdActivity reset = Driver.started();
        assertEquals("忘记密码", reset.getTitleBar().getTitleString());
        return reset;
    }

    private static void sendCode(ChangePwdActivity reset, String phone) {
        type(reset, R.id.et_phone, phone);
        reset.findViewById(R.id.tv_get_code).performClick();
        // The send button turning disabled shows that the code request was accepted and the
        // countdown started.
        Driver.await(() -> !reset.findViewById(R.id.tv_get_code).isEnabled());
        type(reset, R.id.et_pwd, NEW_PASSWORD);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        User user = Driver.login();
        ChangePwdActivity reset = openReset();
        sendCode(reset, user.phone);
        // The code is read back from the store under the phone and the SMS_FORGET kind.
        type(reset, R.id.et_code, Driver.store().smsCode(user.phone, Store.SMS_FORGET));
        reset.findViewById(R.id.tv_confirm).performClick();

        Driver.await(reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            // The store keeps the MD5 digest, so matching the digest of NEW_PASSWORD shows the
            // reset reached the server.
            assertEquals(MD5Utils.stringToMD5(NEW_PASSWORD), user.password);
        }
        LoginActivity login = Driver.started();
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_pwd, NEW_PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        Driver.await(login::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        // The token the login saves is the one the server issued for this user.
        assertEquals(Driver.store().tokenOf(user), Hawk.get("token"));
    }

    @Test
    public void unregisteredPhoneOrWrongCodeChangesNothing() {
        User user = Driver.login();
        ChangePwdActivity reset = openReset();
        String stranger = Driver.newPhone();
        type(reset, R.id.et_phone, stranger);
        reset.findViewById(R.id.tv_get_code).performClick();
        Driver.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused phone leaves the send button enabled, so no countdown started.
        assertTrue(reset.findViewById(R.id.tv_get_code).isEnabled());
        assertNull(Driver.store().smsCode(stranger, Store.SMS_FORGET));

        sendCode(reset, user.phone);
        String sent = Driver.store().smsCode(user.phone, Store.SMS_FORGET);
        // Picks a code that surely differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(reset, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.tv_confirm).performClick();
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        synchronized (Driver.store()) {
            // The password is still the one Driver.login set.
            assertEquals(MD5Utils.stringToMD5(Driver.PASSWORD), user.password);
        }
    }
}
