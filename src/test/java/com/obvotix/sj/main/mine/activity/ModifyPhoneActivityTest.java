/*
 * Drives the change-phone screen the way a user does. The two send buttons ask for a code for the
 * old number and one for the new number, both codes are read back from the server's store, and the
 * commit button submits them. sendCodes must run before any commit, because the codes exist only
 * once both sends were answered. Store state is read under the store's lock and checked against
 * the same User object that the login returned.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 修改手机号 (/app/modify_phone, from account safety): a code to the old phone and one to the new. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private static void type(ModifyPhoneActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(ModifyPhoneActivity screen, int id) {
        // Runs the queued main-thread work before the tap, so the tap lands on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** Asks for both codes; returns them (old, new). */
    private static String[] sendCodes(ModifyPhoneActivity screen, String oldPhone, String newPhone) {
        type(screen, R.id.et_old_phone, oldPhone);
        click(screen, R.id.tv_send_old_code);
        // A disabled send button marks the request as sent. Waiting for it keeps the store read
        // below from running ahead of the send.
        Driver.await(() -> !screen.findViewById(R.id.tv_send_old_code).isEnabled());
        type(screen, R.id.et_new_phone, newPhone);
        click(screen, R.id.tv_send_new_code);
        Driver.await(() -> !screen.findViewById(R.id.tv_send_new_code).isEnabled());
        // Both codes are read only after both sends: codes[0] belongs to the old phone and
        // codes[1] to the new one.
        return new String[]{Driver.store().smsCode(oldPhone, 6), Driver.store().smsCode(newPhone, 6)};
    }

    @Test
    public void bothCodesMoveTheAccountToTheNewPhone() {
        User me = Driver.login();
        String oldPhone = me.phone;
        String newPhone = Driver.newPhone();
        AccountSafeActivity safe = Driver.open("/app/account_safe");
        // The screen is reached through account safety's row, so this test also covers that entry.
        safe.findViewById(R.id.rl_modify_phone).performClick();
        ModifyPhoneActivity screen = Driver.started();
        String[] codes = sendCodes(screen, oldPhone, newPhone);
        type(screen, R.id.et_sms_old_code, codes[0]);
        type(screen, R.id.et_sms_new_code, codes[1]);
        click(screen, R.id.tv_commit);

        // Success shows as the screen finishing, and the toast and the store are checked only
        // after that.
        Driver.await(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            assertEquals(newPhone, me.phone);
            // The store now finds the same user under the new number.
            assertEquals(me, Driver.store().user(newPhone));
        }
    }

    @Test
    public void aMissingOrWrongCodeChangesNothingAndTheRightPairThenDoes() {
        User me = Driver.login();
        String oldPhone = me.phone;
        String newPhone = Driver.newPhone();
        ModifyPhoneActivity screen = Driver.open("/app/modify_phone");
        String[] codes = sendCodes(screen, oldPhone, newPhone);
        type(screen, R.id.et_sms_new_code, codes[1]);
        click(screen, R.id.tv_commit);
        // With the old code empty, the refusal is read at once, with no wait.
        assertEquals("请输入旧手机验证码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_sms_old_code, codes[0]);
        // Picks a code that surely differs from the real one: 000000, unless that is the real
        // code, in which case 111111.
        type(screen, R.id.et_sms_new_code, codes[1].equals("000000") ? "111111" : "000000");
        click(screen, R.id.tv_commit);
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        synchronized (Driver.store()) {
            // The refused pair left the account on its old number.
            assertEquals(oldPhone, me.phone);
        }

        // the same codes, rightly paired, still serve
        type(screen, R.id.et_sms_new_code, codes[1]);
        // The failed attempt did not spend the codes, so the right pair still moves the account.
        click(screen, R.id.tv_commit);
        Driver.await(screen::isFinishing);
        synchronized (Driver.store()) {
            assertEquals(newPhone, me.phone);
        }
    }
}
