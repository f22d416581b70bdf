/*
 * Checks the records screen for both record types. Records are written straight into Tables under
 * the store lock. The screen is then opened from the wallet (type 2) or through the router with
 * type 1. Rows come newest first, ten per page, and pullUp() drags the refresh layout like a
 * finger to load the next page. row() scrolls to a position before reading it, since only laid-out
 * rows have view holders.
 */
package com.obvotix.sj.main.expense.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The records (/app/expense_record): type 2, the bean (匠豆) record opened from the wallet, and type 1, the
 * withdrawal (red packet) record; ten a page, the next page on pulling up.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * The Tables of Driver.server(), used to write bean and red-packet records for the user.
     */
    private final Tables tables = Server2Endpoints.tables(Driver.server());

    @Test
    public void beanRecordsFromTheWalletPageOnPullingUp() {
        User user = Driver.login();
        synchronized (Driver.store()) {
            // Twelve gains of 1 to 12 beans, then a spend of 5. Newest first, row 0 is the -5
            // spend, rows 1 to 9 run from +12 down to +4, and +3, +2 and +1 are left for page two.
            for (int i = 1; i <= 12; i++) tables.beans(user, i, "签到奖励" + i);
            tables.beans(user, -5, "查看匠人电话");
        }
        MyWalletActivity wallet = Driver.open("/app/expense_my_wallet");
        wallet.findViewById(R.id.ll_record).performClick();
        RecordActivity records = Driver.started();
        assertTrue(shows(records.getTitleBar(), "匠豆充消记录"));
        RecyclerView rv = records.findViewById(R.id.rv);
        Driver.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("查看匠人电话", text(rv, 0, R.id.tv_title));
        assertEquals("-5", text(rv, 0, R.id.tv_num));
        // Bean records carry no trade status, so that field is hidden.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_trade_status).getVisibility());
        assertEquals("+4", text(rv, 9, R.id.tv_num));

        pullUp(records.findViewById(R.id.refreshLayout), rv);
        // The second page appends the last three rows: 签到奖励3 at position 10, down to +1 at
        // position 12.
        Driver.await(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("签到奖励3", text(rv, 10, R.id.tv_title));
        assertEquals("+1", text(rv, 12, R.id.tv_num));
    }

    @Test
    public void withdrawalRecordsAndAnEmptyList() {
        User user = Driver.login();
        synchronized (Driver.store()) {
            // Red-packet amounts show two decimals and a sign, and each row shows its status text.
            tables.red(user, 20, "邀请好友入驻奖励", "已到账");
            tables.red(user, -5, "提现到微信", "审核中");
        }
        RecordActivity records = Driver.open(ARouter.getInstance().build("/app/expense_record").withInt("type", 1));
        assertTrue(shows(records.getTitleBar(), "提现记录"));
        RecyclerView rv = records.findViewById(R.id.rv);
        Driver.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("提现到微信", text(rv, 0, R.id.tv_title));
        assertEquals("-5.00", text(rv, 0, R.id.tv_num));
        assertEquals("+20.00", text(rv, 1, R.id.tv_num));
        assertEquals("审核中", text(rv, 0, R.id.tv_trade_status));
        assertEquals("已到账", text(rv, 1, R.id.tv_trade_status));

        // A second login gives a user with no records, so the same type-1 screen shows 暂无数据.
        Driver.login();
        records = Driver.open(ARouter.getInstance().build("/app/expense_record").withInt("type", 1));
        View empty = records.findViewById(R.id.rv);
        Driver.await(() -> shows(empty, "暂无数据"));
    }

    /** A user's pull up at the end of the list: a drag on the refresh layout, past its footer, then release. */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView rv) {
        // Scrolls to the last row and lets layout finish, so the drag starts at the list's end,
        // where pulling up loads more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down at 80% of the height, then moves up by 40, 200 and 400 px.
        float[] path = {y, y - 40, y - 200, y - 400};
        // Five events, 20 ms apart: DOWN at path[0], MOVE at path[1] to path[3], and UP at
        // path[3], which Math.min reuses for the last step.
        for (int i = 0; i <= path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i * 20L, action, x, path[Math.min(i, path.length - 1)], 0);
            layout.dispatchTouchEvent(e);
            // Hands the event back to MotionEvent's pool once it is dispatched.
            e.recycle();
        }
        // Runs the queued work so the load-more request starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // True when any view under root has text containing the term, ignoring case.
        return !found.isEmpty();
    }

    private static View row(RecyclerView rv, int position) {
        // Rows off screen have no view holder, so the list scrolls to the position first.
        rv.scrollToPosition(position);
        Driver.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
