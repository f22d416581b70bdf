/*
 * Checks the account and security screen, opened at /app/account_safe. It shows the masked phone
 * and the latest login, opens the change-phone and change-password screens, and can delete the
 * account. The login record is added to the store with addLogin before the screen opens. The
 * expected time is read back from loginsOf, so the test does not rebuild the time format itself.
 * Deletion is tested twice: cancelled first, then confirmed. The confirmed deletion is checked in
 * the store (deleted flag, token gone), in Hawk (token and userInfo cleared) and in navigation
 * (the screen finishes and login starts).
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 帐号与安全 (/app/account_safe, from settings): the masked phone, the last login, its entries, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    private static String text(AccountSafeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMaskedPhoneAndLastLoginAndOpensItsEntries() {
        User me = Driver.login();
        // Records a login with platform android, version 1.0.0 and device Pixel, so the screen has
        // a last login to show.
        Driver.store().addLogin(me, "android", "1.0.0", "Pixel", null);
        // The store's own formatted time for that login, reused so the expected text matches it
        // exactly.
        String time = (String) Driver.store().loginsOf(me).get(0).get("timeText");
        AccountSafeActivity safe = Driver.open("/app/account_safe");
        // Both fields are filled by a request, so the test waits until neither is empty.
        Driver.await(() -> text(safe, R.id.tv_phone).length() > 0 && text(safe, R.id.tv_login_time).length() > 0);
        // The phone is shown as its first seven characters followed by four asterisks.
        assertEquals(me.phone.substring(0, 7) + "****", text(safe, R.id.tv_phone));
        // The last login reads as the time, then the device, then the app version, separated by
        // spaces.
        assertEquals(time + " Pixel 1.0.0", text(safe, R.id.tv_login_time));

        safe.findViewById(R.id.rl_modify_phone).performClick();
        assertTrue(Driver.started() instanceof ModifyPhoneActivity);
        safe.findViewById(R.id.rl_modify_password).performClick();
        assertTrue(Driver.started() instanceof ModifyPwdActivity);
    }

    @Test
    public void deletingTheAccountLogsOutAndTheAccountIsGone() {
        User me = Driver.login();
        AccountSafeActivity safe = Driver.open("/app/account_safe");
        safe.findViewById(R.id.rl_delete_account).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("注销后无法恢复，请谨慎操作", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        // Drains the main looper so a deletion started by the cancel would have run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (Driver.store()) {
            assertTrue(!me.deleted);
        }

        safe.findViewById(R.id.rl_delete_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The confirmed deletion ends with the saved token cleared, which marks the end of the
        // asynchronous logout.
        Driver.await(() -> Hawk.get("token") == null);
        synchronized (Driver.store()) {
            assertTrue(me.deleted);
            // The store no longer holds a token for the deleted user.
            assertNull(Driver.store().tokenOf(me));
        }
        assertNull(Hawk.get("userInfo"));
        assertTrue(safe.isFinishing());
        assertTrue(Driver.started() instanceof LoginActivity);
    }
}
