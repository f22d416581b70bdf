/*
 * Drives the craftsmen sign-up screen the way a user would. open() seeds the province list and
 * clears the worker sheet's static selection, then launches the screen by its route. Each other
 * helper fills one field through the screen's own pickers. Picker results are injected by tapping
 * the opener and then calling the listener PictureSelector left in its static config, so that
 * listener has to be set by the tap itself. Callers open first, fill fields, then call confirm or
 * refused, which let queued main-thread work run before tapping submit.
 */
package com.obvotix.sj.main.send.activity;

import static com.obvotix.sj.main.mine.activity.Photos.found;
import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.mine.activity.Photos;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 匠人入驻 form filled in as a user does: its pickers (PictureSelector, the worker sheet, the city chooser). */
final class CraftsmenInForm {

    private CraftsmenInForm() {
    }


    static CraftsmenInActivity open() {
        Photos.grantStorage();
        // the provinces the main screen stores for the city choosers
        Hawk.put("city_list", new Gson().toJson(ApiRetrofit.getInstance().getApiService().getCityList().blockingFirst().getData()));
        // mSelectChildList is static, so a worker chosen in an earlier test would otherwise open
        // the sheet already checked.
        SelectWorkerDialog.mSelectChildList.clear();
        CraftsmenInActivity a = Driver.open("/app/send_craftsmen_in");
        // Returns only once the root layout is shown, so callers can find and tap the form's
        // views.
        Driver.await(() -> a.findViewById(R.id.rl_parent).isShown());
        return a;
    }

    static void confirm(CraftsmenInActivity a) {
        // Two seconds of looper time let delayed posts run before the tap, so the toast read
        // afterwards comes from this submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(a.findViewById(R.id.tv_confirm));
    }

    static void refused(CraftsmenInActivity a, String toast) {
        confirm(a);
        // The refusal is read from the latest toast, so the text passed must be the exact toast
        // the screen shows.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The avatar: picked (and cropped) in PictureSelector, then uploaded at once. */
    static void avatar(CraftsmenInActivity a, User me) throws Exception {
        LocalMedia m = new LocalMedia();
        // Only the cut path is set, matching a pick that went through cropping.
        m.setCutPath(Photos.image("avatar").getPath());
        pick(a.findViewById(R.id.iv_avatar), m);
        // Waits for the server to answer before counting; exactly one upload for me means the
        // avatar was sent once.
        Photos.awaitAnswered();
        assertEquals(1, Photos.uploads(me));
    }

    /** n business photos picked (compressed) in PictureSelector. */
    static void photos(CraftsmenInActivity a, int n) throws Exception {
        LocalMedia[] picked = new LocalMedia[n];
        for (int i = 0; i < n; i++) {
            picked[i] = new LocalMedia();
            // Each picked photo carries only a compressed path, matching a compressed pick.
            picked[i].setCompressPath(Photos.image("work").getPath());
        }
        pick(a.findViewById(R.id.sel_btn), picked);
    }

    /**
     * Taps a view that opens PictureSelector and hands its callback the picked files, as the picker does in
     * callback mode. Its double-tap guard is static: one of an earlier test is cleared first.
     */
    static void pick(View opener, LocalMedia... picked) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Clearing the listener first makes the assertNotNull below prove that this tap opened the
        // picker, not an earlier one.
        PictureSelectionConfig.listener = null;
        tap(opener);
        assertNotNull("no picker was opened", PictureSelectionConfig.listener);
        List<LocalMedia> result = new ArrayList<>();
        // The varargs array is copied into a list because onResult takes a List.
        for (LocalMedia m : picked) result.add(m);
        PictureSelectionConfig.listener.onResult(result);
        // Idles the main looper so the work the result posts has run before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 工种: the worker chosen in the sheet; its labels then load. */
    static void type(CraftsmenInActivity a, String worker, String aLabel) {
        tap(a.findViewById(R.id.ll_type));
        // The sheet is a DialogFragment found by its tag, so rows are searched in its window's
        // decor view, not in the activity's.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectWorkerDialog");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        ViewPager pager = sheet.findViewById(R.id.view_pager);
        List<View> rows = new ArrayList<>();
        Driver.await(() -> {
            // Scans only visible RecyclerViews on the pager's pages and stops after the first page
            // with a match. found matches any text containing the worker, so the equals check
            // keeps 木工 from also picking a longer name that contains it.
            for (int p = 0; p < pager.getChildCount() && rows.isEmpty(); p++) {
                RecyclerView list = pager.getChildAt(p).findViewById(R.id.recyclerView);
                if (list == null || !list.isShown()) continue;
                for (View v : found(list, worker)) if (worker.equals(text(v))) rows.add((View) v.getParent());
            }
            return !rows.isEmpty();
        });
        // The matched text's parent, the row, is clicked, then the sheet's own confirm.
        rows.get(0).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        // The worker's labels have loaded once aLabel appears exactly once in the tag layout.
        Driver.await(() -> found(a.findViewById(R.id.tf_scene), aLabel).size() == 1);
        assertEquals(worker, text(a, R.id.tv_type));
    }

    static void tag(CraftsmenInActivity a, String label) {
        // The loop below climbs from the label's text view to the nearest ancestor with a click
        // listener, since the tag layout may put the listener on a wrapper.
        View v = found(a.findViewById(R.id.tf_scene), label).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** 服务区域: the city chooser confirmed at its first province, city and district. */
    static void area(CraftsmenInActivity a) {
        tap(a.findViewById(R.id.ll_area));
        // Taps the first 确定 in the latest dialog without moving any wheel, so the first province,
        // city and district stay selected.
        tap(found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").get(0));
    }
}
