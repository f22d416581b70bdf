/*
 * Tests the address map screen in two ways: reached from a post's detail screen, and opened
 * directly by route with only an address. The first case posts a recruitment through the app's
 * ApiService as a user and approves it in the server tables. It then logs in, waits for the detail
 * to load, follows the 查看地址 tap into MapActivity, and checks the camera target and the first
 * marker. The second case passes no coordinates and expects a toast and an empty map.
 */
package com.obvotix.sj.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 查看地址: a post's project address on the AMap 2D map (its tiles can't be loaded here; the map itself runs). */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void thePostDetailOpensItsAddressOnTheMap() {
        User poster = Driver.login();
        String id = post(poster, "青羊区宽窄巷子", "30.6700", "104.0530");
        Driver.login();
        Activity detail = Driver.open(ARouter.getInstance().build("/app/invite_work_detail").withString("employmentId", id));
        // The detail loads asynchronously. Waiting for tv_address to hold the posted address means
        // the tap below acts on a loaded post, whose coordinates reach the map screen.
        Driver.await(() -> detail.findViewById(R.id.tv_address) != null && "青羊区宽窄巷子".equals(text(detail, R.id.tv_address)));
        detail.findViewById(R.id.tv_look_address).performClick();

        MapActivity map = Driver.started();
        assertEquals("青羊区宽窄巷子", text(map, R.id.tv_address));
        AMap aMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // The post sent the strings "30.6700" and "104.0530". The camera target reads them as
        // 30.67 and 104.053, compared within 1e-6.
        assertEquals(30.67, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(104.053, aMap.getCameraPosition().target.longitude, 1e-6);
        // The first screen marker is the post's place, titled with its address.
        Marker marker = aMap.getMapScreenMarkers().get(0);
        assertEquals("青羊区宽窄巷子", marker.getTitle());
        assertEquals(30.67, marker.getPosition().latitude, 1e-6);
    }

    @Test
    public void anAddressWithoutCoordinatesShowsNoPlace() {
        MapActivity map = Driver.open(ARouter.getInstance().build("/app/look_address").withString("address", "锦江区春熙路"));
        assertEquals("锦江区春熙路", text(map, R.id.tv_address));
        // Without lat/lng extras the screen still shows the address text, but it reports the
        // missing location by toast and adds no marker.
        assertEquals("暂无该地址的位置信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((MapView) map.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size());
    }

    /** A post of the user with its coordinates, sent as the post form sends it and passed by the reviewer. */
    private static String post(User u, String address, String lat, String lng) {
        // Arguments follow postRecruitment's order: the address goes in twice, lat and lng go in
        // as strings, along with the poster's phone, token and id. blockingFirst waits for the
        // reply.
        ApiRetrofit.getInstance().getApiService().postRecruitment(address, null, u.phone, "赵先生", "招瓦工两名，贴砖",
                lat, lng, "android", null, null, null, Driver.store().tokenOf(u), u.idString(), "1.0",
                "101", null, address, "四川省成都市青羊区", 1, "0").blockingFirst();
        Tables tables = Server2Endpoints.tables(Driver.server());
        String id;
        // Tables are read under the Store's monitor, as the other helpers do. findFirst takes the
        // poster's first recruit, so each call needs a poster with no earlier posts.
        synchronized (Driver.store()) {
            id = String.valueOf(tables.recruits.stream().filter(r -> r.userId == u.id).findFirst().get().id);
        }
        // The post passes review before the detail opens. Its id is returned as a string for the
        // employmentId extra.
        tables.reviewRecruitment(id, true, null);
        return id;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
