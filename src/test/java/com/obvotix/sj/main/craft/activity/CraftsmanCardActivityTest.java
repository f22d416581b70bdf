/*
 * Tests a craftsman's card: the fields, labels, photos, projects and comments it shows, collecting
 * him, calling him, and the craftsmen it recommends. Each case builds its craftsmen through
 * Craftsmen before logging in, opens the card by route, and waits for loaded text before
 * asserting. The collect and call helpers then check the server tables under the Store's monitor
 * for the row the action should leave.
 */
package com.obvotix.sj.main.craft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obvotix.sj.main.craft.Shown.rows;
import static com.obvotix.sj.main.craft.Shown.text;
import static com.obvotix.sj.main.craft.Shown.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.ui.PicDisPlayActivity;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A craftsman's card (/app/craftman_card): what it shows, collecting him, calling him, the craftsmen it recommends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class CraftsmanCardActivityTest {

    /**
     * A random suffix keeps the names this test looks for unique to it.
     */
    private final String nick = "t10王" + new Random().nextInt(1_000_000);
    /**
     * Two photo URLs from the Store; later checks look only at their file names.
     */
    private final String photo1 = Store.fileUrl("poster_1.png");
    private final String photo2 = Store.fileUrl("banner_craft.png");

    @Test
    public void showsFieldsLabelsPhotosProjectsAndComments() {
        User c = Craftsmen.settleIn(nick, "101", "四川省成都市武侯区", "墙地砖铺贴,防水", null, photo1, photo2);
        Craftsmen.project(c, "锦江小区翻新", "成都市锦江区", photo1);
        Craftsmen.project(c, "武侯别墅水电", "成都市武侯区");
        Craftsmen.comment(c, "准时到场");
        Craftsmen.comment(c, "活干得很细致");
        Driver.login();
        CraftsmanCardActivity card = open(c);
        // The card shows the second comment, and a watch count ending in 次 marks the view counter
        // as loaded.
        Driver.await(() -> "活干得很细致".equals(text(card, R.id.tv_comment_content)) && text(card, R.id.tv_watch_num).endsWith("次"));

        assertEquals(nick, text(card, R.id.tv_nickname));
        assertEquals("瓦工", text(card, R.id.tv_worker_name));
        assertEquals("四川省成都市武侯区", text(card, R.id.tv_area));
        assertEquals(nick + "的服务介绍", text(card, R.id.tv_service_introduce));
        assertTrue(text(card, R.id.tv_join_days).startsWith("已入驻"));
        // The comma-separated labels from settleIn come back as one tag each, in order.
        assertEquals(Arrays.asList("墙地砖铺贴", "防水"), texts(card.findViewById(R.id.tf_special_scene)));
        // Two comments give 用户评论（2）, with full-width brackets.
        assertEquals("用户评论（2）", text(card, R.id.tv_comment_num));
        // Before expanding, only 武侯别墅水电 is listed. The more link then shows both projects and
        // changes its text to 收起项目经验.
        assertEquals(Arrays.asList("武侯别墅水电"), rows(card.findViewById(R.id.rv_project_experience), R.id.tv_title));
        card.findViewById(R.id.tv_more_experience).performClick();
        Driver.await(() -> rows(card.findViewById(R.id.rv_project_experience), R.id.tv_title).size() == 2);
        assertEquals("收起项目经验", text(card, R.id.tv_more_experience));

        RecyclerView photos = card.findViewById(R.id.rv_service_photo);
        // Both service photos are rows of the list.
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        PicDisPlayActivity pictures = Driver.started();
        // Tapping the second photo opens the viewer at position 1, with an album string that holds
        // its URL.
        assertEquals(1, pictures.getIntent().getIntExtra("position", -1));
        assertTrue(pictures.getIntent().getStringExtra("albums").contains("banner_craft.png"));
    }

    @Test
    public void collectingPutsHimInTheCollectionAndTapAgainTakesHimOut() {
        User c = Craftsmen.settleIn(nick, "301", "四川省成都市锦江区", "日常保洁", null);
        User me = Driver.login();
        CraftsmanCardActivity card = open(c);
        Driver.await(() -> nick.equals(text(card, R.id.tv_nickname)) && text(card, R.id.tv_watch_num).endsWith("次"));
        // Not yet collected, so the status reads 收藏.
        assertEquals("收藏", text(card, R.id.tv_collect_status));

        card.findViewById(R.id.ll_collect).performClick();
        Driver.await(() -> "取消收藏".equals(text(card, R.id.tv_collect_status)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The first tap leaves a matching collect row in the server tables, and the second removes
        // it.
        assertNotNull(collect(me, c));

        card.findViewById(R.id.ll_collect).performClick();
        Driver.await(() -> "收藏".equals(text(card, R.id.tv_collect_status)));
        assertNull(collect(me, c));
    }

    @Test
    public void callingRecordsTheCallAndDialsHisNumber() {
        User c = Craftsmen.settleIn(nick, "103", "四川省成都市成华区", "电路改造", null);
        User me = Driver.login();
        synchronized (Driver.store()) {
            // Three beans. One call spends one, leaving the 2 asserted below.
            me.beans = 3;
        }
        // CALL_PHONE is granted beforehand. The test expects the dial intent with no permission
        // step in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CraftsmanCardActivity card = open(c);
        Driver.await(() -> nick.equals(text(card, R.id.tv_nickname)));

        confirmCall(card);
        // The dial starts asynchronously. peek polls without taking the intent, and get then takes
        // it.
        Driver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + c.phone, dial.getDataString());
        assertNotNull(call(me, c));
        synchronized (Driver.store()) {
            assertEquals(2, me.beans);
        }
    }

    @Test
    public void callWithoutBeansOffersBeansAndAGuestIsSentToLogin() {
        User c = Craftsmen.settleIn(nick, "401", "四川省成都市金牛区", "空调维修", null);
        // No beans are set for this user, so confirming leads to the 匠豆不足 dialog and no call
        // record.
        User me = Driver.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CraftsmanCardActivity card = open(c);
        Driver.await(() -> nick.equals(text(card, R.id.tv_nickname)));
        confirmCall(card);
        Driver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("匠豆不足"));
        assertNull(call(me, c));

        // Without a token, the same tap is a guest's and opens LoginActivity.
        Hawk.delete("token");
        card.findViewById(R.id.ll_call_up).performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
    }

    @Test
    public void recommendsCraftsmenNearestFirst() {
        // A city unique to this test, stored under Hawk's city key, limits the recommendations to
        // its three craftsmen.
        String city = nick + "市";
        // the app's location falls back to 30.552243,104.063014 (no GPS here)
        Craftsmen.settleIn(nick + "远", "101", city + "东区", "防水", "30.75,104.063014");
        Craftsmen.settleIn(nick + "近", "101", city + "西区", "防水", "30.56,104.063014");
        User mid = Craftsmen.settleIn(nick + "中", "101", city + "南区", "防水", "30.60,104.063014");
        Driver.login();
        Hawk.put("city", city);
        CraftsmanCardActivity card = open(mid);
        RecyclerView list = card.findViewById(R.id.rv_recommend_craftsman);
        // The list includes the card's own craftsman, so three rows are expected.
        Driver.await(() -> rows(list, R.id.tv_nick).size() == 3);
        assertEquals(Arrays.asList(nick + "近", nick + "中", nick + "远"), rows(list, R.id.tv_nick));
        List<String> km = rows(list, R.id.tv_service_distance);
        assertEquals(3, km.size());
        // The nearest, under 1 km, is shown in metres. The farthest, about 22 km, is in km and
        // starts with 2.
        assertTrue(km.get(0), km.get(0).endsWith("m") && !km.get(0).endsWith("km"));
        assertTrue(km.get(2), km.get(2).startsWith("2") && km.get(2).endsWith("km"));
    }

    private static CraftsmanCardActivity open(User craftsman) {
        return Driver.open(ARouter.getInstance().build("/app/craftman_card").withString("userId", craftsman.idString()));
    }

    /** Taps 打电话 and 拨打 in the dialog that asks. */
    private static void confirmCall(CraftsmanCardActivity card) {
        card.findViewById(R.id.ll_call_up).performClick();
        // The call dialog is added with an empty tag, which is how it is found here.
        Driver.await(() -> card.getSupportFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_ring_call).performClick();
    }

    private static Tables.Collect collect(User me, User c) {
        synchronized (Driver.store()) {
            // Matches a type 1 collect from me to the craftsman, or gives null when there is none.
            for (Tables.Collect k : Craftsmen.tables().collects) if (k.userId == me.id && k.type == 1 && k.targetId == c.id) return k;
        }
        return null;
    }

    private static Tables.CallRecord call(User me, User c) {
        synchronized (Driver.store()) {
            // Any call record from me to this craftsman, or null when there is none.
            for (Tables.CallRecord k : Craftsmen.tables().calls) if (k.callerId == me.id && k.calleeId == c.id) return k;
        }
        return null;
    }
}
