/*
 * Tests the 匠人入驻 form through CraftsmenInForm helpers that fill name, avatar, type, tags, area and
 * photos and submit. The first test submits a complete form, then checks the stored card and the
 * upload count, the real-name prompt, the under-review screen and, once the card passes review,
 * its presence in the craftsmen list request. The second test submits after each field in turn to
 * see the validation messages in the order the form checks them. It then enters a different phone,
 * which needs an SMS code that must match the one the server recorded.
 */
package com.obvotix.sj.main.send.activity;

import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.mine.activity.AutonymCertificateActivity;
import com.obvotix.sj.main.mine.activity.Photos;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.time.Duration;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 匠人入驻 (/app/send_craftsmen_in): the form, its pickers and photos, and the application on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CraftsmenInActivityTest {

    /**
     * A random nick per test instance keeps the list search below from matching cards made by
     * other runs.
     */
    private final String nick = "t14匠" + new Random().nextInt(1_000_000);

    @Test
    public void settlingInPutsMyCardInTheCraftsmenList() throws Exception {
        User me = Driver.login();
        CraftsmenInActivity a = CraftsmenInForm.open();
        ((EditText) a.findViewById(R.id.et_name)).setText(nick);
        CraftsmenInForm.avatar(a, me);
        CraftsmenInForm.type(a, "瓦工", "砌墙");
        CraftsmenInForm.tag(a, "防水");
        CraftsmenInForm.tag(a, "砌墙");
        // The chosen tags are joined with "/" in the order the screen keeps them, so either order
        // is accepted.
        assertTrue(text(a, R.id.tv_scene).matches("防水/砌墙|砌墙/防水"));
        assertTrue(((View) Photos.found(a.findViewById(R.id.tf_scene), "防水").get(0).getParent()).isSelected());
        // An untouched tag stays unselected; the selection sits on the text's parent view.
        assertTrue(!((View) Photos.found(a.findViewById(R.id.tf_scene), "墙地砖铺贴").get(0).getParent()).isSelected());
        CraftsmenInForm.area(a);
        assertEquals("四川省成都市锦江区", text(a, R.id.tv_area));
        CraftsmenInForm.photos(a, 3);
        ((EditText) a.findViewById(R.id.et_service_body)).setText("铺砖十年，包工包料");
        CraftsmenInForm.confirm(a);
        Driver.await(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Driver.store()) {
            Tables.Card card = Photos.tables().cardOf(me.id);
            assertEquals(nick, card.nickName);
            assertEquals("101", card.workerId);
            assertEquals("四川省成都市锦江区", card.cfdataArea);
            assertEquals(3, card.servicePhoto.size());
            // The stored labels join the same tags with a comma instead of the screen's slash.
            assertTrue(card.labels.matches("防水,砌墙|砌墙,防水"));
            // A new application is stored with examinState "0", the state the review call below
            // changes.
            assertEquals("0", card.examinState);
        }
        // Four uploads: the avatar and the three service photos.
        assertEquals(4, Photos.uploads(me));
        // without a real-name certification the screen offers it, as the code opens it (type 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("去认证", text(prompt.findViewById(R.id.ok)));
        prompt.findViewById(R.id.ok).performClick();
        AutonymCertificateActivity autonym = Driver.started();
        assertEquals(View.VISIBLE, autonym.findViewById(R.id.ll_personal).getVisibility());
        // Offering the certification also closes the form.
        assertTrue(a.isFinishing());
        // while the card is under review the screen says so instead of the form
        CraftsmenInActivity again = Driver.open("/app/send_craftsmen_in");
        Driver.await(() -> again.findViewById(R.id.ll_examine).isShown());
        assertEquals("入驻信息审核中，请耐心等待", text(again, R.id.tv_examine_content));

        Photos.tables().reviewSettleIn(me.idString(), true, null);
        // the craftsmen tab's request: its first page in 成都市 with the name searched
        List<CraftWorkerBean> list = ApiRetrofit.getInstance().getApiService()
                .getCraftsmanList(1, 10, nick, "", "成都市", 1, null).blockingFirst().getData();
        // The unique nick means exactly one card can match in 成都市.
        assertEquals(1, list.size());
        assertEquals(nick, list.get(0).getNickName());
        assertEquals("瓦工", list.get(0).getWorkerName());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreStopped() throws Exception {
        User me = Driver.login();
        CraftsmenInActivity a = CraftsmenInForm.open();
        // The scene picker needs a worker type first, so it is refused before anything else is
        // filled.
        tap(a.findViewById(R.id.ll_scene));
        assertEquals("请先选择工种", ShadowToast.getTextOfLatestToast());
        // Each refused call submits the form as it stands, and each field is then filled in the
        // order the messages come.
        CraftsmenInForm.refused(a, "请输入姓名");
        ((EditText) a.findViewById(R.id.et_name)).setText(nick);
        CraftsmenInForm.refused(a, "请上传头像");
        CraftsmenInForm.avatar(a, me);
        CraftsmenInForm.refused(a, "请选择工种");
        CraftsmenInForm.type(a, "木工", "吊顶");
        CraftsmenInForm.refused(a, "请选择擅长场景");
        CraftsmenInForm.tag(a, "吊顶");
        CraftsmenInForm.refused(a, "请选择区域");
        CraftsmenInForm.area(a);
        CraftsmenInForm.photos(a, 2);
        // Two photos are not enough: the form needs at least three service photos.
        CraftsmenInForm.refused(a, "请上传至少3张业务场景");
        CraftsmenInForm.photos(a, 3);
        CraftsmenInForm.refused(a, "请填写基础信息，方便雇主了解");
        ((EditText) a.findViewById(R.id.et_service_body)).setText("木作吊顶");

        // another phone than the account's needs its SMS code, and the right one
        String phone = Driver.newPhone();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        // The code row appears because the phone differs from the account's.
        assertTrue(a.findViewById(R.id.ll_code).isShown());
        CraftsmenInForm.refused(a, "请输入手机验证码");
        tap(a.findViewById(R.id.tv_get_code));
        // A disabled button means the code request was sent and its countdown started.
        Driver.await(() -> !a.findViewById(R.id.tv_get_code).isEnabled());
        String code;
        synchronized (Driver.store()) {
            // The newest SMS record in the store holds the code just sent to this phone.
            code = Driver.store().sms.get(Driver.store().sms.size() - 1).code;
        }
        ((EditText) a.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        CraftsmenInForm.confirm(a);
        Driver.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Driver.store()) {
            // The wrong code stops the application before any card is stored.
            assertNull(Photos.tables().cardOf(me.id));
        }
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        CraftsmenInForm.confirm(a);
        Driver.await(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Driver.store()) {
            // The card keeps the phone entered on the form, not the account's.
            assertEquals(phone, Photos.tables().cardOf(me.id).userPhone);
        }
    }
}
