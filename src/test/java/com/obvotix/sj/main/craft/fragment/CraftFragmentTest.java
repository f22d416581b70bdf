/*
 * Drives the craftsmen tab of MainActivity from start to finish. Each test seeds craftsmen through
 * Craftsmen, logs in, opens the main screen and taps into the tab, then uses Driver.await until
 * the list's rows match what the filters should leave. The first test follows a search term passed
 * back through the router extra craftsman_search, then the category, sort and city choosers, and
 * ends on a craftsman's card. The second pages a 21-row city through pull to refresh and load
 * more, then shows the empty state. tab() finds the fragment, shown() reads one text per row, and
 * tap() clicks the row around a given text.
 */
package com.obvotix.sj.main.craft.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obvotix.sj.main.craft.Shown.has;
import static com.obvotix.sj.main.craft.Shown.rows;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.craft.Shown;
import com.obvotix.sj.main.craft.activity.CraftsmanCardActivity;
import com.obvotix.sj.main.search.activity.SearchWorkAndCraftsmanActivity;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The craftsmen tab (找匠人) of the main screen: its list, search, choosers and paging against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class CraftFragmentTest {

    /**
     * A random suffix shared by every name and city a test makes, so the search term and city
     * filters match only the rows this test seeded.
     */
    private final String tok = "t10" + new Random().nextInt(1_000_000);

    @Test
    public void listsCraftsmenBySearchCategorySortAndCity() {
        // Only 乙 has 开荒保洁 and 301, only 甲 is certified below, and only 丙 lies in 绵阳市, so each
        // chooser below narrows the list to one known name.
        User a = Craftsmen.settleIn(tok + "甲", "101", "四川省成都市武侯区", "防水", null);
        Craftsmen.settleIn(tok + "乙", "301", "四川省成都市锦江区", "开荒保洁", null);
        Craftsmen.settleIn(tok + "丙", "101", "四川省绵阳市涪城区", "砌墙", null);
        Craftsmen.certify(a);
        Driver.login();

        MainActivity main = Driver.open("/app/MainActivity");
        main.findViewById(R.id.ll_craft).performClick();
        // tab() is null until the fragment manager holds a fragment tagged two, and getView() is
        // null until that fragment's view exists, so both are awaited.
        Driver.await(() -> tab(main) != null && tab(main).getView() != null);
        tab(main).getView().findViewById(R.id.tv_search).performClick();
        // Tapping the search box only starts the search screen; its intent is read back from
        // Robolectric's shadow application and must carry type 2.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchWorkAndCraftsmanActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", 0));

        // the search screen hands the term back to the main screen, which opens this tab with it
        MainActivity found = Driver.open(ARouter.getInstance().build("/app/MainActivity").withString("craftsman_search", tok));
        View tab = tab(found).getView();
        // 丙 matches the term too but lies in another city than the list's current one, so only 甲
        // and 乙 are expected; comparing sets ignores their order.
        Driver.await(() -> new HashSet<>(shown(tab, R.id.tv_nick)).equals(new HashSet<>(Arrays.asList(tok + "甲", tok + "乙"))));
        assertEquals(tok, ((TextView) tab.findViewById(R.id.et_content)).getText().toString());
        assertTrue(shown(tab, R.id.tv_service_area).contains("服务区域：四川省成都市武侯区"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_clean).getVisibility());

        tab.findViewById(R.id.ll_worker_classify).performClick();
        // The chooser opens in the activity's window, not in the fragment's view, so its lists are
        // looked up on found; tap() returns false until the row exists, so each await retries it.
        Driver.await(() -> tap(found.findViewById(R.id.ui_rv_screen_parent), "家政", R.id.ll_item));
        Driver.await(() -> tap(found.findViewById(R.id.ui_rv_screen_children), "保洁", R.id.ll_item));
        Driver.await(() -> shown(tab, R.id.tv_nick).equals(Arrays.asList(tok + "乙")));
        assertEquals("保洁", ((TextView) tab.findViewById(R.id.rb_worker_classify)).getText().toString());

        tab.findViewById(R.id.ll_worker_classify).performClick();
        // Reopening the category chooser and pressing reset clears the category filter, so both
        // craftsmen in 成都市 return.
        Driver.await(() -> found.findViewById(R.id.ui_tv_screen_reset).isShown());
        found.findViewById(R.id.ui_tv_screen_reset).performClick();
        Driver.await(() -> shown(tab, R.id.tv_nick).size() == 2);
        tab.findViewById(R.id.ll_search_type).performClick();
        Driver.await(() -> tap(found.findViewById(R.id.ui_rv_screen_parent), "职业技能", R.id.ll_item));
        // Only 甲 was certified, so 职业技能 in the search-type chooser leaves it alone.
        Driver.await(() -> shown(tab, R.id.tv_nick).equals(Arrays.asList(tok + "甲")));
        assertEquals("职业技能", ((TextView) tab.findViewById(R.id.rb_search_type)).getText().toString());

        tab.findViewById(R.id.ll_search_type).performClick();
        // The 最新 sort is picked first, then the city; picking 绵阳市 replaces the city, which the tab
        // also stores under the Hawk key city, and the term still filters the list down to 丙.
        Driver.await(() -> tap(found.findViewById(R.id.ui_rv_screen_parent), "最新", R.id.ll_item));
        tab.findViewById(R.id.ll_city).performClick();
        Driver.await(() -> tap(found.findViewById(R.id.ui_rv_screen_children), "绵阳市", R.id.ll_item));
        Driver.await(() -> shown(tab, R.id.tv_nick).equals(Arrays.asList(tok + "丙")));
        assertEquals("绵阳市", Hawk.get("city"));
        assertEquals("绵阳市", ((TextView) tab.findViewById(R.id.rb_city)).getText().toString());

        // Tapping 丙's row (cl_item) starts CraftsmanCardActivity, whose nickname fills in once its
        // data loads.
        assertTrue(tap(tab, tok + "丙", R.id.cl_item));
        CraftsmanCardActivity card = Driver.started();
        Driver.await(() -> (tok + "丙").equals(Shown.text(card, R.id.tv_nickname)));
    }

    @Test
    public void pagesThroughTheListAndShowsEmptyForNoMatch() {
        // A city name no other test uses, so the list holds exactly these 21 craftsmen: two full
        // pages of 10 and a last page of 1.
        String city = tok + "市";
        for (int i = 0; i < 21; i++) {
            Craftsmen.settleIn(tok + "-" + i, "102", city + "高新区", "吊顶", null);
        }
        Driver.login();
        // Set before the main screen opens, so the tab's first loads already ask for this city,
        // which firstPages counts.
        Hawk.put("city", city);
        MainActivity main = Driver.open("/app/MainActivity");
        main.findViewById(R.id.ll_craft).performClick();
        Driver.await(() -> tab(main) != null && tab(main).getView() != null);
        CraftFragment fragment = tab(main);
        View tab = fragment.getView();
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        // the first show loads twice (initView and the city check): let both land, then pull to refresh once
        Driver.await(() -> firstPages(city) == 2);
        settle();
        layout.autoRefresh();
        Driver.await(() -> firstPages(city) == 3);
        settle();
        assertEquals(10, shown(tab, R.id.tv_nick).size());

        // onLoadMore is called directly rather than through a drag; each call appends the next
        // page, which gives 10 rows and then 20.
        fragment.onLoadMore(layout);
        Driver.await(() -> shown(tab, R.id.tv_nick).size() == 20);
        // the last, short page is shown too, and ends the list
        fragment.onLoadMore(layout);
        // The third call brings the one remaining row, and the footer then shows 没有更多数据了.
        Driver.await(() -> has(tab, "没有更多数据了"));
        List<String> all = shown(tab, R.id.tv_nick);
        for (int i = 0; i < 21; i++) {
            assertTrue(all.contains(tok + "-" + i));
        }

        // A term that no craftsman's name contains leaves the list empty, so the recycler view
        // shows 暂无数据 and no nickname rows.
        MainActivity none = Driver.open(ARouter.getInstance().build("/app/MainActivity").withString("craftsman_search", tok + "无此人"));
        View empty = tab(none).getView();
        Driver.await(() -> has(empty.findViewById(R.id.recyclerView), "暂无数据"));
        assertTrue(shown(empty, R.id.tv_nick).isEmpty());
    }

    /**
     * The cast fails if a fragment of another type holds tag two; null means no fragment with that
     * tag has been added yet.
     */
    private static CraftFragment tab(MainActivity main) {
        return (CraftFragment) main.getSupportFragmentManager().findFragmentByTag("two");
    }

    /** Requests for the first page of the list of a city that reached the stand-in. */
    private static long firstPages(String city) {
        List<String> log = Driver.server().log();
        synchronized (log) {
            // The space after pageNum=1 keeps pageNum=10 and up from matching, and the space after
            // the city keeps a longer city that starts with the same name from counting; the log's
            // own lock is held so lines added meanwhile cannot disturb the stream.
            return log.stream().filter(l -> l.contains("findCfData pageNum=1 ") && l.contains("cityName=" + city + " ")).count();
        }
    }

    /** Lets answers already on their way land (the main looper runs for a moment). */
    private static void settle() {
        // 300 ms on the wall clock, waited out through Driver.await rather than a sleep so that
        // queued work keeps running.
        long end = System.currentTimeMillis() + 300;
        Driver.await(() -> System.currentTimeMillis() > end);
    }

    private static List<String> shown(View tab, int textId) {
        // The textId text of every row the tab's recycler view currently shows.
        return rows(tab.findViewById(R.id.recyclerView), textId);
    }

    /** Taps the row (the view rowId around it) that shows text under root, once one does. */
    private static boolean tap(View root, String text, int rowId) {
        ArrayList<View> hits = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the term, ignoring case, so the
        // loop keeps only exact matches; a search for 保洁 also finds 开荒保洁.
        root.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : hits) {
            if (!((TextView) v).getText().toString().equals(text)) continue;
            while (v.getId() != rowId) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        // False while no exact match is laid out yet, which makes Driver.await try again.
        return false;
    }
}
