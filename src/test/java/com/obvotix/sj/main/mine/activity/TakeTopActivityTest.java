/*
 * Tops a recruitment post for chosen cities and days, then checks the price and the beans spent.
 * runningPost publishes and passes a post and saves the city list, and open starts the top screen
 * for that post. choose goes through 添加更多 to the city chooser and picks cities by search. It
 * returns the chooser unconfirmed, so the test can inspect and confirm it. The price is 18 beans
 * per city per day: three cities for two days cost 108, and one city for one day costs 18.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 招工置顶 (/app/mine_take_top from 我的招工's 我要置顶) with its city chooser (/app/mine_take_top_city_list): the price
 * of the chosen cities and days, the beans spent; at most 3 cities; too few beans.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeTopActivityTest {

    /** A running post of mine, published through the app's API and passed by the reviewer, and the city list MainActivity stores. */
    private static Tables.Recruit runningPost(User me) {
        // The phone's tail from index seven goes into the title, so posts of different users get
        // different titles.
        String title = "置顶泥瓦工" + me.phone.substring(7);
        assertEquals(0, ApiRetrofit.getInstance().getApiService().postRecruitment("四川省成都市锦江区", null, me.phone, "李先生",
                title + "，三人", null, null, "android", null, null, title, Hawk.get("token"), me.idString(), "1.0",
                "101", null, "四川省成都市锦江区", "四川省成都市锦江区", 1, "0").blockingFirst().getCode());
        Tables.Recruit post = null;
        synchronized (Driver.store()) {
            // The last recruit in the tables owned by this user is taken as the post just
            // published.
            for (Tables.Recruit r : Posts.tables().recruits) if (r.userId == me.id) post = r;
        }
        // The reviewer passes the post, so it counts as running.
        Posts.tables().reviewRecruitment(String.valueOf(post.id), true, null);
        // The city list is fetched through the API and saved to Hawk as JSON under city_list
        // before any screen opens.
        Hawk.put("city_list", new Gson().toJson(ApiRetrofit.getInstance().getApiService().getCityList().blockingFirst().getData()));
        return post;
    }

    private static TakeTopActivity open(Tables.Recruit post) {
        // The post's id goes in as employmentId, alongside type 2, as the route's extras.
        return Driver.open(ARouter.getInstance().build("/app/mine_take_top").withInt("type", 2).withString("employmentId", String.valueOf(post.id)));
    }

    /** 添加更多, then each city picked through the chooser's search; returns the chooser (not yet confirmed). */
    private static TakeTopCityListActivity choose(TakeTopActivity top, String... cities) {
        // Lets the tile list lay out before its first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) top.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_add_more).performClick();
        TakeTopCityListActivity chooser = Driver.started();
        for (String city : cities) {
            ((EditText) chooser.findViewById(R.id.et_content)).setText(city);
            chooser.findViewById(R.id.tv_search).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView found = chooser.findViewById(R.id.rv_search_city);
            // A search result shows the city name with 市 appended, so searching 成都 lists 成都市.
            assertEquals(city + "市", ((TextView) found.getChildAt(0).findViewById(R.id.tv_city)).getText().toString());
            // Tapping the first result adds that city. When no names are given, the loop does
            // nothing and the chooser comes back untouched.
            found.getChildAt(0).findViewById(R.id.ll_item).performClick();
        }
        return chooser;
    }

    /** The first row under a province's header in the chooser's list. */
    @SuppressWarnings("unchecked")
    private static String firstRowOf(TakeTopCityListActivity chooser, String province) {
        List<CitySectionBean> rows = ((BaseQuickAdapter<CitySectionBean, ?>) ((RecyclerView) chooser.findViewById(R.id.rv_city)).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // The row right after the province's header is its first row.
            if (rows.get(i).isHeader && province.equals(rows.get(i).header)) return rows.get(i + 1).t.getTitle();
        }
        // A province missing from the list fails the test.
        throw new AssertionError("no " + province);
    }

    private static String text(TakeTopActivity top, int id) {
        return ((TextView) top.findViewById(id)).getText().toString();
    }

    @Test
    public void toppingAPostForThreeCitiesAndTwoDaysSpendsItsPrice() {
        User me = Driver.login();
        synchronized (Driver.store()) {
            // 200 beans cover the 108 this test spends.
            me.beans = 200;
        }
        Tables.Recruit post = runningPost(me);
        TakeTopActivity top = open(post);
        assertEquals("招工置顶", top.getTitleBar().getTitleString());
        assertTrue(text(top, R.id.tv_top_rule).contains("置顶市每天消耗18匠豆"));
        top.findViewById(R.id.tv_confirm).performClick();
        // Confirming before any city is chosen is refused.
        assertEquals("请选择置顶范围", ShadowToast.getTextOfLatestToast());

        // 成都 is picked twice and 深圳 comes fourth. The expected top places below hold 成都 once, and
        // 深圳 is left out with the limit toast.
        TakeTopCityListActivity chooser = choose(top, "成都", "成都", "绵阳", "广州", "深圳");
        assertEquals("最多可以选择3市", ShadowToast.getTextOfLatestToast());
        // 全省置顶 heads a province's cities, not a municipality's
        assertEquals("全省置顶", firstRowOf(chooser, "四川省"));
        assertEquals("北京市", firstRowOf(chooser, "北京"));
        chooser.findViewById(R.id.tv_confirm).performClick();
        assertTrue(chooser.isFinishing());
        // Three cities for one day cost 3 × 18 = 54 beans.
        Driver.await(() -> "54".equals(text(top, R.id.tv_cost_bean)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView tiles = top.findViewById(R.id.rv);
        assertEquals("成都市", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // With three cities chosen, the tile after them no longer shows 添加更多.
        assertEquals(View.GONE, tiles.getChildAt(3).findViewById(R.id.tv_add_more).getVisibility());

        top.findViewById(R.id.ll_time).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ArrayList<View> pickers = new ArrayList<>();
        // The dialog's 确定 button is found by its text, and the day wheel as the first NumberPicker
        // under the decor view.
        days.getWindow().getDecorView().findViewsWithText(pickers, "确定", View.FIND_VIEWS_WITH_TEXT);
        NumberPicker wheel = firstPicker(days.getWindow().getDecorView());
        // Sets the wheel one step above its minimum, which the screen then shows as 2天.
        wheel.setValue(wheel.getMinValue() + 1);
        pickers.get(0).performClick();
        assertEquals("2天", text(top, R.id.tv_take_top_time));
        // Three cities for two days cost 3 × 18 × 2 = 108 beans.
        Driver.await(() -> "108".equals(text(top, R.id.tv_cost_bean)));

        top.findViewById(R.id.tv_confirm).performClick();
        Driver.await(top::isFinishing);
        synchronized (Driver.store()) {
            // 200 − 108 leaves 92 beans.
            assertEquals(92, me.beans);
            assertEquals(Arrays.asList("成都市", "绵阳市", "广州市"), post.topPlaces);
            // The top lasts two days of 86400000 milliseconds each.
            assertEquals(2 * 86400000L, post.topEnd - post.topStart);
        }
    }

    @Test
    public void tooFewBeansRefuseTheTop() {
        User me = Driver.login();
        Tables.Recruit post = runningPost(me);
        TakeTopActivity top = open(post);
        // Called with no names, so 成都市 is then tapped in the full city list instead of through
        // search.
        TakeTopCityListActivity chooser = choose(top);
        ArrayList<View> cells = new ArrayList<>();
        chooser.findViewById(R.id.rv_city).findViewsWithText(cells, "成都市", View.FIND_VIEWS_WITH_TEXT);
        ((View) cells.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cells.clear();
        chooser.findViewById(R.id.rv_city).findViewsWithText(cells, "成都市", View.FIND_VIEWS_WITH_TEXT);
        // The list is searched again after it redraws, and the 成都市 row now shows as selected.
        assertTrue(((View) cells.get(0).getParent()).isSelected());
        chooser.findViewById(R.id.tv_confirm).performClick();
        // One city for one day costs 18 beans.
        Driver.await(() -> "18".equals(text(top, R.id.tv_cost_bean)));
        top.findViewById(R.id.tv_confirm).performClick();
        // The fresh user's beans are not raised here, and the top is refused with 匠豆不足.
        Driver.await(() -> "匠豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(top.isFinishing());
        synchronized (Driver.store()) {
            // No top places were recorded for the post.
            assertTrue(post.topPlaces == null || post.topPlaces.isEmpty());
        }
    }

    /**
     * Searches the view tree depth first and returns the first NumberPicker found, or null when
     * the tree holds none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
