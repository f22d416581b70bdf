/*
 * Exercises the find-work list screen under Robolectric. One test publishes 21 posts of type 102
 * plus three decoys across two cities. It then narrows the list by worker type and by city through
 * the chooser drawer and checks that a second page brings the rest. The other test checks the
 * empty state for a city with nothing matching. Both tests log in and put the city list into Hawk
 * first, because the choosers read it from there. The helpers read the list through its adapter
 * data, tap drawer rows by their text, and look for rendered text.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.net.ApiRetrofit;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 招工列表: the posts of the chosen worker type and city, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class FindWorkActivityTest {

    @Test
    public void listShowsThePostsOfTheChosenWorkerAndCityAndPagesOn() {
        Driver.login();
        // The mark adds a fresh phone number, so these titles belong to this run only and posts
        // left by other tests cannot satisfy or spoil the containment checks.
        String mark = "木工" + Driver.newPhone();
        List<String> mine = new ArrayList<>();
        // 21 posts is one more than a page of 20, so the first page cannot hold them all and only
        // a load-more can bring the last one.
        for (int i = 0; i < 21; i++) {
            mine.add(mark + "第" + i + "单");
            Posts.publish(mark + "第" + i + "单", "102", "四川省绵阳市涪城区");
        }
        // Each decoy differs from the wanted posts in type, in city, or in both, so each filter
        // step can be seen to drop one of them.
        Posts.publish(mark + "瓦工单", "101", "四川省绵阳市涪城区");
        Posts.publish(mark + "成都单", "102", "四川省成都市武侯区");
        Posts.publish(mark + "成都瓦工单", "101", "四川省成都市武侯区");
        storeCityList();

        FindWorkActivity screen = Driver.open("/app/find_word");
        // Hawk "city" is not set in this test, so this checks the screen's starting city.
        assertEquals("成都市", text(screen, R.id.tv_city));
        // each choice sends a new request: wait for the answer to the one before, lest a late one overwrite the list
        Driver.await(() -> titles(screen).contains(mark + "成都瓦工单"));

        screen.findViewById(R.id.tv_worker_classify).performClick();
        tapInDrawer(screen, R.id.ui_rv_screen_parent, "装修");
        tapInDrawer(screen, R.id.ui_rv_screen_children, "木工");
        assertEquals("木工", text(screen, R.id.tv_worker_classify));
        Driver.await(() -> titles(screen).contains(mark + "成都单") && !titles(screen).contains(mark + "成都瓦工单"));

        screen.findViewById(R.id.tv_city).performClick();
        tapInDrawer(screen, R.id.ui_rv_screen_parent, "四川省");
        tapInDrawer(screen, R.id.ui_rv_screen_children, "绵阳市");
        assertEquals("绵阳市", text(screen, R.id.tv_city));
        Driver.await(() -> titles(screen).contains(mark + "第20单"));
        List<String> first = titles(screen);
        assertFalse(first.contains(mark + "瓦工单"));
        assertFalse(first.contains(mark + "成都单"));
        assertTrue(first.size() <= 20);
        // With 21 wanted posts and at most 20 rows shown, at least one must be missing here; this
        // is what proves the list is paged.
        assertFalse(first.containsAll(mine));
        assertTrue(shows(screen, mark + "第20单"));

        // Load-more is triggered by calling onLoadMore with the refresh layout, not by a drag
        // gesture.
        screen.onLoadMore(screen.findViewById(R.id.refreshLayout));
        Driver.await(() -> titles(screen).containsAll(mine));
        assertFalse(titles(screen).contains(mark + "瓦工单"));
    }

    @Test
    public void aCityWithoutPostsOfTheWorkerShowsTheEmptyList() {
        Driver.login();
        storeCityList();
        // Storing the city before the screen opens makes it start on that city, as the next
        // assertion checks.
        Hawk.put("city", "深圳市");
        FindWorkActivity screen = Driver.open("/app/find_word");
        assertEquals("深圳市", text(screen, R.id.tv_city));
        screen.findViewById(R.id.tv_worker_classify).performClick();
        tapInDrawer(screen, R.id.ui_rv_screen_parent, "建筑");
        tapInDrawer(screen, R.id.ui_rv_screen_children, "架子工");
        Driver.await(() -> shows(screen, "暂无数据"));
        assertTrue(titles(screen).isEmpty());
        // An empty result must show the list's empty view and no toast, so "暂无数据" is the only sign
        // of it.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The provinces and cities as MainActivity stores them for the choosers. */
    private static void storeCityList() {
        // The city list is fetched synchronously through blockingFirst, and its data is stored as
        // JSON under "city_list".
        Hawk.put("city_list", new Gson().toJson(ApiRetrofit.getInstance().getApiService().getCityList().blockingFirst().getData()));
    }

    /** Taps the row with this text in a list of the chooser drawer. */
    private static void tapInDrawer(FindWorkActivity screen, int list, String text) {
        RecyclerView rv = screen.findViewById(list);
        ArrayList<View> found = new ArrayList<>();
        // The drawer fills asynchronously, so the search is repeated; found is cleared each round
        // because findViewsWithText appends to the list it is given.
        Driver.await(() -> {
            found.clear();
            rv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The match is the TextView itself; the climb through its parents stops at ll_item, the
        // row that handles the click.
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<HomeInviteBean, ?> adapter(FindWorkActivity screen) {
        return (BaseQuickAdapter<HomeInviteBean, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The titles of the post rows the list holds (advert rows left out). */
    private static List<String> titles(FindWorkActivity screen) {
        List<String> out = new ArrayList<>();
        for (HomeInviteBean bean : adapter(screen).getData()) {
            // Item type 0 marks post rows; other rows, such as adverts, are skipped so the counts
            // and containment checks cover posts only.
            if (bean.getItemType() == 0) out.add(bean.getTitle());
        }
        return out;
    }

    private static boolean shows(FindWorkActivity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Unlike titles, this searches only rendered views, so a row that is not laid out does not
        // count.
        screen.findViewById(R.id.recyclerView).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(FindWorkActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
