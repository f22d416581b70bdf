/*
 * Changes the password through the screen reached from account safety, then checks both the
 * server's store and the app's Hawk storage. A success ends the session on both sides, so the
 * first test logs in again with the new password on the LoginActivity the app opened. The second
 * test runs its refusals one after another on one screen. It ends by confirming that neither the
 * stored hash nor the saved token moved.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.example.lib_utils.encode.MD5Utils;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 修改密码 (/app/modify_pwd, from account safety): the old password and a new one, then a fresh login. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void commit(ModifyPwdActivity screen, String oldPwd, String newPwd) {
        type(screen, R.id.et_old_pwd, oldPwd);
        type(screen, R.id.et_new_pwd, newPwd);
        // Lets pending main-thread work run, so the commit tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void aChangedPasswordLogsOutAndTheNewOneLogsIn() {
        User me = Driver.login();
        AccountSafeActivity safe = Driver.open("/app/account_safe");
        safe.findViewById(R.id.rl_modify_password).performClick();
        ModifyPwdActivity screen = Driver.started();
        commit(screen, Driver.PASSWORD, "new789");

        // The cleared token is the sign that the change finished and the app logged out.
        Driver.await(() -> Hawk.get("token") == null);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            // The store keeps the password as the MD5 of its text, so the comparison is made that
            // way.
            assertEquals(MD5Utils.stringToMD5("new789"), me.password);
            assertNull(Driver.store().tokenOf(me));
        }
        // The app opened the login screen after logging out, and the new password is typed into
        // it.
        LoginActivity login = Driver.started();
        type(login, R.id.et_phone, me.phone);
        type(login, R.id.et_pwd, "new789");
        login.findViewById(R.id.tv_login).performClick();
        Driver.await(login::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        // The login issued a new token, and the app saved the same value.
        assertEquals(Driver.store().tokenOf(me), Hawk.get("token"));
    }

    @Test
    public void aWrongOldOrBadNewPasswordChangesNothing() {
        User me = Driver.login();
        ModifyPwdActivity screen = Driver.open("/app/modify_pwd");
        // This refusal and the next two are read right after the click, so the screen itself turns
        // them away. Only the wrong old password needs the server's answer below.
        commit(screen, Driver.PASSWORD, "");
        assertEquals("新密码不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        commit(screen, "", "new789");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        commit(screen, Driver.PASSWORD, "abc");
        // abc has three characters, under the six the rule needs.
        assertEquals("新密码长度6-20个字符", ShadowToast.getTextOfLatestToast());
        commit(screen, Driver.PASSWORD + "x", "new789");
        Driver.await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        synchronized (Driver.store()) {
            assertEquals(MD5Utils.stringToMD5(Driver.PASSWORD), me.password);
        }
        assertEquals(Driver.store().tokenOf(me), Hawk.get("token"));
    }
}
