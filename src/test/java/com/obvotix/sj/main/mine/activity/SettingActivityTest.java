/*
 * Checks the settings screen: its title and version text, that each entry row opens its own screen
 * with its own title, and that confirming the logout dialog clears the stored session and lands on
 * the login screen. Both tests start from a logged-in user, with the screen opened straight at its
 * route.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.ui.BaseActivity;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings (/app/setting, the mine tab's gear: see MineFragmentTest): its entries, the version, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheVersionShows() {
        Driver.login();
        SettingActivity setting = Driver.open("/app/setting");
        assertEquals("设置", setting.getTitleBar().getTitleString());
        assertEquals("V1.0.0", text(setting, R.id.tv_version));

        int[] rows = {R.id.rl_account_safe, R.id.rl_pay_setting, R.id.rl_login_record, R.id.rl_feedback, R.id.rl_about_us};
        Class<?>[] screens = {AccountSafeActivity.class, PaySettingActivity.class, LoginRecordActivity.class,
                FeedbackActivity.class, AboutUsActivity.class};
        String[] titles = {"帐号与安全", "支付设置", "登录记录", "意见反馈", "关于我们"};
        BaseActivity screen = null;
        // Rows, classes and titles are matched by index, so the three arrays must keep the same
        // order and length.
        for (int i = 0; i < rows.length; i++) {
            // Every row is clicked on the settings screen itself, which stays usable while the
            // opened screens pile up.
            setting.findViewById(rows[i]).performClick();
            screen = Driver.started();
            assertEquals(screens[i], screen.getClass());
            assertEquals(titles[i], screen.getTitleBar().getTitleString());
        }
        // The loop ends on the about screen, whose version text differs from the settings screen's
        // V1.0.0.
        assertEquals("当前版本1.0.0", text(screen, R.id.tv_version));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() {
        Driver.login();
        SettingActivity setting = Driver.open("/app/setting");
        setting.findViewById(R.id.tv_login_out).performClick();
        // The latest dialog is the logout confirmation, and its text and OK button are found by id
        // inside it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();

        // The four Hawk keys are already cleared right after the click, with no wait.
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("userId"));
        assertNull(Hawk.get("userInfo"));
        assertNull(Hawk.get("phone"));
        assertTrue(setting.isFinishing());
        // The login screen is the next screen started after logout.
        assertTrue(Driver.started() instanceof LoginActivity);
    }
}
