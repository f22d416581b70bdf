/*
 * Drives registration end to end on Robolectric, from the login screen's register entry to a later
 * password login. The app's screens talk to the in-process server that Driver.server() returns.
 * Driver.store() holds that server's users, SMS codes and tokens. The tests lock the store while
 * they read what the server thread writes. registerWithCode gets a screen to the point where a
 * code has been sent. Each test then types the fields, taps register and checks the app (toasts,
 * finishing screens, Hawk keys) against the store.
 */
package com.obvotix.sj.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.lib_utils.encode.MD5Utils;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen (/app/RegisterActivity), then a password login with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The stand-in listens before the screen's first request (Driver starts it on first use). */
    @Before
    public void startStandIn() {
        // Called before each test so the server is up before any screen sends a request.
        Driver.server();
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The login screen's register entry, and the register code the stand-in sent to the phone typed. */
    private static RegisterActivity registerWithCode(LoginActivity login, String phone) {
        // Tapping the entry starts RegisterActivity, and Driver.started() hands back that new
        // screen.
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Driver.started();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // The send-code request is answered asynchronously, so the test polls for the success
        // toast instead of checking it once.
        Driver.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the get-code button is expected to be disabled.
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        return register;
    }

    @Test
    public void registerWithTheSentCodeThenPasswordLoginOpensMain() {
        String phone = Driver.newPhone();
        LoginActivity login = Driver.open("/app/LoginActivity");
        RegisterActivity register = registerWithCode(login, phone);
        // Reads the code the server stored for this phone and the SMS_REGISTER purpose, so no
        // message has to be delivered.
        type(register, R.id.et_code, Driver.store().smsCode(phone, Store.SMS_REGISTER));
        type(register, R.id.et_pwd, Driver.PASSWORD);
        register.findViewById(R.id.tv_register).performClick();

        // Registration finishes the screen only after the server replies, so the test waits on
        // isFinishing.
        Driver.await(register::isFinishing);
        assertTrue("REGISTER_SUCCESS closes the login screen", login.isFinishing());
        assertTrue(Driver.started() instanceof MainActivity);
        // Both reads happen before the lock is taken. The comparisons inside the lock need the
        // store's values to stay put while the server thread may be writing.
        User user = Driver.store().user(phone);
        String registered = Hawk.get("token");
        synchronized (Driver.store()) {
            // The store keeps the MD5 of the typed password, never the plain text.
            assertEquals(MD5Utils.stringToMD5(Driver.PASSWORD), user.password);
            assertEquals(Driver.store().tokenOf(user), registered);
        }

        // Clears every Hawk key, including the token, so the next login screen starts as a
        // logged-out user.
        Hawk.deleteAll();
        LoginActivity again = Driver.open("/app/LoginActivity");
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_pwd, Driver.PASSWORD);
        again.findViewById(R.id.tv_login).performClick();
        Driver.await(again::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        // A password login issues a new token, so it must differ from the one registration saved.
        // The next assertion shows the store now has that new token for the user.
        assertNotEquals(registered, Hawk.get("token"));
        assertEquals(Driver.store().tokenOf(user), Hawk.get("token"));
        assertEquals(user.idString(), Hawk.get("userId"));
        assertEquals(phone, Hawk.get("phone"));
    }

    @Test
    public void missingOrWrongCodeRegistersNobody() {
        String phone = Driver.newPhone();
        RegisterActivity register = registerWithCode(Driver.open("/app/LoginActivity"), phone);
        type(register, R.id.et_pwd, Driver.PASSWORD);
        register.findViewById(R.id.tv_register).performClick();
        // An empty code is rejected before any request, so the toast is already there without
        // waiting.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        String sent = Driver.store().smsCode(phone, Store.SMS_REGISTER);
        // Picks a code that cannot match the sent one. If the sent code is 000000 it types 111111,
        // otherwise 000000.
        type(register, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.tv_register).performClick();
        // This refusal comes from the server, so it arrives asynchronously.
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The rejected attempt leaves no user for the phone and no token saved on the device.
        assertNull(Driver.store().user(phone));
        assertNull(Hawk.get("token"));
    }
}
