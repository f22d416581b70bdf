/*
 * Robolectric tests of the daily sign-in screen against the server that Driver starts. One test
 * follows the sign-in through the video offer to the reward dialog. It then checks the server's
 * recorded day, streak and beans, keeps the dialog through a rotation, and confirms that a second
 * sign-in on the same day is refused. The other test toggles the reminder switch and reads the
 * value back from the server state. Both open the screen by its route and wait until its
 * seventh-day view is shown, and the @After hook restores the animator speed that the first test
 * turns off.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.homepage.bean.SignListBean;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in (签到): watch the video, sign, see the reward, once a day; the reminder switch. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Test
    public void signingAfterTheVideoRecordsTodayAndShowsTheRewardOncePerDay() {
        // animations off (the developer setting): the reward's glow turns 10000 times, which the looper would play through
        ValueAnimator.setDurationScale(0f);
        User me = Driver.login();
        SignActivity sign = open();
        assertEquals("立即签到", text(sign.findViewById(R.id.tv_sign)));
        assertEquals("已连续签到0天", text(sign.findViewById(R.id.tv_sign_days)));
        // The list holds six day tiles; the seventh day has its own view, rl_7days_item, whose
        // bean count is checked next.
        assertEquals(6, tiles(sign).size());
        assertEquals("x5.0个", text(sign.findViewById(R.id.rl_7days_item).findViewById(R.id.tv_bean_num)));
        // the ad stand-in's blank video is loaded and cached
        Driver.await(() -> ByteDanceAdvertManager.getInstance(sign).isCanShowAd());
        sign.findViewById(R.id.tv_sign).performClick();
        // The tap opens a confirmation offering the video instead of signing at once.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("观看视频可免费签到", ((TextView) offer.findViewById(R.id.text)).getText().toString());
        offer.findViewById(R.id.ok).performClick();
        // the video closes, and half a second later the sign-in is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Driver.await(() -> sign.getSupportFragmentManager().findFragmentByTag("sign_dialog") != null);

        Dialog reward = ((DialogFragment) sign.getSupportFragmentManager().findFragmentByTag("sign_dialog")).getDialog();
        assertEquals("恭喜获得1.0个匠豆", text(reward.findViewById(R.id.tv_tips_beans)));
        assertEquals("x1.0", text(reward.findViewById(R.id.tv_beans)));
        synchronized (Driver.store()) {
            Tables.UserState state = Server2Endpoints.tables(Driver.server()).state(me.id);
            // The first recorded day must be today as yyyy-MM-dd, formatted from the test
            // machine's clock.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), state.signDays.get(0));
            assertEquals(1, state.streak);
            // One bean on the server matches the 1.0 the reward dialog shows above.
            assertEquals(1, me.beans);
        }
        assertEquals("今日已签到", text(sign.findViewById(R.id.tv_sign)));
        assertFalse(sign.findViewById(R.id.tv_sign).isEnabled());
        assertEquals("已连续签到1天", text(sign.findViewById(R.id.tv_sign_days)));
        assertEquals("我的匠豆:1.0", text(sign.findViewById(R.id.tv_craft_bean)));
        List<SignListBean> days = tiles(sign);
        assertTrue(days.get(0).isSelect());
        assertFalse(days.get(1).isSelect());
        // the phone turned: the reward comes back with the screen
        SignActivity turned = Driver.turn(sign);
        Dialog again = ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("sign_dialog")).getDialog();
        assertEquals("x1.0", text(again.findViewById(R.id.tv_beans)));
        again.findViewById(R.id.tv_sure).performClick();
        // The dialog may close on a later looper turn, so its closing is awaited.
        Driver.await(() -> !again.isShowing());

        // a second sign-in on the same day is refused and earns nothing
        assertEquals("今日已签到", ApiRetrofit.getInstance().getApiService().getUserSignList().blockingFirst().getMsg());
        // A newly opened screen on the same day has its sign button disabled.
        assertFalse(open().findViewById(R.id.tv_sign).isEnabled());
        synchronized (Driver.store()) {
            assertEquals(1, me.beans);
        }
    }

    @Test
    public void theReminderSwitchIsKeptOnTheServer() {
        User me = Driver.login();
        SignActivity sign = open();
        CompoundButton remind = sign.findViewById(R.id.sb_sign_remind);
        // A newly created user starts with the reminder off.
        assertFalse(remind.isChecked());
        sign.findViewById(R.id.rl_remind).performClick();
        // The switch flips on the tap itself; await then polls until the server holds the new
        // value.
        assertTrue(remind.isChecked());
        Driver.await(() -> remind(me) == 1);
        sign.findViewById(R.id.rl_remind).performClick();
        Driver.await(() -> remind(me) == 0);
        assertFalse(remind.isChecked());

        // opened again, the screen shows the stored state
        sign.findViewById(R.id.rl_remind).performClick();
        Driver.await(() -> remind(me) == 1);
        // A newly opened screen takes its switch state from the server, so it shows checked.
        assertTrue(((CompoundButton) open().findViewById(R.id.sb_sign_remind)).isChecked());
    }

    @After
    public void animationsBackOn() {
        // The duration scale is static, so without this a 0 would carry over to later tests in the
        // same JVM.
        ValueAnimator.setDurationScale(1f);
    }

    // ------------------------------------------------------------------ helpers

    /** The sign-in screen as the app opens it, once its state has come. */
    private static SignActivity open() {
        SignActivity sign = Driver.open("/app/sign");
        // rl_7days_item becoming shown is taken as the sign that the screen's state request has
        // answered.
        Driver.await(() -> sign.findViewById(R.id.rl_7days_item).isShown());
        return sign;
    }

    @SuppressWarnings("unchecked")
    private static List<SignListBean> tiles(SignActivity sign) {
        RecyclerView list = sign.findViewById(R.id.rv_sign_list);
        // Reads the adapter's data list rather than its views, so tiles that are not laid out are
        // still counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<SignListBean, ?>) list.getAdapter()).getData();
    }

    private static int remind(User u) {
        synchronized (Driver.store()) {
            return Server2Endpoints.tables(Driver.server()).state(u.id).remind;
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
