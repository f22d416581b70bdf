/*
 * Tests the home tab of MainActivity. It covers the job list for the stored city, its pages of
 * ten, the ad slot that gets taken out, and the end of paging after a short page. It also covers
 * the empty view, the category menu leading to the find-work list, choosing a city by search, and
 * the login check of the sign-in entry. Each test builds a city name unique to its run so only its
 * own posts match. It counts the server's logged requests to tell whether a page was asked for.
 * Helpers read post titles from adapter data, find views by text, let time pass on the main looper
 * and fake a pull-up drag.
 */
package com.obvotix.sj.main.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivityTest;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.homepage.activity.FindWorkActivity;
import com.obvotix.sj.main.homepage.activity.SelectCityActivity;
import com.obvotix.sj.main.homepage.activity.SignActivity;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.mine.activity.InviteFriendsActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: its job post list and paging, the menu, the city, the sign-in entry. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void theListShowsTheCitysPostsAndLoadsTheNextPage() throws InterruptedException {
        // Digits from a fresh phone number make the city name unique, so no other test's posts
        // fall in it.
        String city = "测" + Driver.newPhone().substring(7) + "市";
        List<String> titles = new ArrayList<>();
        // Twelve posts make one full page of ten and a short second page of two.
        for (int i = 1; i <= 12; i++) {
            // Inserting each title at the front makes the expected order newest first, the order
            // the list is asserted to show.
            titles.add(0, Posts.publish("急招瓦工" + i + city, "101", city + "高新区").title);
            Thread.sleep(2); // the next post is a newer one
        }
        Hawk.put("city", city);
        View home = openHome();
        RecyclerView list = home.findViewById(R.id.rv_work_list);
        // The first page holds ten posts.
        Driver.await(() -> titles(list).size() == 10);
        assertEquals(titles.subList(0, 10), titles(list));
        list.scrollToPosition(1);
        // Settling lets the scrolled rows lay out before shows looks among rendered views.
        settle(100);
        assertTrue(shows(list, titles.get(0)));
        // the ad row between them finds no ad (stand-in SDKs) and is taken out: header and 10 posts stay
        list.scrollToPosition(6);
        settle(1000);
        // 11 rows: the header and ten posts, with the ad row gone.
        assertEquals(11, list.getAdapter().getItemCount());

        pullUp(home.findViewById(R.id.refreshLayout), list);
        // After the second page the list holds all twelve posts in order.
        Driver.await(() -> titles(list).size() == 12);
        assertEquals(titles, titles(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(1000);
        // 13 rows: the header and twelve posts, again with no ad row left.
        assertEquals(13, list.getAdapter().getItemCount());
        // the last page was short: no further page is asked for
        int asked = asks("cityName=" + city);
        pullUp(home.findViewById(R.id.refreshLayout), list);
        settle(500);
        assertEquals(asked, asks("cityName=" + city));
    }

    @Test
    public void aCityWithoutPostsShowsTheEmptyView() {
        String city = "空" + Driver.newPhone().substring(7) + "市";
        Hawk.put("city", city);
        RecyclerView list = openHome().findViewById(R.id.rv_work_list);
        // Exactly one request for this city must have been answered before the empty view is
        // looked for.
        Driver.await(() -> asks("cityName=" + city) == 1);
        settle(100);
        assertTrue(shows(list, "暂无招工信息"));
        assertTrue(titles(list).isEmpty());
    }

    @Test
    public void aMenuCategoryOpensTheFindWorkListForIt() {
        String city = "类" + Driver.newPhone().substring(7) + "市";
        // Two posts of different types in one city let the filtered list be seen to keep one and
        // drop the other.
        String tiler = Posts.publish("招瓦工" + city, "101", city + "东区").title;
        String mover = Posts.publish("招搬家工" + city, "501", city + "西区").title;
        Hawk.put("city", city);
        RecyclerView menu = openHome().findViewById(R.id.rv_classify);
        Driver.await(() -> shows(menu, "装修"));
        item(menu, "装修").performClick();
        FindWorkActivity find = Driver.started();
        // The menu hands its category to the find-work screen as navType, together with homeType
        // 1.
        assertEquals("装修", find.getIntent().getStringExtra("navType"));
        assertEquals(1, find.getIntent().getIntExtra("homeType", -1));
        RecyclerView found = find.findViewById(R.id.recyclerView);
        Driver.await(() -> shows(found, tiler));
        assertFalse(shows(found, mover));

        // The same menu also opens a screen that is not a job list.
        item(menu, "邀请好友").performClick();
        assertTrue(Driver.started() instanceof InviteFriendsActivity);
    }

    @Test
    public void choosingACityReloadsTheListOfThatCity() {
        String mine = Posts.publish("北京招木工" + Driver.newPhone(), "102", "北京市朝阳区").title;
        Hawk.put("city", "成都市");
        View home = openHome();
        // The chooser reads the stored city list, so it must exist before the label is tapped.
        Driver.await(() -> Hawk.contains("city_list"));
        home.findViewById(R.id.tv_location).performClick();
        SelectCityActivity select = Driver.started();
        ((EditText) select.findViewById(R.id.et_content)).setText("北京");
        RecyclerView results = select.findViewById(R.id.rv_search_city);
        Driver.await(() -> shows(results, "北京市"));
        item(results, "北京市").performClick();
        assertTrue(select.isFinishing());

        RecyclerView list = home.findViewById(R.id.rv_work_list);
        Driver.await(() -> titles(list).contains(mine));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("北京市", Hawk.get("city"));
        // the weather is asked of AMap, which cannot be reached here: the label stays as it was
        settle(3000);
        // The weather label must still be empty after three seconds.
        assertEquals("", ((TextView) home.findViewById(R.id.tv_weather)).getText().toString());
    }

    @Test
    public void theSignEntryNeedsALogin() {
        Driver.login();
        View home = openHome();
        home.findViewById(R.id.ll_sign).performClick();
        assertTrue(Driver.started() instanceof SignActivity);
        // Removing the token is what makes the entry send the user to the login screen.
        Hawk.delete("token");
        home.findViewById(R.id.ll_sign).performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ helpers

    private static View openHome() {
        // "one" is the tag of the home fragment inside MainActivity.
        return MainActivityTest.openMain().getSupportFragmentManager().findFragmentByTag("one").getView();
    }

    /** Titles of the post rows of the list, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Type 0 rows are posts; header and ad rows are left out.
            if (((HomeInviteBean<?>) row).getItemType() == 0) out.add(((HomeInviteBean<?>) row).getTitle());
        }
        return out;
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The clickable item (ll_item) that holds the text. */
    private static View item(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.getId() != R.id.ll_item) v = (View) v.getParent();
        return v;
    }

    /** Requests the stand-in has answered so far whose line holds the text. */
    private static int asks(String text) {
        int n = 0;
        // A request counts only if its logged line holds both "cacheEmployment" and the given
        // text.
        for (String line : Driver.server().log()) if (line.contains("cacheEmployment") && line.contains(text)) n++;
        return n;
    }

    /** Lets the given time pass on the main looper (delayed removals, animations). */
    private static void settle(long millis) {
        // idleFor moves the looper clock forward, running the delayed tasks that fall due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Driver.await(() -> true);
    }

    /** A user's pull-up at the end of the list (load more). */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        // Scrolling to the last row and settling shows the end of the list before the drag begins.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 20f;
        // A down 20 px above the bottom edge, moves up by 40 and then 400 px, and an up, each 10
        // ms apart, act as a finger dragging upward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
