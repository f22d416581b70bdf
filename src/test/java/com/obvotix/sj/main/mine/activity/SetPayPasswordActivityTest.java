/*
 * Sets the pay password on the screen opened from pay settings. The phone is filled in from the
 * account, a code is sent to it and read back from the store, and then the code and a password are
 * submitted. openAndSendCode comes first in each test, since the code exists only once the send
 * has been answered. Every attempt goes through commit on the same screen.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设置支付密码 (/app/set_pay_password, from 支付设置): an SMS code to the account's phone and six digits. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest {

    private static void commit(SetPayPasswordActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pay_password)).setText(password);
        // Settles the screen, so the commit tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_commit).performClick();
    }

    /** Pay setting's entry opens the screen with the phone filled in; the code is sent to it. */
    private static SetPayPasswordActivity openAndSendCode(User me) {
        PaySettingActivity pay = Driver.open("/app/pay_setting");
        pay.findViewById(R.id.rl_pay_setting).performClick();
        SetPayPasswordActivity screen = Driver.started();
        // The phone field already holds the account's number.
        assertEquals(me.phone, ((TextView) screen.findViewById(R.id.et_phone)).getText().toString());
        screen.findViewById(R.id.tv_send_code).performClick();
        // The disabled send button marks the code as sent.
        Driver.await(() -> !screen.findViewById(R.id.tv_send_code).isEnabled());
        return screen;
    }

    @Test
    public void theSentCodeAndSixDigitsSetThePayPassword() {
        User me = Driver.login();
        SetPayPasswordActivity screen = openAndSendCode(me);
        commit(screen, Driver.store().smsCode(me.phone, 7), "246810");
        Driver.await(screen::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            // The store keeps the pay password as the six digits typed.
            assertEquals("246810", me.payPassword);
        }
    }

    @Test
    public void aMissingOrWrongCodeOrANonDigitPasswordIsRefused() {
        User me = Driver.login();
        SetPayPasswordActivity screen = openAndSendCode(me);
        String code = Driver.store().smsCode(me.phone, 7);
        // The refusals for empty fields are read at once, without waiting for any request.
        commit(screen, "", "246810");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        commit(screen, code, "");
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        // Uses a code that surely differs from the real one. This refusal comes later, so the test
        // waits for it.
        commit(screen, code.equals("000000") ? "111111" : "000000", "246810");
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The right code, still usable after the wrong attempt, with a letter in the sixth place.
        // This refusal is awaited too.
        commit(screen, code, "24681a");
        Driver.await(() -> "支付密码须为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        synchronized (Driver.store()) {
            // After all four refusals, no pay password has been set.
            assertNull(me.payPassword);
        }
    }
}
