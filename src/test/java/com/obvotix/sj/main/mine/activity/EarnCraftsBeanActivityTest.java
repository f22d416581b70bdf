/*
 * Checks the earn-beans screen against the server's daily counts. The first test watches one video
 * through the API and opens the screen. It then watches a second video through the ad button and
 * checks that the beans went up and the stored video count is 2. Finally it checks that the sign
 * button opens the sign screen. The second test signs in and uses three videos through the API,
 * after which a fourth is answered with code 500, and the screen shows both actions done and
 * disabled.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.homepage.activity.SignActivity;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.net.ApiService;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 获取匠豆 (/app/earn_crafts_bean): today's sign-in and video counts; the rewarded video (blank: the ad stand-in's). */
@RunWith(RobolectricTestRunner.class)
public class EarnCraftsBeanActivityTest {

    private static TextView view(EarnCraftsBeanActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void countsShowAndAWatchedVideoEarnsItsReward() {
        User me = Driver.login();
        // One video is watched through the API before the screen opens, so the screen must show
        // 已看1个; the bean count read next is the baseline.
        ApiRetrofit.getInstance().getApiService().watchVideoEarnBeans().blockingFirst();
        int beans;
        synchronized (Driver.store()) {
            beans = me.beans;
        }
        EarnCraftsBeanActivity screen = Driver.open("/app/earn_crafts_bean");
        assertEquals("获取匠豆", screen.getTitleBar().getTitleString());
        Driver.await(() -> "已看1个".equals(view(screen, R.id.tv_watch_num).getText().toString()));
        assertEquals("去签到", view(screen, R.id.tv_sign).getText().toString());
        assertEquals("看视频", view(screen, R.id.tv_watch_video).getText().toString());
        assertTrue(view(screen, R.id.tv_watch_video).isEnabled());

        // the ad stand-in's blank video plays to its end; then the reward is asked for and the counts come again
        Driver.await(() -> ByteDanceAdvertManager.getInstance(screen).isCanShowAd());
        screen.findViewById(R.id.tv_watch_video).performClick();
        Driver.await(() -> "已看2个".equals(view(screen, R.id.tv_watch_num).getText().toString()));
        synchronized (Driver.store()) {
            assertTrue(me.beans > beans);
            // The video counts are kept in a map in the user's state; its first value is taken and
            // must be 2, the API watch plus this one.
            assertEquals(2, (int) Server2Endpoints.tables(Driver.server()).state(me.id).videos.values().iterator().next());
        }

        screen.findViewById(R.id.tv_sign).performClick();
        assertTrue(Driver.started() instanceof SignActivity);
    }

    @Test
    public void signedInAndThreeVideosWatchedLeaveNothingToDo() {
        Driver.login();
        ApiService api = ApiRetrofit.getInstance().getApiService();
        // Fetching the sign list counts as today's sign-in here, as the screen then shows 已签到.
        api.getUserSignList().blockingFirst();
        for (int i = 0; i < 3; i++) api.watchVideoEarnBeans().blockingFirst();
        // After three videos the fourth is refused with code 500, so the screen reads 已看3个 and
        // 已看完.
        assertEquals(500, api.watchVideoEarnBeans().blockingFirst().getCode());

        EarnCraftsBeanActivity screen = Driver.open("/app/earn_crafts_bean");
        Driver.await(() -> "已看3个".equals(view(screen, R.id.tv_watch_num).getText().toString()));
        assertEquals("已签到", view(screen, R.id.tv_sign).getText().toString());
        assertFalse(view(screen, R.id.tv_sign).isEnabled());
        assertEquals("已看完", view(screen, R.id.tv_watch_video).getText().toString());
        assertFalse(view(screen, R.id.tv_watch_video).isEnabled());
    }
}
