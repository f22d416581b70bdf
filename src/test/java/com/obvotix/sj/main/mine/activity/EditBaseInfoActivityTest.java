/*
 * Drives the base-info edit screen end to end and checks what the server saved. openAsCraftsman
 * submits a settle-in application through the app's own API service, approves it on the server
 * tables, and stores the city list in Hawk for the area chooser. It then opens the screen and
 * waits until both the card and its label tags have loaded. The tests work the worker-type sheet,
 * the label tags, the area dialog and the phone-code row through real clicks, then read the card
 * back under the store lock. The main looper is idled after clicks because dialogs, fragments and
 * list updates are posted rather than run at once.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.lib_net.BaseResponse;
import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 基础信息编辑 (/app/edit_base_info, from the craftsman card): the card's fields, choosers and a new phone's code. */
@RunWith(RobolectricTestRunner.class)
public class EditBaseInfoActivityTest {

    /**
     * Reads the text of a TextView by id; a view of another type throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Collects every view under root whose displayed text contains the given text; the list is
     * empty when nothing matches.
     */
    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    /** Clicks the clickable view that holds the text. */
    private static void tap(View root, String text) {
        // get(0) throws if the text is absent, and the loop climbs from the text view to the first
        // ancestor with a click listener, since tags and menu entries sit inside clickable
        // containers.
        View v = found(root, text).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs the work the click posted, such as a dialog showing or an adapter
        // refreshing, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Tables.Card card(User me) {
        // The card is read while holding the store's monitor, so it does not interleave with other
        // code that locks the same store.
        synchronized (Driver.store()) {
            return Server2Endpoints.tables(Driver.server()).cardOf(me.id);
        }
    }

    /** A craftsman (瓦工 in 北京, labels 防水 and 砌墙, three photos) whose card passed review, on his edit screen. */
    private static EditBaseInfoActivity openAsCraftsman(User me) {
        // Three uploaded files joined by commas make the service-photo list; the first test later
        // expects all three to survive an edit.
        String photos = Store.fileUrl("poster_1.png") + "," + Store.fileUrl("poster_2.png") + "," + Store.fileUrl("poster_3.png");
        BaseResponse<?> r = ApiRetrofit.getInstance().getApiService().applySettleIn("北京市北京市朝阳区", "10102,10103", "铺砖十年",
                photos, "0", "王师傅", me.idString(), me.phone, Store.fileUrl("head_helper.png"), "101", "", 0, null).blockingFirst();
        // Code 0 means the application was accepted; the server's message becomes the failure text
        // otherwise.
        assertEquals(r.getMsg(), 0, r.getCode());
        // Approval is required before the edit screen loads this user as a passed craftsman.
        Server2Endpoints.tables(Driver.server()).reviewSettleIn(me.idString(), true, null);
        // the provinces the main screen stores for the city choosers
        Hawk.put("city_list", new Gson().toJson(ApiRetrofit.getInstance().getApiService().getCityList().blockingFirst().getData()));
        // mSelectChildList is static, so picks left by an earlier test would otherwise carry into
        // this one.
        SelectWorkerDialog.mSelectChildList.clear();
        EditBaseInfoActivity edit = Driver.open("/app/edit_base_info");
        // Waiting on both the name and a tag ensures the card fields and the label tags are in
        // place before the asserts.
        Driver.await(() -> "王师傅".equals(text(edit, R.id.et_name)) && !found(edit.findViewById(R.id.tf_scene), "砌墙").isEmpty());
        assertEquals("瓦工", text(edit, R.id.tv_worker_type));
        // Chosen labels are shown joined by "/", while the server stores their names joined by
        // ",".
        assertEquals("防水/砌墙", text(edit, R.id.tv_scene));
        assertEquals("北京市北京市朝阳区", text(edit, R.id.tv_area));
        assertEquals(me.phone, text(edit, R.id.et_phone));
        // The code row stays hidden while the phone equals the card's phone.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_code).getVisibility());
        return edit;
    }

    private static void confirm(EditBaseInfoActivity edit) {
        // The one-second idle lets delayed main-thread work run before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aNewWorkerTypeLabelAreaAndIntroductionAreSaved() {
        User me = Driver.login();
        EditBaseInfoActivity edit = openAsCraftsman(me);

        edit.findViewById(R.id.ll_worker_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("SelectWorkerDialog");
        assertNotNull(sheet);
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        // The sheet fills its worker types asynchronously, so the test waits for 木工 before tapping
        // it.
        Driver.await(() -> !found(sheetView, "木工").isEmpty());
        tap(sheetView, "木工");
        sheetView.findViewById(R.id.tv_confirm).performClick();
        // After the sheet confirms 木工, the tags switch to that type's labels and earlier picks are
        // cleared, as the empty tv_scene shows.
        Driver.await(() -> !found(edit.findViewById(R.id.tf_scene), "吊顶").isEmpty());
        assertEquals("木工", text(edit, R.id.tv_worker_type));
        assertEquals("", text(edit, R.id.tv_scene));
        tap(edit.findViewById(R.id.tf_scene), "吊顶");
        tap(edit.findViewById(R.id.tf_scene), "柜体制作");
        assertEquals("吊顶/柜体制作", text(edit, R.id.tv_scene));

        edit.findViewById(R.id.ll_area).performClick();
        // Confirming the area dialog without scrolling takes its default entry, which is
        // 四川省成都市锦江区.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("四川省成都市锦江区", text(edit, R.id.tv_area));
        ((EditText) edit.findViewById(R.id.et_service_body)).setText("吊顶隔断，十五年经验");
        confirm(edit);

        // The screen finishes only when the save succeeds.
        Driver.await(edit::isFinishing);
        Tables.Card card = card(me);
        synchronized (Driver.store()) {
            // 木工 is saved as worker id 102 and its labels 吊顶 and 柜体制作 as 10201,10202, and
            // examinState reads "0" after the edit.
            assertEquals("102", card.workerId);
            assertEquals("10201,10202", card.cfdataLabel);
            assertEquals("吊顶,柜体制作", card.labels);
            assertEquals("四川省成都市锦江区", card.cfdataArea);
            assertEquals("吊顶隔断，十五年经验", card.cfdataServerIntroduce);
            assertEquals(3, card.servicePhoto.size());
            assertEquals("0", card.examinState);
        }
        // on reopening, both tags show as chosen
        EditBaseInfoActivity again = Driver.open("/app/edit_base_info");
        Driver.await(() -> !found(again.findViewById(R.id.tf_scene), "柜体制作").isEmpty());
        for (String tag : new String[] {"吊顶", "柜体制作"}) {
            // A tag's selected state is held on the parent of its text view.
            assertTrue(((View) found(again.findViewById(R.id.tf_scene), tag).get(0).getParent()).isSelected());
        }
    }

    @Test
    public void aNewPhoneIsSavedOnlyWithItsCode() {
        User me = Driver.login();
        EditBaseInfoActivity edit = openAsCraftsman(me);
        String phone = Driver.newPhone();
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        // The code row appears as soon as the entered phone differs from the card's.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_code).getVisibility());
        confirm(edit);
        // Confirming without a code is refused with a toast and no request.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_get_code).performClick();
        // The disabled send button shows the code request went through.
        Driver.await(() -> !edit.findViewById(R.id.tv_get_code).isEnabled());
        String code = Driver.store().smsCode(phone, 9);
        ((EditText) edit.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        confirm(edit);
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        synchronized (Driver.store()) {
            // A wrong code leaves the stored phone unchanged and keeps the screen open.
            assertEquals(me.phone, card(me).userPhone);
        }

        ((EditText) edit.findViewById(R.id.et_code)).setText(code);
        confirm(edit);
        Driver.await(edit::isFinishing);
        synchronized (Driver.store()) {
            assertEquals(phone, card(me).userPhone);
        }
    }
}
