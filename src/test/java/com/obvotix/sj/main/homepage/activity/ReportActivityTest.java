/*
 * Tests the report screen reached from a post's detail page. Choosing a reason tag updates the
 * reason line and marks the tag selected, and a remark can be added. Submitting stores the report,
 * closes the screen and shows a toast. Submitting without a reason is blocked, and a second report
 * of the same post by the same user is refused. Stored reports are read back from the server
 * tables for the logged-in user only.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 举报: a reason chosen from the stand-in's groups, an optional remark, the report stored. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reportingAPostWithAReasonStoresTheReport() {
        Tables.Recruit post = Posts.publish("架子工" + Driver.newPhone(), "202", "四川省成都市高新区");
        User me = Driver.login();
        ReportActivity screen = fromDetail(post);
        // The header shows the title of the post the detail screen passed on.
        assertEquals("举报信息：" + post.title, text(screen.findViewById(R.id.tv_invite_title)));

        tag(screen, "要求交押金").performClick();
        assertEquals("举报原因：要求交押金", text(screen.findViewById(R.id.tv_report_reason)));
        assertTrue(tag(screen, "要求交押金").isSelected());
        ((EditText) screen.findViewById(R.id.et_content)).setText("进场前要先交五百元");
        screen.findViewById(R.id.tv_submit).performClick();

        // The screen finishing is taken as the sign the submit succeeded; the toast and the stored
        // row are checked only after it.
        Driver.await(screen::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        List<Tables.Report> stored = reports(me);
        assertEquals(1, stored.size());
        assertEquals(post.id, stored.get(0).employmentId);
        assertEquals("要求交押金", stored.get(0).type);
        assertEquals("进场前要先交五百元", stored.get(0).content);
    }

    @Test
    public void noReasonIsStoppedAndASecondReportIsRefused() {
        Tables.Recruit post = Posts.publish("混凝土工" + Driver.newPhone(), "203", "四川省成都市双流区");
        User me = Driver.login();
        ReportActivity first = fromDetail(post);
        first.findViewById(R.id.tv_submit).performClick();
        // No request is sent for a missing reason, so the toast is already there right after the
        // click and nothing gets stored.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertTrue(reports(me).isEmpty());

        tag(first, "电话无法接通").performClick();
        first.findViewById(R.id.tv_submit).performClick();
        Driver.await(first::isFinishing);

        // The second screen is opened straight by route with the same id; the refusal comes from
        // the server's answer, so its toast is awaited.
        ReportActivity second = Driver.open(ARouter.getInstance().build("/app/report")
                .withString("employmentId", String.valueOf(post.id)));
        tag(second, "拖欠工资").performClick();
        second.findViewById(R.id.tv_submit).performClick();
        Driver.await(() -> "您已举报过该招工信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // The refused attempt leaves the count at the one report from the first screen.
        assertEquals(1, reports(me).size());
    }

    /** The detail screen's 举报 link, as a viewer of the post taps it. */
    private static ReportActivity fromDetail(Tables.Recruit post) {
        InviteWorkDetailActivity detail = Driver.open(ARouter.getInstance().build("/app/invite_work_detail")
                .withString("employmentId", String.valueOf(post.id)));
        // Waiting for the title ensures the detail screen holds the post before its report link is
        // tapped.
        Driver.await(() -> post.title.equals(text(detail.findViewById(R.id.tv_title))));
        detail.findViewById(R.id.tv_report).performClick();
        return Driver.started();
    }

    /** The reason tag with this title, once the reasons have come (scrolling the list to its group). */
    private static View tag(ReportActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.rv_report_reason);
        ArrayList<View> found = new ArrayList<>();
        Driver.await(() -> {
            // Reasons are grouped and a tag may be off screen, so each position is scrolled to and
            // the main looper idled to lay out its row before searching. The loop stops at the
            // first match, and await repeats it while the reasons have not arrived.
            for (int i = 0; found.isEmpty() && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static List<Tables.Report> reports(User user) {
        List<Tables.Report> out = new ArrayList<>();
        synchronized (Driver.store()) {
            // Filtering by user keeps reports from other tests out of the counts.
            for (Tables.Report r : Posts.tables().reports) if (r.userId == user.id) out.add(r);
        }
        return out;
    }

    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
