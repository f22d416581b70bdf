/*
 * Tests the 我的招工 list. post creates a recruitment through the app's API and optionally records a
 * review verdict. shows polls until the adapter's titles equal exactly the given set and, when the
 * set is not empty, the first row is laid out. One test walks the status tabs, sets a running post
 * full (status "4") and restarts it (status "3"). The other checks that a running post's top and
 * modify buttons start their screens with the right extras.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的招工 (/app/mine_invite_information, the mine tab's post counters open it with type 0-4): posts by status, set full, restart. */
@RunWith(RobolectricTestRunner.class)
public class MineInviteInformationActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A post of mine as the release screen sends it, with the reviewer's verdict (null: still under review). */
    private static Tables.Recruit post(User me, String title, Boolean pass) {
        // The token Hawk holds for the logged-in user authorises the post.
        String token = Hawk.get("token");
        // Code 0 means the server accepted the post.
        assertEquals(0, ApiRetrofit.getInstance().getApiService().postRecruitment("四川省成都市锦江区", null, me.phone, "李先生",
                title + "，三人", null, null, "android", null, null, title, token, me.idString(), "1.0",
                "101", null, "四川省成都市锦江区", "四川省成都市锦江区", 1, "0").blockingFirst().getCode());
        Tables.Recruit post = null;
        synchronized (Driver.store()) {
            // Posts are matched by title, which carries a per-test suffix; if none matches, post
            // stays null and the review call below throws.
            for (Tables.Recruit r : Posts.tables().recruits) if (r.userId == me.id && title.equals(r.title)) post = r;
        }
        // A null verdict leaves the post under review, and a refusal is recorded with the reason
        // 信息不全.
        if (pass != null) Posts.tables().reviewRecruitment(String.valueOf(post.id), pass, pass ? null : "信息不全");
        return post;
    }

    /** The list once it shows exactly the given titles. */
    private static RecyclerView shows(MineInviteInformationActivity screen, String... titles) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Driver.await(() -> {
            // Idling 50 ms on each poll lets the list's posted load and layout run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) shown.add(((InviteInformationBean) bean).getTitle());
            // The set comparison ignores order, and for an empty call only the data needs to be
            // empty.
            return shown.equals(new java.util.HashSet<>(java.util.Arrays.asList(titles)))
                    && (titles.length == 0 || list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        });
        return list;
    }

    private static String status(Tables.Recruit post) {
        synchronized (Driver.store()) {
            return post.recruitStatus;
        }
    }

    @Test
    public void myPostsListByStatusAndSettingFullMovesAPost() {
        User me = Driver.login();
        synchronized (Driver.store()) {
            me.beans = 20;
        }
        // The last four digits of a fresh phone make the titles unique to this run.
        String t = Driver.newPhone().substring(7);
        Tables.Recruit running = post(me, "正在招木工" + t, true);
        Tables.Recruit waiting = post(me, "审核中瓦工" + t, null);
        Tables.Recruit refused = post(me, "未通过电工" + t, false);

        // type 0 opens the screen with the 全部 tab selected.
        MineInviteInformationActivity screen = Driver.open(ARouter.getInstance().build("/app/mine_invite_information").withInt("type", 0));
        assertEquals("我的招工", screen.getTitleBar().getTitleString());
        assertTrue(screen.findViewById(R.id.tv_tab_all).isSelected());
        shows(screen, refused.title, waiting.title, running.title);
        screen.findViewById(R.id.tv_tab_examing).performClick();
        assertEquals("审核中", text(shows(screen, waiting.title).getChildAt(0), R.id.tv_invite_type));
        screen.findViewById(R.id.tv_tab_unpass).performClick();
        assertEquals("未通过", text(shows(screen, refused.title).getChildAt(0), R.id.tv_invite_type));
        screen.findViewById(R.id.tv_tab_filled).performClick();
        // No post is full yet, so this tab is empty.
        shows(screen);

        screen.findViewById(R.id.tv_tab_inviting).performClick();
        View row = shows(screen, running.title).getChildAt(0);
        assertEquals("正在招", text(row, R.id.tv_invite_type));
        assertEquals("我要置顶", text(row, R.id.tv_top));
        // A running post offers set-full but not restart.
        assertEquals(View.GONE, row.findViewById(R.id.tv_invite_restart).getVisibility());
        row.findViewById(R.id.tv_invite_fulled).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shows(screen);
        // Setting full moves the post off the 正在招 tab and stores status "4".
        assertEquals("4", status(running));

        screen.findViewById(R.id.tv_tab_filled).performClick();
        row = shows(screen, running.title).getChildAt(0);
        assertEquals("已招满", text(row, R.id.tv_invite_type));
        // A full post offers restart but not set-full.
        assertEquals(View.GONE, row.findViewById(R.id.tv_invite_fulled).getVisibility());
        row.findViewById(R.id.tv_invite_restart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shows(screen);
        // Restarting stores status "3" and empties the 已招满 tab.
        assertEquals("3", status(running));
    }

    @Test
    public void aRunningPostOffersTopAndModifyOnTheirScreens() {
        User me = Driver.login();
        Tables.Recruit running = post(me, "置顶油漆工" + Driver.newPhone().substring(7), true);
        // Only the running post exists, so it is the single row shown.
        MineInviteInformationActivity screen = Driver.open(ARouter.getInstance().build("/app/mine_invite_information").withInt("type", 1));
        View row = shows(screen, running.title).getChildAt(0);

        row.findViewById(R.id.tv_top).performClick();
        TakeTopActivity top = Driver.started();
        assertEquals("招工置顶", top.getTitleBar().getTitleString());
        // The post id is passed as a string extra named employmentId.
        assertEquals(String.valueOf(running.id), top.getIntent().getStringExtra("employmentId"));

        row.findViewById(R.id.tv_modify).performClick();
        android.app.Activity edit = Driver.started();
        // The modify screen is opened in edit mode with the post's data, including its title, in
        // inviteInfo.
        assertTrue(edit.getIntent().getBooleanExtra("edit", false));
        assertTrue(edit.getIntent().getStringExtra("inviteInfo").contains(running.title));
    }
}
