/*
 * Shared helpers for the job-post tests. The form helpers drive the real UI: the worker sheet, a
 * gallery pick answered with a PNG the test writes, and the address screen, whose failing AMap
 * requests are awaited by counting toasts before nearby() and page() inject a location and POI
 * results through the screen's callbacks. myPost creates and approves a post through the app's own
 * API, and newest reads it back from the server's tables under the store lock. The static
 * click-time guard is reset after each refusal so following taps register.
 */
package com.obvotix.sj.main.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.lib_net.BaseResponse;
import com.example.lib_utils.app.FastClickUtil;
import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job post tests share: filling the post form as a user does (the worker chooser, a photo from the
 * gallery, the address screen), AMap's answers handed to the address screen, and the posts on the stand-in.
 */
final class PostForm {

    /** A 4x4 PNG, as a photo picked from the gallery. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGMwmPAAjhiI4wAAmVIaASmG74UAAAAASUVORK5CYII=";

    private PostForm() {
    }

    /** The permissions the address field and the gallery ask for, as a user grants them. */
    static void grantPermissions() {
        // Granted on the shadow application, so the app's permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Picks the worker in the chooser the screen's worker field opens. */
    static void chooseWorker(FragmentActivity screen, String worker) {
        screen.findViewById(R.id.tv_worker_name).performClick();
        // Waits until the fragment is attached, its Dialog exists and the worker's text is
        // rendered, since the sheet appears asynchronously.
        Driver.await(() -> {
            DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SelectWorkerDialog");
            return d != null && d.getDialog() != null && !found(d.getDialog().getWindow().getDecorView(), worker).isEmpty();
        });
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SelectWorkerDialog")).getDialog().getWindow().getDecorView();
        ((View) found(sheet, worker).get(0).getParent()).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        // contains rather than equals, since the field may list several workers, such as 木工 added
        // to 瓦工.
        Driver.await(() -> text(screen, R.id.tv_worker_name).contains(worker));
    }

    /** Adds a photo through 相册 as the gallery hands it back (a PNG file the test writes); returns the file. */
    static File pickPhoto(Activity screen) throws IOException {
        // nanoTime in the name keeps files from repeated picks apart in the cache directory.
        File photo = new File(screen.getCacheDir(), "site" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        ImageSelView photos = screen.findViewById(R.id.image_sel_view);
        // The add slot is the child at index before, right after the existing images; with no
        // photos it is child 0.
        int before = photos.getImgUris().size();
        Driver.await(() -> photos.getChildCount() > before);
        photos.getChildAt(before).findViewById(R.id.sel_btn).performClick();
        Driver.await(() -> ShadowDialog.getLatestDialog() != null && !found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").isEmpty());
        found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").get(0).performClick();
        // The same intent must be the next started activity and the next for-result start, proving
        // the gallery was started for a result.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(pick, shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers with RESULT_OK and the written file's URI, as the gallery does.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One more image URI means the screen accepted the result.
        Driver.await(() -> photos.getImgUris().size() == before + 1);
        return photo;
    }

    /** Opens the address screen from the form's address field and confirms the place found there. */
    static void chooseAddress(Activity screen, String city, String place) {
        screen.findViewById(R.id.et_address).performClick();
        LocationActivity location = Driver.started();
        nearby(location, city, place);
        location.findViewById(R.id.tv_sure).performClick();
        Driver.await(location::isFinishing);
    }

    /**
     * Lets the real location and nearby search of the address screen fail (no AMap server here), then gives it
     * a fix in the city and the nearby places (100 m apart) as AMap would; returns when the list shows them.
     */
    static void nearby(LocationActivity screen, String city, String... places) {
        int before = ShadowToast.shownToastCount();
        // First the location request fails with one toast.
        awaitToasts(before + 1);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setCity(city);
        fix.setStreet("人民路");
        fix.setLatitude(30.65);
        fix.setLongitude(104.07);
        screen.onLocationChanged(fix);
        // The nearby search that the fix triggers fails with a second toast before the results are
        // injected.
        awaitToasts(before + 2);
        // One page of one, so the screen has nothing more to load.
        page(screen, city, 1, 1, places);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for every row and for the last place's name, so the whole list has rendered.
        Driver.await(() -> list.getChildCount() == places.length && shows(list, places.length - 1, places[places.length - 1]));
    }

    /** Gives the address screen one page (of that many, 20 places a page) of the nearby search as AMap would. */
    static void page(LocationActivity screen, String city, int page, int pages, String... places) {
        // Keyword 人民路 matches the street set on the fix in nearby.
        PoiSearch.Query query = new PoiSearch.Query("人民路", "", city);
        query.setPageSize(20);
        query.setPageNum(page);
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < places.length; i++) {
            // Place i gets id "B" + i, latitude 30.65 + i * 0.001 and distance 100 + i * 100 m, so
            // places are 100 m apart and the second shows 200m.
            PoiItem poi = new PoiItem("B" + i, new LatLonPoint(30.65 + i * 0.001, 104.07), places[i], "人民路" + (i + 1) + "号");
            poi.setProvinceName("四川省");
            poi.setCityName(city);
            poi.setAdName("锦江区");
            poi.setDistance(100 + i * 100);
            pois.add(poi);
        }
        // The total of 20 * pages tells the screen how many pages exist, for example 3 pages give
        // 60 places.
        screen.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 20 * pages, pois), AMapException.CODE_AMAP_SUCCESS);
    }

    /** Runs the main looper, its clock going on, until that many toasts were shown (AMap's answers take time). */
    static void awaitToasts(int count) {
        // The deadline is wall-clock time; the looper's clock is moved on 100 ms each round so
        // delayed posts and AMap's answers can run.
        long end = System.currentTimeMillis() + 20_000;
        while (ShadowToast.shownToastCount() < count) {
            assertTrue("AMap did not answer in 20 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Driver.await(() -> true);
        }
    }

    /** Whether that row of the address list shows the place. */
    static boolean shows(RecyclerView list, int row, String place) {
        // Rows beyond the attached children count as not showing instead of throwing.
        TextView name = row < list.getChildCount() ? list.getChildAt(row).findViewById(R.id.tv_address_location) : null;
        return name != null && place.equals(name.getText().toString());
    }

    /** Taps the form's confirm button and expects that refusal. */
    static void confirm(Activity screen, String refusal) {
        screen.findViewById(R.id.tv_confirm).performClick();
        Driver.await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        // Cleared after every refusal so the next confirm tap is not dropped as too quick.
        resetFastClick();
    }

    /** A post of the logged-in user as the app sends it, passed by the stand-in's reviewer. */
    static Tables.Recruit myPost(User me, String text, String workerId, String address) {
        // Sends the post through the app's own API service with the user's token; a nonzero code
        // fails the test with the server's message.
        BaseResponse<?> r = ApiRetrofit.getInstance().getApiService().postRecruitment(address, null, me.phone, "李先生", text,
                "30.65", "104.07", "android", null, null, null, Driver.store().tokenOf(me), me.idString(), "1.0",
                workerId, null, address, "四川省成都市锦江区", 1, "0").blockingFirst();
        assertEquals(r.getMsg(), 0, r.getCode());
        Tables.Recruit post = newest(me);
        // Approves the post at once, so callers start from a reviewed post.
        Server2Endpoints.tables(Driver.server()).reviewRecruitment(String.valueOf(post.id), true, null);
        return post;
    }

    /** The user's newest post on the stand-in, or null. */
    static Tables.Recruit newest(User u) {
        Tables.Recruit last = null;
        synchronized (Driver.store()) {
            // The last matching recruit in table order wins; with none the result stays null.
            for (Tables.Recruit r : Server2Endpoints.tables(Driver.server()).recruits) if (r.userId == u.id) last = r;
        }
        return last;
    }

    /** FastClickUtil keeps the last click time statically, while the clock starts again with each test. */
    static void resetFastClick() {
        try {
            java.lang.reflect.Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * findViewsWithText matches text that contains the string, ignoring case, so callers needing
     * an exact match compare again.
     */
    static ArrayList<View> found(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView or a subclass such as EditText, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
