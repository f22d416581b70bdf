/*
 * Drives a WeChat login for a fresh openid, reaches the bind-phone screen that the login opens,
 * and checks three rejections: a four-digit phone when asking for a code, a commit with no code,
 * and a commit with a code that differs from the one sent. The steps type and click through the
 * two helpers, and at the end the store is read under its lock to show the user still has no
 * phone.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 绑定手机号 (/app/bind_phone): what a WeChat user without a phone meets after login. The bind itself is
 * LoginActivityTest's; here the code it rests on: none, a malformed phone, a wrong code.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static void type(BindPhoneActivity bind, int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    private static void click(BindPhoneActivity bind, int id) {
        // Idles the main looper before each click, so tasks posted by the previous step (answers,
        // toasts, enable state) have run before the view is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(id).performClick();
    }

    @Test
    public void noCodeAMalformedPhoneOrAWrongCodeBindsNothing() {
        // The openid is built from a fresh phone number, so the await below finds exactly this
        // login's user in the store.
        String openid = "wx-" + Driver.newPhone();
        String phone = Driver.newPhone();
        LoginActivity login = Driver.open("/app/LoginActivity");
        WxUserInfoBean wx = new Gson().fromJson("{\"openid\":\"" + openid + "\",\"nickname\":\"微信用户\"}", WxUserInfoBean.class);
        login.onEvent(new EventMsg(EventMsg.WX_LOGIN, wx));
        // the stand-in stores the user before its answer reaches the app, which then opens the bind screen
        Driver.await(() -> Driver.store().userByOpenid(openid) != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        User user = Driver.store().userByOpenid(openid);
        // Read only after the await has seen a next started activity on the shadow application.
        BindPhoneActivity bind = Driver.started();

        type(bind, R.id.et_new_phone, "1234");
        click(bind, R.id.tv_send_new_code);
        assertEquals(bind.getString(R.string.input_success_phone), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_new_phone, phone);
        click(bind, R.id.tv_commit);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        click(bind, R.id.tv_send_new_code);
        // The send button going disabled is taken as the sign that the code was sent; the store is
        // asked for the SMS code only after that.
        Driver.await(() -> !bind.findViewById(R.id.tv_send_new_code).isEnabled());
        String code = Driver.store().smsCode(phone, 6);
        // Picks a code that surely differs from the sent one: if the stored code is 000000 the
        // test types 111111, otherwise 000000.
        type(bind, R.id.et_sms_new_code, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.tv_commit);
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // user.phone is read under the store's lock, the same lock every store access in these
        // tests takes.
        synchronized (Driver.store()) {
            assertNull(user.phone);
        }
    }
}
