/*
 * Checks the certification screen. Opened without a type it shows the personal real-name form.
 * With type 2 it shows the company form, whose record the store keeps under kind 3. Each photo is
 * taken or picked through the screen's popup and uploaded at once. The tests wait for the photo
 * result and the server's answer, then count the user's uploads. Submitting stores a certificate
 * with status "0" and shows the review panel. A review on the server's tables changes what a
 * reopened screen shows. The form checks that run in the app are walked in order, and a malformed
 * ID number is refused by the server.
 */
package com.obvotix.sj.main.mine.activity;

import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 认证中心 (/app/autonym_certificate): real-name (no type, as the mine tab and the card open it) and company (type 2). */
@RunWith(RobolectricTestRunner.class)
public class AutonymCertificateActivityTest {

    /**
     * A random suffix keeps the names this test stores unique in the shared store.
     */
    private final String tok = "t14实名" + new Random().nextInt(1_000_000);

    @Test
    public void aRealNameCertificationIsStoredAndShowsItsReviewState() throws Exception {
        User me = Driver.login();
        Photos.grantStorage();
        AutonymCertificateActivity a = Driver.open("/app/autonym_certificate");
        // The form loads asynchronously; a user with nothing submitted sees the personal form
        // without the review panel.
        Driver.await(() -> a.findViewById(R.id.ll_personal).isShown());
        assertFalse(a.findViewById(R.id.ll_examine).isShown());
        ((EditText) a.findViewById(R.id.et_name)).setText(tok);
        ((EditText) a.findViewById(R.id.et_id_number)).setText("51010419900101123x");
        // each ID photo is taken or picked in the popup and uploaded at once
        photo(a, R.id.iv_id_front, "拍照");
        Photos.cameraTakes(a);
        // Waits for the photo result to reach the screen and then for the upload to be answered,
        // before counting uploads.
        Photos.awaitTaken();
        Photos.awaitAnswered();
        assertEquals(1, Photos.uploads(me));
        photo(a, R.id.iv_id_back, "从相册选择");
        Photos.galleryPicks(a, Photos.image("idback"));
        Photos.awaitTaken();
        Photos.awaitAnswered();
        assertEquals(2, Photos.uploads(me));
        tap(a.findViewById(R.id.tv_commit));
        Driver.await(() -> a.findViewById(R.id.ll_examine).isShown());
        assertEquals("您提交的认证信息正在审核中，请耐心等待", text(a, R.id.tv_examine_content));
        assertFalse(a.findViewById(R.id.ll_personal).isShown());
        assertFalse(a.findViewById(R.id.tv_commit).isShown());
        synchronized (Driver.store()) {
            Tables.Certificate c = Photos.tables().certificate(me.id, 1);
            // Status "0" marks a submitted certificate still under review.
            assertEquals("0", c.status);
            assertEquals(tok, c.name);
            // The number is stored with its final x upper-cased.
            assertEquals("51010419900101123X", c.number);
            // The front photo came from the camera and may be stored with either extension; the
            // back came from a gallery image.
            assertTrue(c.picture.endsWith(".jpg") || c.picture.endsWith(".png"));
            assertTrue(c.pictureBack.endsWith(".png"));
        }

        // Passes the real-name certification on the server, so a reopened screen shows the passed
        // state.
        Photos.tables().reviewCertificate(me.idString(), 1, true, null);
        AutonymCertificateActivity passed = Driver.open("/app/autonym_certificate");
        Driver.await(() -> "您提交的认证信息已审核通过".equals(text(passed, R.id.tv_examine_content)));
        assertFalse(passed.findViewById(R.id.ll_personal).isShown());
        Driver.await(() -> tok.equals(text(passed, R.id.et_name)));
        // After a pass the name field shows the stored name and can no longer be edited.
        assertFalse(passed.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void theCompanyFormStopsEmptyFieldsAndIsStored() throws Exception {
        User me = Driver.login();
        Photos.grantStorage();
        // The type extra 2 switches the screen to the company form.
        AutonymCertificateActivity a = Driver.open(ARouter.getInstance().build("/app/autonym_certificate").withInt("type", 2));
        Driver.await(() -> a.findViewById(R.id.ll_company).isShown());
        assertFalse(a.findViewById(R.id.ll_personal).isShown());
        tap(a.findViewById(R.id.tv_commit));
        // Company checks run in order: company name, legal person's name, credit code, then the
        // business license photo.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_enterprise_name)).setText(tok + "装饰公司");
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_legal_name)).setText(tok);
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请输入统一社会信用代码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_registr_id)).setText("91510100MA61234567");
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            // None of the failed submissions stored a company certificate.
            assertNull(Photos.tables().certificate(me.id, 3));
        }
        photo(a, R.id.iv_business_license, "从相册选择");
        Photos.galleryPicks(a, Photos.image("license"));
        Photos.awaitTaken();
        Photos.awaitAnswered();
        assertEquals(1, Photos.uploads(me));
        tap(a.findViewById(R.id.tv_commit));
        Driver.await(() -> a.findViewById(R.id.ll_examine).isShown());
        assertFalse(a.findViewById(R.id.ll_company).isShown());
        synchronized (Driver.store()) {
            Tables.Certificate c = Photos.tables().certificate(me.id, 3);
            assertEquals(tok + "装饰公司", c.name);
            assertEquals(tok, c.legalName);
            assertEquals("91510100MA61234567", c.number);
        }
        // the personal tab has its own state: nothing sent there yet
        tap(a.findViewById(R.id.tv_tab_personal));
        Driver.await(() -> a.findViewById(R.id.ll_personal).isShown());
        assertFalse(a.findViewById(R.id.ll_examine).isShown());
    }

    @Test
    public void emptyFieldsAndAWrongIdNumberAreStopped() throws Exception {
        User me = Driver.login();
        Photos.grantStorage();
        AutonymCertificateActivity a = Driver.open("/app/autonym_certificate");
        Driver.await(() -> a.findViewById(R.id.ll_personal).isShown());
        tap(a.findViewById(R.id.tv_commit));
        // Personal checks run in order: real name, ID number, front photo, back photo. A
        // five-digit number passes these checks and is refused only by the server.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText(tok);
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_id_number)).setText("12345");
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        photo(a, R.id.iv_id_front, "从相册选择");
        Photos.galleryPicks(a, Photos.image("front"));
        Photos.awaitTaken();
        Photos.awaitAnswered();
        assertEquals(1, Photos.uploads(me));
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        photo(a, R.id.iv_id_back, "从相册选择");
        Photos.galleryPicks(a, Photos.image("back"));
        Photos.awaitTaken();
        Photos.awaitAnswered();
        assertEquals(2, Photos.uploads(me));
        // the stand-in refuses a malformed ID number; the form stays
        tap(a.findViewById(R.id.tv_commit));
        // The server's refusal arrives as a toast, and the form stays on screen.
        Driver.await(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.ll_personal).isShown());
        synchronized (Driver.store()) {
            // The refused submission stored no real-name certificate.
            assertNull(Photos.tables().certificate(me.id, 1));
        }
    }

    /** Taps a photo of the form and the popup's entry. */
    private static void photo(AutonymCertificateActivity a, int id, String entry) {
        tap(a.findViewById(id));
        // The photo tap opens a PopupWindow; Robolectric's application shadow returns the latest
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(Photos.found(popup.getContentView(), entry).get(0));
        // Choosing an entry closes the popup before the camera or gallery answer is fed in.
        assertFalse(popup.isShowing());
    }
}
