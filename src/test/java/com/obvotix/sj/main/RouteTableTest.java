/*
 * Collects every route path from the generated app and base group tables, then, logged in,
 * navigates each path through ARouter. For each path it checks that the started intent targets the
 * route's destination class, then builds that activity through setup. Errors while building are
 * gathered instead of thrown, so one run lists every broken screen. An intent mismatch still stops
 * the test at once.
 */
package com.obvotix.sj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$base;
import com.obvotix.sj.Driver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every route of the app's and the base library's tables opens its screen, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    @Test
    public void everyRouteOpensItsScreen() {
        // A TreeMap opens the screens in alphabetical path order on every run. A path present in
        // both tables keeps the base table's entry, because that table loads second.
        Map<String, RouteMeta> routes = new TreeMap<>();
        new ARouter$$Group$$app().loadInto(routes);
        new ARouter$$Group$$base().loadInto(routes);
        Driver.login();
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            Postcard postcard = ARouter.getInstance().build(route.getKey());
            // the three screens that open only with the item their callers pass
            if (route.getKey().equals("/app/comment_detail")) {
                // An empty JSON object or array is what each of these screens receives to parse.
                postcard.withString("comment_info", "{}");
            } else if (route.getKey().equals("/app/release_comment")) {
                postcard.withString("commentInfo", "{}");
            } else if (route.getKey().equals("/app/mine_take_top_city_list")) {
                postcard.withInt("type", 1).withString("list", "[]");
            }
            postcard.navigation();
            // Idling the main looper runs the navigation posted there, so the started intent is
            // recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The route key is the assertion message, so a mismatch names its path.
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), intent.getComponent().getClassName());
            try {
                // The recorded intent only describes the start. The activity is built here with
                // it, so its extras reach onCreate.
                Robolectric.buildActivity(route.getValue().getDestination().asSubclass(Activity.class), intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                failed.add(route.getKey() + ": " + e);
            }
        }
        // The failures are joined one per line into the message.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
