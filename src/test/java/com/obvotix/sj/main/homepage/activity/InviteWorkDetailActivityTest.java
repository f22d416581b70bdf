/*
 * Robolectric tests of the job-post detail screen. Each test publishes a new post through Posts,
 * logs in a new user through Driver, and opens the screen by its ARouter path with the post's id.
 * The screen's data comes from the server on the main looper, so every check first waits with
 * Driver.await for a visible sign that the answer arrived. The tests cover the shown fields and
 * collecting the post, the call confirmation that records a call and dials, copying an ID and
 * launching WeChat, and a post whose status makes the screen show its empty page.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** 招工详情: the post's fields, collecting it, calling its poster; a post taken down. */
@RunWith(RobolectricTestRunner.class)
public class InviteWorkDetailActivityTest {

    @Test
    public void detailShowsThePostAndCollectingPutsItInTheCollection() {
        // The new-phone suffix keeps titles distinct, since every test in the JVM shares one
        // server and the collection screen is later searched by title.
        Tables.Recruit post = Posts.publish("水电工" + Driver.newPhone(), "103", "四川省成都市锦江区春熙路");
        User me = Driver.login();
        InviteWorkDetailActivity screen = open(post);
        // The title is awaited as the sign that the detail has arrived; text returns null until
        // the view exists, and equals(null) is simply false.
        Driver.await(() -> post.title.equals(text(screen, R.id.tv_title)));
        assertEquals("水电工", text(screen, R.id.tv_worker));
        assertEquals("四川省成都市锦江区春熙路", text(screen, R.id.tv_address));
        assertTrue(text(screen, R.id.tv_time).startsWith("发布时间：20"));
        // The poster's number is masked: its first seven digits then four asterisks, so
        // 12345678901 would show as 1234567****.
        assertEquals(post.employmentPhone.substring(0, 7) + "****", text(screen, R.id.tv_invite_phone));
        assertEquals("王先生", text(screen, R.id.tv_invite_nick));
        assertEquals("在易工发布的第1天", text(screen, R.id.tv_invite_date));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_invite_bottom).getVisibility());
        assertEquals("收藏", text(screen, R.id.tv_collect_status));

        screen.findViewById(R.id.ll_collect).performClick();
        // Collecting is confirmed by the status label changing to its cancel text; the store is
        // then read under its monitor, as every store access in these tests is.
        Driver.await(() -> "取消收藏".equals(text(screen, R.id.tv_collect_status)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            assertNotNull(Posts.tables().collect(me.id, 2, post.id));
        }

        // Finding a view with the post's title on the collection screen checks that the collect
        // reached the list the app reads back, not only the local label.
        Activity collection = Driver.open("/app/mine_collect");
        Driver.await(() -> {
            ArrayList<View> found = new ArrayList<>();
            collection.getWindow().getDecorView().findViewsWithText(found, post.title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    @Test
    public void callingThePosterRecordsTheCallAndDialsHisNumber() {
        Tables.Recruit post = Posts.publish("瓦工" + Driver.newPhone(), "101", "四川省成都市青羊区");
        User me = Driver.login();
        // The permission is granted beforehand so the confirmation leads straight to dialing
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        InviteWorkDetailActivity screen = open(post);
        Driver.await(() -> post.title.equals(text(screen, R.id.tv_title)));

        screen.findViewById(R.id.ll_call_up).performClick();
        // The latest dialog is the confirmation the tap opened; its ok button is what records the
        // call and starts dialing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Driver.await(() -> {
            synchronized (Driver.store()) {
                // employmentId is boxed, so it is null-checked before the comparison unboxes it.
                for (Tables.CallRecord k : Posts.tables().calls) {
                    if (k.callerId == me.id && k.employmentId != null && k.employmentId == post.id) return true;
                }
            }
            return false;
        });
        // The dial intent is awaited on its own, since it may start on a later looper turn than
        // the one that recorded the call.
        Driver.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + post.employmentPhone, dial.getDataString());
    }

    @Test
    public void theHelpersWeChatIdIsCopiedAndTheInstalledWeChatOpens() {
        Tables.Recruit post = Posts.publish("木工" + Driver.newPhone(), "102", "四川省成都市武侯区");
        Driver.login();
        // An activity under WeChat's package with a MAIN/LAUNCHER filter makes the package manager
        // report the app as installed and able to be launched.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(weChat, launcher);
        InviteWorkDetailActivity screen = open(post);
        // The view is looked up through the decor view and awaited, because it is only present
        // once the screen's content has loaded.
        Driver.await(() -> screen.getWindow().getDecorView().findViewById(R.id.tv_add_group_chat) != null);

        screen.getWindow().getDecorView().findViewById(R.id.tv_add_group_chat).performClick();
        // The dialog's button both copies the ID to the clipboard and starts WeChat's launcher
        // activity, which the next two assertions check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wxhelper0001", clipboard.getText().toString());
        assertEquals(weChat, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void aPostTakenDownShowsTheEmptyPage() {
        Tables.Recruit post = Posts.publish("油漆工" + Driver.newPhone(), "104", "四川省成都市金牛区");
        synchronized (Driver.store()) {
            // The status is changed under the store's monitor before the screen opens, so the
            // detail request is already answered for a post in that state.
            post.recruitStatus = "5";
        }
        Driver.login();
        InviteWorkDetailActivity screen = open(post);
        Driver.await(() -> screen.findViewById(R.id.rl_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.sl).getVisibility());
        assertEquals("招工信息不存在或已下架", ShadowToast.getTextOfLatestToast());

        // Nothing to share while no post is shown.
        screen.findViewById(R.id.ll_share).performClick();
        // No share dialog fragment is added when there is no post to share.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("share_dialog"));
    }

    /** As a row of the job lists opens it. */
    private static InviteWorkDetailActivity open(Tables.Recruit post) {
        return Driver.open(ARouter.getInstance().build("/app/invite_work_detail")
                .withString("employmentId", String.valueOf(post.id)));
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns null when the view is absent, which lets await conditions be checked before the
        // screen has loaded.
        return view == null ? null : view.getText().toString();
    }
}
