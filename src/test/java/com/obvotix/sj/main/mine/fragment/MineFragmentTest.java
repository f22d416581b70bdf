/*
 * Exercises the mine tab of MainActivity against the server tables. Helpers open the tab and
 * settle the logged-in user in through the real API before the reviewer passes the card, so each
 * test starts from a passed card. The tests check that the counters read from the card and collect
 * tables appear, that every shortcut starts its screen, and that a card refresh spends a bean and
 * is refused without one. They also check that a guest is sent to login and that the header sits
 * below the status bar. Store fields are changed only while holding Driver.store()'s monitor.
 */
package com.obvotix.sj.main.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.lib_net.BaseResponse;
import com.example.ui.BaseActivity;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (MainActivity's "我的"): the user summary, statistics, shortcuts, card refresh, and a guest. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static Tables tables() {
        // The tables live behind the server the Driver runs; every test reads and edits rows
        // through this view.
        return Server2Endpoints.tables(Driver.server());
    }

    private static String text(View tab, int id) {
        // Reads a TextView's text by id inside the tab, as a String for equality checks.
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The main screen with the mine tab chosen; returns the tab's view once it is there. */
    private static View openMineTab() {
        MainActivity main = Driver.open("/app/MainActivity");
        // Clicking ll_mine makes the main screen add the mine fragment under the tag "four".
        main.findViewById(R.id.ll_mine).performClick();
        // Both the fragment and its view must exist, because the fragment is added asynchronously
        // and its view is created after it is attached.
        Driver.await(() -> main.getSupportFragmentManager().findFragmentByTag("four") != null
                && main.getSupportFragmentManager().findFragmentByTag("four").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("four").getView();
    }

    /** The logged-in user settles in through the app's own service and the reviewer passes the card. */
    private static Tables.Card settledCard(User me) {
        // Sends the settle-in request the app itself uses, so the card row is written by the
        // server code rather than built by hand.
        BaseResponse<?> r = ApiRetrofit.getInstance().getApiService().applySettleIn("北京市朝阳区", "", "十年木工", "", "0",
                "王师傅", me.idString(), me.phone, null, "1", "", 0, null).blockingFirst();
        // The response's message is the assertion message, so a refused application fails with the
        // server's reason; code 0 is the success case.
        assertEquals(r.getMsg(), 0, r.getCode());
        tables().reviewSettleIn(me.idString(), true, null);
        synchronized (Driver.store()) {
            // The card row is returned still referenced by the table, so tests can change its
            // counters in place.
            return tables().cardOf(me.id);
        }
    }

    @Test
    public void showsTheUsersNickCountsAndStatisticsAndEachShortcutRoutes() {
        User me = Driver.login();
        Tables.Card card = settledCard(me);
        synchronized (Driver.store()) {
            // These values are set before the tab opens so the tab's first load must show them: 12
            // views and 3 shares.
            card.readNum = 12;
            card.shareNum = 3;
            // One collect row of type 1 pointing at this user, made by a freshly added user,
            // should make the collect count read "1".
            Tables.Collect c = new Tables.Collect();
            c.id = Driver.store().nextId();
            c.userId = Driver.store().addUser(Driver.newPhone()).id;
            c.type = 1;
            c.targetId = me.id;
            tables().collects.add(c);
        }
        View tab = openMineTab();
        // The view count is the last value the tab fills from the server, so waiting for "12"
        // means the other fields have loaded too.
        Driver.await(() -> "12".equals(text(tab, R.id.tv_show_count)));
        // Nicks longer than five characters are cut to five plus "...", e.g. "abcdefgh" shows
        // "abcde..."; this assumes the login's nick is longer than five characters, since
        // substring(0, 5) would throw otherwise.
        assertEquals(me.nick.substring(0, 5) + "...", text(tab, R.id.tv_nick));
        assertEquals("3", text(tab, R.id.tv_share_count));
        assertEquals("1", text(tab, R.id.tv_collect_count));
        assertEquals("1", text(tab, R.id.tv_cf_days));
        // A passed card makes the join entry read 匠人名片 and shows the statistics block and the
        // refresh button.
        assertEquals("匠人名片", text(tab, R.id.tv_craftsman_join));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_statistic_data).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_business_card).getVisibility());

        // Each row pairs a view id with either the short class name of the screen it must start,
        // or an int that must reach MineInviteInformationActivity as its "type" extra.
        Object[][] shortcuts = {
                {R.id.tv_nick, "PersonInfoActivity"}, {R.id.iv_portrait, "PersonInfoActivity"},
                {R.id.iv_setting, "SettingActivity"}, {R.id.tv_craftsman_join, "MineCraftsmanCardActivity"},
                {R.id.iv_craftsman_business_card, "MineCraftsmanCardActivity"}, {R.id.tv_school, "InformationWebViewActivity"},
                {R.id.tv_call_record, "CommunicateRecordActivity"}, {R.id.tv_autonym_authentication, "AutonymCertificateActivity"},
                {R.id.tv_release_invite, "ReleaseRecruitmentActivity"}, {R.id.tv_invite_friends, "InviteFriendsActivity"},
                {R.id.tv_get_beans, "EarnCraftsBeanActivity"}, {R.id.tv_collect, "CollectActivity"},
                {R.id.tv_comment_manager, "CommentManagerActivity"}, {R.id.tv_vocational_certificate, "VocationalCertificateActivity"},
                {R.id.tv_wallet, "MyWalletActivity"}, {R.id.tv_invite_all, 0}, {R.id.tv_inviting, 1}, {R.id.tv_examing, 2},
                {R.id.tv_unpass, 3}, {R.id.tv_invite_filled, 4}};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Object[] s : shortcuts) {
            // Cleared before each click so getNextStartedActivity returns only the start caused by
            // this shortcut.
            app.clearNextStartedActivities();
            tab.findViewById((Integer) s[0]).performClick();
            // Click handlers may post their work; idling the main looper runs it before the
            // started intent is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = app.getNextStartedActivity();
            // The failure message is the view's resource name, so a shortcut that starts nothing
            // is named in the report.
            assertNotNull(tab.getResources().getResourceEntryName((Integer) s[0]), started);
            String screen = started.getComponent().getShortClassName();
            if (s[1] instanceof Integer) {
                assertTrue(screen.endsWith("MineInviteInformationActivity"));
                assertEquals(s[1], started.getIntExtra("type", -1));
            } else {
                // Matching "." plus the name keeps a class whose name merely ends in the same
                // words from passing.
                assertTrue(screen + " for " + s[1], screen.endsWith("." + s[1]));
            }
        }
    }

    @Test
    public void refreshingTheCardPaysABeanAndIsRefusedWithoutOne() {
        User me = Driver.login();
        Tables.Card card = settledCard(me);
        synchronized (Driver.store()) {
            // One bean pays for exactly one refresh, and a cardTime of 0 lets any positive value
            // prove the refresh was written.
            me.beans = 1;
            card.cardTime = 0;
        }
        View tab = openMineTab();
        Driver.await(() -> tab.findViewById(R.id.tv_business_card).getVisibility() == View.VISIBLE);
        // Round 0 spends the only bean, and round 1 then runs with none and must be refused.
        for (int round = 0; round < 2; round++) {
            tab.findViewById(R.id.tv_business_card).performClick();
            // The latest dialog right after the tap is the refresh confirmation; its ok button
            // sends the request.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            if (round == 0) {
                // the confirmation, whichever request's loading dialog came after it
                Driver.await(() -> iKnow() != null);
                synchronized (Driver.store()) {
                    assertEquals(0, me.beans);
                    assertTrue(card.cardTime > 0);
                }
                // Closing the result dialog leaves only the next round's dialogs to be found.
                iKnow().performClick();
            } else {
                Driver.await(() -> "匠豆不足".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }

    private static View iKnow() {
        // Searches all shown dialogs rather than the latest one, because a loading dialog may be
        // newer than the result; returns null until one with tv_i_know is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_i_know) != null) return d.findViewById(R.id.tv_i_know);
        }
        return null;
    }

    @Test
    public void aGuestTappingAShortcutGetsTheLoginScreen() {
        // Deleting all Hawk entries removes the stored login, so the tab opens as a guest.
        Hawk.deleteAll();
        View tab = openMineTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.tv_wallet).performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
        // A guest's nick field stays empty.
        assertEquals("", text(tab, R.id.tv_nick));
    }

    /** The status bar is drawn over the top of the window: the tab's header and the next screen's title bar start below it. */
    @Test
    public void titlesSitBelowTheStatusBar() {
        Driver.login();
        View tab = openMineTab();
        // Reads the platform's status_bar_height dimension, which is the offset both title areas
        // must start at.
        int statusBar = tab.getResources().getDimensionPixelSize(tab.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The settings icon's parent is the tab's header row.
        assertEquals(statusBar, top((View) tab.findViewById(R.id.iv_setting).getParent()));
        tab.findViewById(R.id.iv_setting).performClick();
        assertEquals(statusBar, top(((BaseActivity) Driver.started()).getTitleBar()));
    }

    /**
     * Returns the view's top edge in window coordinates, so a header drawn under the status bar
     * would read 0.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }
}
