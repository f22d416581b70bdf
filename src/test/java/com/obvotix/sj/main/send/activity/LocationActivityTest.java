/*
 * Tests the address screen by letting its real AMap location, nearby search and input-tip requests
 * run and fail, then calling the screen's own AMap callbacks with the answers a device would get.
 * Toast counts order the steps: each failed request shows one toast, and the test waits for it
 * before injecting data. The tests cover choosing a nearby place and returning it to the post
 * form, paging with the chosen row kept, and refusing to confirm with nothing found before input
 * tips fill the list.
 */
package com.obvotix.sj.main.send.activity;

import static com.obvotix.sj.main.send.activity.PostForm.shows;
import static com.obvotix.sj.main.send.activity.PostForm.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 项目地址: the real AMap location and search run here up to their servers (not reachable: their failure
 * branch); the answers a device would get are then handed to the screen's own AMap callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /** What the screen says when AMap's host can't be reached (MapToastUtil's text for code 1804). */
    private static final String SEARCH_FAILED = "未知主机 - UnKnowHostException";

    @Before
    public void setUp() {
        PostForm.grantPermissions();
    }

    @Test
    public void aChosenNearbyAddressGoesBackToThePostForm() {
        Driver.login();
        ReleaseRecruitmentActivity form = Driver.open("/app/send_release_recruitment");
        form.findViewById(R.id.et_address).performClick();
        // Driver.started returns the LocationActivity that the address tap launched.
        LocationActivity screen = Driver.started();
        PostForm.nearby(screen, "测试市", "万达广场", "春熙路地铁站");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the first is chosen until another row is tapped
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));
        // The click target is the row's rl_item, not the row view itself.
        list.getChildAt(1).findViewById(R.id.rl_item).performClick();
        Driver.await(() -> marked(list, 1) && !marked(list, 0));
        // The second place shows 200m because PostForm.page gives place i a distance of 100 + i *
        // 100.
        assertEquals("200m", text(list.getChildAt(1), R.id.tv_distance_location));

        screen.findViewById(R.id.tv_sure).performClick();
        // The sure button finishes at once and hands the chosen place's name back to the form's
        // address field.
        assertTrue(screen.isFinishing());
        assertEquals("春熙路地铁站", text(form, R.id.et_address));
    }

    @Test
    public void morePagesOfPlacesComeToTheLastAndKeepTheChosenOne() {
        Driver.login();
        LocationActivity screen = Driver.open("/app/location_address");
        PostForm.nearby(screen, "测试市", "万达广场", "春熙路地铁站");
        // the same first page, now of three
        PostForm.page(screen, "测试市", 1, 3, "万达广场", "春熙路地铁站");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Driver.await(() -> marked(list, 0));
        list.getChildAt(1).findViewById(R.id.rl_item).performClick();
        Driver.await(() -> marked(list, 1) && !marked(list, 0));
        // Pages 2 and 3 add one place each; with the two of page one that gives the 4 rows awaited
        // below.
        for (int page = 2; page <= 3; page++) {
            // a pull-up asks AMap for the next page (which fails here), then the page comes as AMap gives it
            int toasts = ShadowToast.shownToastCount();
            screen.onLoadMore(screen.findViewById(R.id.refreshLayout));
            // Each pull-up's failed request shows one toast; waiting for it before injecting keeps
            // the next round's count right.
            PostForm.awaitToasts(toasts + 1);
            PostForm.page(screen, "测试市", page, 3, "太古里" + page);
        }
        Driver.await(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 0));
    }

    @Test
    public void nothingFoundIsNotChosenAndAKeywordBringsInputTips() {
        Driver.login();
        LocationActivity screen = Driver.open("/app/location_address");
        // The one toast is the startup request failing with no network to AMap.
        PostForm.awaitToasts(1);
        assertEquals(SEARCH_FAILED, ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择一个地址！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // a keyword asks AMap for input tips (which fail here), then the tips come as AMap gives them
        ((EditText) screen.findViewById(R.id.et_search_content)).setText("环球中心");
        // Three toasts in all: the startup failure, the 请选择一个地址！ refusal, and the input-tip
        // request failing.
        PostForm.awaitToasts(3);
        assertEquals(SEARCH_FAILED, ShadowToast.getTextOfLatestToast());
        Tip near = tip("环球中心", new LatLonPoint(30.58, 104.06));
        Tip noPlace = tip("环球中心站", null);
        // Tips arrive with the success code; the tip without a position is dropped, leaving one
        // row.
        screen.onGetInputtips(Arrays.asList(near, noPlace), AMapException.CODE_AMAP_SUCCESS);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Driver.await(() -> shows(list, 0, "环球中心"));
        assertEquals(1, list.getChildCount());
        // The single remaining row is chosen at once, so sure now finishes the screen.
        assertTrue(marked(list, 0));
        screen.findViewById(R.id.tv_sure).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Only name and position vary between tips; district, address and adcode are fixed.
     */
    private static Tip tip(String name, LatLonPoint point) {
        Tip tip = new Tip();
        tip.setName(name);
        tip.setDistrict("四川省成都市武侯区");
        tip.setAddress("天府大道北段1700号");
        tip.setAdcode("510107");
        tip.setPostion(point);
        return tip;
    }

    /**
     * A row counts as chosen when its iv_select mark is visible; the row must be attached, since
     * getChildAt only returns laid-out children.
     */
    private static boolean marked(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE;
    }
}
