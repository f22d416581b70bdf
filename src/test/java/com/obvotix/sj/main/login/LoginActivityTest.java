/*
 * Robolectric tests of the login screen against the server that Driver starts. They cover a code
 * login through to the main screen, logins refused before or at the server, a WeChat login without
 * the app installed, and a WeChat user who must bind a phone first. Each test checks what the
 * screen leaves in Hawk, where a successful login holds the token, user id, phone and user info
 * bean. Each also checks whether the screen finishes and starts MainActivity. Every phone and
 * openid is new, because all tests in the JVM share one server.
 */
package com.obvotix.sj.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.lib_utils.log.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.obvotix.sj.main.mine.activity.BindPhoneActivity;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The login screen (/app/LoginActivity): code login, refused and stopped logins, WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The stand-in listens before the screen's first request (Driver starts it on first use). */
    @Before
    public void startStandIn() {
        Driver.server();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs as between a user's taps (ButterKnife ignores a second click in one turn). */
    private static void tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeLoginWithTheSentCodeStoresTheSessionAndOpensMain() {
        String phone = Driver.newPhone();
        LoginActivity login = Driver.open("/app/LoginActivity");
        TabLayout tabs = login.findViewById(R.id.tb);
        // Selecting tab index 1 switches the form to the code fields and hides the password
        // fields.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rl_pwd).getVisibility());

        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // The code the server generated is read from its store instead of from an SMS.
        Driver.await(() -> Driver.store().smsCode(phone, Store.SMS_LOGIN) != null);
        // The get-code button being disabled shows that the countdown has started before the code
        // is typed.
        Driver.await(() -> !login.findViewById(R.id.tv_get_code).isEnabled());
        type(login, R.id.et_code, Driver.store().smsCode(phone, Store.SMS_LOGIN));
        login.findViewById(R.id.tv_login).performClick();

        // The screen finishing is awaited first; Driver.started then builds the activity it
        // launched.
        Driver.await(login::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        User user = Driver.store().user(phone);
        assertNotNull(user);
        // The saved token must equal the one the server issued for this phone's user, which did
        // not exist before the code login.
        assertEquals(Driver.store().tokenOf(user), Hawk.get("token"));
        assertEquals(phone, Hawk.get("phone"));
        assertEquals(user.idString(), ((UserInfoBean) Hawk.get("userInfo")).getUserId());
    }

    @Test
    public void wrongPasswordEmptyPhoneAndUncheckedAgreementStoreNothing() {
        User user = Driver.login();
        // Driver.login stored a session; deleting every Hawk key logs out while the user stays on
        // the server, so the later null checks see only what this screen stores.
        Hawk.deleteAll();
        LoginActivity login = Driver.open("/app/LoginActivity");

        type(login, R.id.et_pwd, Driver.PASSWORD);
        tap(login, R.id.tv_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull("no request was started (each shows the waiting dialog)", ShadowDialog.getLatestDialog());

        type(login, R.id.et_phone, user.phone);
        // The agreement starts checked, so this tap unchecks it; a later tap checks it again
        // before the wrong-password attempt.
        tap(login, R.id.protocol_click_view);
        tap(login, R.id.tv_login);
        assertEquals("请勾选已阅读并同意《隐私条款》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tap(login, R.id.protocol_click_view);
        type(login, R.id.et_pwd, Driver.PASSWORD + "x");
        // Request logging is switched on only around the wrong-password attempt, so the check
        // below scans the lines of that request.
        LogUtils.showLog = true; // the requests' lines as a proxy would see them
        tap(login, R.id.tv_login);
        Driver.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LogUtils.showLog = false;
        assertFalse(login.isFinishing());
        // A refused login leaves no session behind.
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("userInfo"));
        // the password went in the request's body, not in its address (which servers and proxies log)
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            // Only POST request lines are checked, and a failing line is printed as the message.
            assertFalse(line.msg, line.msg.contains("--> POST") && line.msg.contains("password="));
        }
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSo() {
        LoginActivity login = Driver.open("/app/LoginActivity");
        // No WeChat package is registered in this test, so the tap only shows a toast.
        login.findViewById(R.id.rl_wx_login).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /**
     * What WXEntryActivity hands on after WeChat's account service answered (event 38: that service is not
     * rebuilt, so the test delivers it, to this screen only: screens of earlier tests are still subscribed): the
     * stand-in signs the WeChat user in, one without a phone binds it, and the bind's event (54) completes it.
     */
    @Test
    public void weChatUserWithoutPhoneBindsOneThenEntersMain() {
        String openid = "wx-" + Driver.newPhone();
        String phone = Driver.newPhone();
        LoginActivity login = Driver.open("/app/LoginActivity");
        WxUserInfoBean wx = new Gson().fromJson("{\"openid\":\"" + openid + "\",\"nickname\":\"微信用户\",\"sex\":1}", WxUserInfoBean.class);
        login.onEvent(new EventMsg(EventMsg.WX_LOGIN, wx));
        // Both conditions are awaited: the server has created the WeChat user and the app has
        // stored a token, but no phone, because none is bound yet.
        Driver.await(() -> Driver.store().userByOpenid(openid) != null && Hawk.get("token") != null);
        User user = Driver.store().userByOpenid(openid);
        assertEquals("微信用户", user.nick);
        assertNull(Hawk.get("phone"));

        // A user without a phone is sent to the bind screen, which is the activity this screen
        // started.
        BindPhoneActivity bind = Driver.started();
        ((EditText) bind.findViewById(R.id.et_new_phone)).setText(phone);
        bind.findViewById(R.id.tv_send_new_code).performClick();
        Driver.await(() -> Driver.store().smsCode(phone, 6) != null);
        ((EditText) bind.findViewById(R.id.et_sms_new_code)).setText(Driver.store().smsCode(phone, 6));
        bind.findViewById(R.id.tv_commit).performClick();

        // Binding completes the login: the login screen finishes, MainActivity starts, and both
        // Hawk and the server's user now hold the phone.
        Driver.await(login::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        assertEquals(phone, Hawk.get("phone"));
        assertEquals(user.idString(), Hawk.get("userId"));
        synchronized (Driver.store()) {
            // The user object is read under the store's monitor, since the server updates the
            // stored user.
            assertEquals(phone, user.phone);
        }
    }
}
