/*
 * Settles a craftsman, gives the logged-in user one bean and records a call to him through the
 * API, then walks the comment flow. The craftsman waits on the to-comment tab; the form rejects an
 * empty comment and accepts a typed one; the success screen closes; and the stored comment is
 * checked. Logging in as the craftsman then shows the comment on his received tab and in its
 * detail screen. A second test seeds eleven comments and checks that the first page holds ten and
 * that loading more brings the eleventh. page polls a fragment's list until it holds n rows and
 * hands back the fragment's view.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.mine.fragment.CommentListFragment;
import com.obvotix.sj.main.mine.fragment.CommentSendFragment;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 评价管理 (/app/comment_manager): the craftsmen I called wait under 我要评价; 评价 opens the form (/app/release_comment),
 * the comment is stored and shows under the craftsman's 评价我的 with its detail (/app/comment_detail).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page of the fragment class, once its list holds n rows. */
    private static View page(CommentManagerActivity screen, Class<? extends Fragment> type, int n) {
        // A one-element array lets the lambda hand the view out; it is set on every poll, so after
        // the await it holds the view from the last, successful check.
        View[] out = new View[1];
        Driver.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
                    out[0] = f.getView();
                    // With n == 0 only the empty adapter is needed; otherwise a laid-out child is
                    // required so row() has something to return.
                    return adapter != null && adapter.getData().size() == n && (n == 0 || list.getChildCount() > 0);
                }
            }
            return false;
        });
        return out[0];
    }

    private static View row(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    @Test
    public void aCommentOnACalledCraftsmanShowsInHisReceivedCommentsWithItsDetail() {
        String nick = "评价匠" + Driver.newPhone().substring(7);
        User craftsman = Craftsmen.settleIn(nick, "301", "四川省成都市锦江区", "日常保洁", null);
        User me = Driver.login();
        synchronized (Driver.store()) {
            // The bean is set under the store lock right before the call is recorded through
            // addCallCf.
            me.beans = 1;
        }
        // blockingFirst waits for the API answer, so the call record exists before the manager
        // screen loads its list.
        ApiRetrofit.getInstance().getApiService().addCallCf(craftsman.idString()).blockingFirst();

        CommentManagerActivity manager = Driver.open("/app/comment_manager");
        assertEquals("评价管理", manager.getTitleBar().getTitleString());
        View toComment = page(manager, CommentSendFragment.class, 1);
        assertEquals(nick, text(row(toComment), R.id.tv_nick));
        assertEquals("服务区域：四川省成都市锦江区", text(row(toComment), R.id.tv_service_area));
        row(toComment).findViewById(R.id.tv_comment).performClick();
        ReleaseCommentActivity form = Driver.started();
        assertEquals(nick, text(form.getWindow().getDecorView(), R.id.tv_nick));

        // Committing with empty text is rejected with a toast and leaves the form open.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) form.findViewById(R.id.et_comment_content)).setText("准时到场，干活利索");
        // After the nine-character comment is typed, the counter is expected to read 200/9.
        assertEquals("200/9", text(form.getWindow().getDecorView(), R.id.tv_comment_font_num));
        form.findViewById(R.id.tv_commit).performClick();
        // The form finishing marks the comment as accepted; the success screen is then the next
        // started activity.
        Driver.await(form::isFinishing);
        CommentSuccessActivity done = Driver.started();
        assertEquals("评价成功", done.getTitleBar().getTitleString());
        done.findViewById(R.id.tv_back).performClick();
        assertTrue(done.isFinishing());
        synchronized (Driver.store()) {
            Tables.Comment stored = null;
            // Scans all stored comments and keeps the last one whose author is me.
            for (Tables.Comment c : Craftsmen.tables().comments) if (c.fromUserId == me.id) stored = c;
            assertEquals(craftsman.id, stored.toUserId);
            assertEquals("准时到场，干活利索", stored.content);
        }
        // A freshly opened manager shows nothing left to comment on once the craftsman has been
        // commented.
        page(Driver.open("/app/comment_manager"), CommentSendFragment.class, 0);

        Driver.loginAs(craftsman);
        CommentManagerActivity his = Driver.open("/app/comment_manager");
        ArrayList<View> tab = new ArrayList<>();
        // The tab is clicked through the parent of its title view.
        his.findViewById(R.id.slidingTabLayout).findViewsWithText(tab, "评价我的", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        View received = page(his, CommentListFragment.class, 1);
        // The header counts the received comments, one here.
        assertEquals("用户评论（1）", text(received, R.id.tv_comment_num));
        assertEquals(me.nick, text(row(received), R.id.tv_comment_nick));
        assertEquals("准时到场，干活利索", text(row(received), R.id.tv_comment_content));
        row(received).findViewById(R.id.cl_item).performClick();
        CommentDetailActivity detail = Driver.started();
        assertEquals("评价详情", detail.getTitleBar().getTitleString());
        assertEquals(me.nick, text(detail.getWindow().getDecorView(), R.id.tv_comment_nick));
        assertEquals("准时到场，干活利索", text(detail.getWindow().getDecorView(), R.id.tv_comment_content));
        // Only the prefix is checked, so the exact time format is left open.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_comment_time).startsWith("20"));
    }

    @Test
    public void receivedCommentsComeTenToAPageAndLoadingMoreAddsTheRest() {
        User craftsman = Craftsmen.settleIn("多评匠" + Driver.newPhone().substring(7), "301", "四川省成都市锦江区", "日常保洁", null);
        // Eleven comments numbered 1 to 11 are added in order; the list shows the newest first, so
        // row 0 reads 第11条评价 and, after loading more, position 10 reads 第1条评价.
        for (int i = 1; i <= 11; i++) Craftsmen.comment(craftsman, "第" + i + "条评价");
        Driver.loginAs(craftsman);
        // After opening, the view pager is moved straight to index 1, the received tab, instead of
        // tapping its title.
        CommentManagerActivity his = Driver.open("/app/comment_manager");
        ((ViewPager) his.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The first page holds ten of the eleven comments.
        View received = page(his, CommentListFragment.class, 10);
        assertEquals("第11条评价", text(row(received), R.id.tv_comment_content));
        CommentListFragment list = null;
        for (Fragment f : his.getSupportFragmentManager().getFragments()) if (f instanceof CommentListFragment) list = (CommentListFragment) f;
        // onLoadMore is called directly with the refresh layout, without a pull gesture.
        list.onLoadMore(received.findViewById(R.id.refreshLayout));
        Driver.await(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) received.findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 11);
        RecyclerView rows = received.findViewById(R.id.recyclerView);
        // Row 10 is scrolled into view and given 100 ms to lay out, since only bound rows have a
        // view holder to read.
        rows.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("第1条评价", text(rows.findViewHolderForAdapterPosition(10).itemView, R.id.tv_comment_content));
        // The header shows the total of eleven, not the ten first loaded.
        assertEquals("用户评论（11）", text(received, R.id.tv_comment_num));
    }
}
