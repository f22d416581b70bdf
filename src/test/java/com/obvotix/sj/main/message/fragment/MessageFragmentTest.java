/*
 * Checks the messages tab of the main screen against the server's message table. userWithEvents
 * makes a craftsman who receives six unread messages: four in category 4 from a settle-in, its
 * pass, a call and a comment, and two in category 2 from a passed job post and a call. openTab
 * opens the main screen, switches to the messages tab and waits until the fragment shows a list or
 * its empty layout. The tests then act on category rows by their titles (open, mark read, delete,
 * read all). They compare the rows and the badge on the main screen with unread counts read
 * straight from the table under the store's lock.
 */
package com.obvotix.sj.main.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.message.activity.MessageDetailActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The messages tab of the main screen: categories with unread marks, swipe actions, read-all, a category's list. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Initialised with each test instance; the call to Driver.server() also makes sure the server
     * is running.
     */
    private final Tables tables = Server2Endpoints.tables(Driver.server());
    /**
     * Set by openTab, so tests must call openTab before using it.
     */
    private MainActivity main;

    @Test
    public void eventMessagesShowByCategoryUnreadAndOpeningOneListsAndReadsIt() throws IOException {
        User me = userWithEvents();
        View tab = openTab();
        // Six unread in total: four in category 4 plus two in category 2. The badge is searched
        // from the decor view because it sits on the main screen, not inside the tab.
        Driver.await(() -> "6".equals(text(main.getWindow().getDecorView(), R.id.tv_unread_num)));
        // A category row shows the text of its latest message, here the comment.
        assertTrue(text(row(tab, "入驻通知"), R.id.tv_describe).contains("评价了您：活干得漂亮"));
        assertTrue(text(row(tab, "招工信息"), R.id.tv_describe).contains("拨打了您的电话"));
        assertTrue(row(tab, "入驻通知").findViewById(R.id.iv_unread).isShown());
        assertTrue(row(tab, "招工信息").findViewById(R.id.iv_unread).isShown());
        row(tab, "入驻通知").performClick();
        MessageDetailActivity detail = Driver.started();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Opening the category lists its four messages.
        Driver.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(1, find(list, "评价了您：活干得漂亮").size());
        // Opening the list marks that category read on the server but leaves the other category's
        // two unread.
        assertEquals(0, unread(me, 4));
        assertEquals(2, unread(me, 2));
    }

    @Test
    public void swipeMenuMarksACategoryReadAndDeletesOne() throws IOException {
        User me = userWithEvents();
        View tab = openTab();
        menu(row(tab, "入驻通知"), "标为已读").performClick();
        // Marking read makes the tab reload its rows. The wait therefore also needs the row to be
        // back, and without its unread dot, before checking.
        Driver.await(() -> unread(me, 4) == 0 && !find(tab, "入驻通知").isEmpty() && !row(tab, "入驻通知").findViewById(R.id.iv_unread).isShown());
        assertEquals(2, unread(me, 2));
        menu(row(tab, "招工信息"), "删除").performClick();
        Driver.await(() -> find(tab, "招工信息").size() == 0 && !find(tab, "入驻通知").isEmpty());
        // Deleting the other category leaves only this row.
        assertEquals(1, find(tab, "入驻通知").size());
        // The deleted category's messages drop out of the unread count, because unread skips
        // deleted rows.
        assertEquals(0, unread(me, 2));
    }

    @Test
    public void readAllClearsTheCounts() throws IOException {
        User me = userWithEvents();
        View tab = openTab();
        // The badge has to be on screen first, so the read-all that follows has counts to clear.
        Driver.await(() -> main.findViewById(R.id.tv_unread_num).isShown());
        tab.findViewById(R.id.tv_clear_unread).performClick();
        // Read-all asks for confirmation; the dialog's ok button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // unread with type 0 counts every category, so zero means all were cleared on the server.
        Driver.await(() -> unread(me, 0) == 0 && !find(tab, "招工信息").isEmpty() && !row(tab, "招工信息").findViewById(R.id.iv_unread).isShown());
        assertFalse(row(tab, "入驻通知").findViewById(R.id.iv_unread).isShown());
        assertFalse(main.findViewById(R.id.tv_unread_num).isShown());
    }

    @Test
    public void noMessagesShowsTheEmptyListAndNoLoginTheEmptyTab() {
        // A user with no events, so the list comes back empty.
        Driver.login();
        View tab = openTab();
        // The empty list shows a single placeholder text view.
        Driver.await(() -> find(tab, "暂无数据").size() == 1);
        Hawk.delete("token");
        // Switching to the home tab and back makes the messages tab load again, now without a
        // token.
        main.findViewById(R.id.ll_home).performClick();
        main.findViewById(R.id.rl_message).performClick();
        // Without a token the tab shows its empty layout and hides the read-all entry.
        Driver.await(() -> tab.findViewById(R.id.ll_empty).isShown());
        assertFalse(tab.findViewById(R.id.tv_clear_unread).isShown());
    }

    @Test
    public void refusedRequestsAreReported() throws IOException {
        User me = userWithEvents();
        View tab = openTab();
        synchronized (Driver.store()) {
            // Marks the category's messages deleted directly in the table, so the server refuses
            // the delete that follows.
            for (Tables.Message m : tables.messages) if (m.userId == me.id && m.type == 2) m.deleted = true;
        }
        menu(row(tab, "招工信息"), "删除").performClick();
        // The server's refusal reaches the user as a toast.
        Driver.await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // a login that is no longer valid: back to the home tab and on to the login screen
        Hawk.put("token", "expired");
        main.findViewById(R.id.ll_home).performClick();
        main.findViewById(R.id.rl_message).performClick();
        // With a token the server rejects, the app selects the home tab, starts the login screen
        // and clears the saved token.
        Driver.await(() -> main.findViewById(R.id.tv_home).isSelected());
        assertTrue(Driver.started() instanceof LoginActivity);
        assertNull(Hawk.get("token"));
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen of the logged-in user, on its messages tab once the list has come. */
    private View openTab() {
        main = Driver.open("/app/MainActivity");
        main.findViewById(R.id.rl_message).performClick();
        // The messages fragment is found by its tag "three". Its view exists only after the tab
        // switch has been carried out, so the test waits for it.
        Driver.await(() -> main.getSupportFragmentManager().findFragmentByTag("three").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("three").getView();
        // Either a list or the empty layout means the first load has been answered.
        Driver.await(() -> tab.findViewById(R.id.recyclerView) != null || tab.findViewById(R.id.ll_empty).isShown());
        return tab;
    }

    /**
     * A logged-in craftsman with messages from events: others' call and comment (sent as their apps send them) and
     * the stand-in's reviewers: 入驻通知 (settle-in sent, passed, a call, a comment), 招工信息 (post passed, a call).
     */
    private User userWithEvents() throws IOException {
        // Two fresh users: the first acts as the employer who calls and comments, the second is
        // the craftsman who gets the messages.
        User employer = Driver.login();
        User me = Driver.login();
        synchronized (Driver.store()) {
            // Sets the employer's beans to 5 before the calls are placed, under the store's lock
            // like every other write to store data here.
            employer.beans = 5;
        }
        Driver.api(me, "api/SettleIn", "workerId", "1", "nickName", "张师傅", "cfdataArea", "杭州", "userPhone", me.phone);
        tables.reviewSettleIn(me.idString(), true, null);
        Driver.api(employer, "api/call/addCallCf", "joinId", me.idString());
        // The comment refers to the call just placed, whose id is the last row of the calls table.
        Driver.api(employer, "api/addEvaluate", "byl", me.idString(), "callhistoryId", last(tables.calls).id + "",
                "evaluateContent", "活干得漂亮");
        Driver.api(me, "api/recruit/postRecruitment", "introduction", "招两名瓦工，包吃住", "workerId", "1",
                "address", "杭州西湖区", "employmentPhone", me.phone);
        // The id of the job post just created, used both to pass its review and as the target of
        // the employer's call.
        String post = last(tables.recruits).id + "";
        tables.reviewRecruitment(post, true, null);
        Driver.api(employer, "api/call/addCallEmp", "businessId", post);
        return me;
    }

    /**
     * Reads the last row under the store's lock; throws IndexOutOfBoundsException on an empty
     * list.
     */
    private static <T> T last(List<T> rows) {
        synchronized (Driver.store()) {
            return rows.get(rows.size() - 1);
        }
    }

    /** The user's unread messages of a category on the stand-in (0: all categories). */
    private int unread(User u, int type) {
        synchronized (Driver.store()) {
            return (int) tables.messages.stream()
                    .filter(m -> m.userId == u.id && !m.deleted && !m.read && (type == 0 || m.type == type)).count();
        }
    }

    /** The row (cl_item) whose title is the given category. */
    private static View row(View root, String title) {
        // Of the views whose text contains the title, keeps the one that is a tv_title. get()
        // throws NoSuchElementException if the category is not shown. It then walks up the parents
        // to the enclosing cl_item row.
        View v = find(root, title).stream().filter(t -> t.getId() == R.id.tv_title).findFirst().get();
        while (v.getId() != R.id.cl_item) v = (View) v.getParent();
        return v;
    }

    /** A swipe-menu item of a row: the menus are beside the row in its swipe layout. */
    private static View menu(View row, String label) {
        // The swipe menu items are siblings of the row, so the search starts from the row's
        // parent; the first match is used.
        return find((View) row.getParent(), label).get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given string, ignoring case. A
        // title like 入驻通知 can therefore also match longer texts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
