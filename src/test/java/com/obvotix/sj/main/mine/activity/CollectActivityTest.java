package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.mine.fragment.CollectCraftsmanFragment;
import com.obvotix.sj.main.mine.fragment.CollectInviteFragment;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的收藏 (/app/mine_collect): collected posts and craftsmen listed on their tabs, edit mode, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the view shows the text (a list's head view is only there once the screen's answer came). */
    private static boolean shows(Activity screen, int id, String text) {
        View v = screen.getWindow().getDecorView().findViewById(id);
        return v != null && text.equals(((TextView) v).getText().toString());
    }

    /** Taps the collect button of a detail screen once it has loaded and waits for it to say it is collected. */
    private static void collect(Activity detail, BooleanSupplier loaded) {
        Driver.await(loaded);
        detail.findViewById(R.id.ll_collect).performClick();
        Driver.await(() -> "取消收藏".equals(text(detail.getWindow().getDecorView(), R.id.tv_collect_status)));
    }

    /** The view of the collection's page of the given fragment class, once its list holds n rows. */
    private static View page(CollectActivity screen, Class<? extends Fragment> type, int n) {
        Driver.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
                    return adapter != null && adapter.getData().size() == n && (n == 0 || list.getChildCount() > 0);
                }
            }
            return false;
        });
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    private static View row(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static void tab(CollectActivity screen, String title) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.slidingTabLayout).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /** In edit mode: selects the page's first row and deletes it, confirming the dialog. */
    private static void deleteFirst(View page) {
        frame();
        row(page).findViewById(R.id.ll_item).performClick();
        Driver.await(() -> row(page).findViewById(R.id.iv_select).isSelected());
        assertEquals("删除(1)", text(page, R.id.tv_delete));
        page.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Lets a frame pass: a list changed by notifyDataSetChanged answers clicks once it is laid out again. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean collected(User me, int type, long id) {
        synchronized (Driver.store()) {
            return Craftsmen.tables().collect(me.id, type, id) != null;
        }
    }

    @Test
    public void collectedPostsAndCraftsmenAreListedAndDeletedInEditMode() {
        String nick = "收藏匠" + Driver.newPhone().substring(7);
        User craftsman = Craftsmen.settleIn(nick, "301", "四川省成都市锦江区", "", null);
        Tables.Recruit post = Posts.publish("收藏的招工" + Driver.newPhone(), "103", "四川省成都市锦江区春熙路");
        User me = Driver.login();
        Activity postScreen = Driver.open(ARouter.getInstance().build("/app/invite_work_detail").withString("employmentId", String.valueOf(post.id)));
        collect(postScreen, () -> shows(postScreen, R.id.tv_title, post.title));
        // the card's requests answer in any order: the nickname comes with the profile, while collecting
        // needs the card info (its area), without which the tap does nothing
        Activity card = Driver.open(ARouter.getInstance().build("/app/craftman_card").withString("userId", craftsman.idString()));
        collect(card, () -> shows(card, R.id.tv_nickname, nick) && shows(card, R.id.tv_area, "四川省成都市锦江区"));

        CollectActivity screen = Driver.open("/app/mine_collect");
        assertEquals("我的收藏", screen.getTitleBar().getTitleString());
        View posts = page(screen, CollectInviteFragment.class, 1);
        assertEquals(post.title, text(row(posts), R.id.tv_title));
        assertEquals("正在招", text(row(posts), R.id.tv_invite_status));
        assertEquals("四川省成都市锦江区春熙路", text(row(posts), R.id.tv_location));
        TextView edit = screen.getTitleBar().getRightBtn();
        assertEquals("编辑", edit.getText().toString());

        tab(screen, "匠人名片");
        View craftsmen = page(screen, CollectCraftsmanFragment.class, 1);
        assertEquals(nick, text(row(craftsmen), R.id.tv_nick));
        assertEquals("服务区域：四川省成都市锦江区", text(row(craftsmen), R.id.tv_service_area));
        // no labels of his own: his trade is still tagged
        ArrayList<View> trade = new ArrayList<>();
        row(craftsmen).findViewById(R.id.tf_labels).findViewsWithText(trade, "保洁", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, trade.size());

        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, craftsmen.findViewById(R.id.ll_delete).getVisibility());
        assertFalse("nothing selected yet", craftsmen.findViewById(R.id.ll_delete).isEnabled());
        deleteFirst(craftsmen);
        Driver.await(() -> !collected(me, 1, craftsman.id));
        page(screen, CollectCraftsmanFragment.class, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse("an empty list has nothing to edit", edit.isEnabled());
        assertTrue(collected(me, 2, post.id));

        tab(screen, "招工信息");
        posts = page(screen, CollectInviteFragment.class, 1);
        edit.performClick();
        deleteFirst(posts);
        Driver.await(() -> !collected(me, 2, post.id));
        page(screen, CollectInviteFragment.class, 0);
    }
}
