/*
 * Drives the certificate flow end to end through the app's screens. A craftsman with real-name
 * data opens the screen from the card, agrees, picks a gallery photo and submits. The test then
 * checks the stored certificate row and who owns its upload. It also checks that the card and the
 * screen both show the review, and that the card changes once the review passes. A second test
 * submits with no photo and expects a toast, an open screen and no row. Every read of the server
 * tables is made while holding Driver.store()'s monitor.
 */
package com.obvotix.sj.main.mine.activity;

import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 职业技能 (/app/vocational_certificate) as my card opens it: the certificate photo, its upload and its review state. */
@RunWith(RobolectricTestRunner.class)
public class VocationalCertificateActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own random suffix and its
     * craftsman and real-name data cannot clash with rows left in the store by other runs.
     */
    private final String tok = "t14证书" + new Random().nextInt(1_000_000);

    @Test
    public void aSubmittedCertificateIsStoredAndShowsItsReviewState() throws Exception {
        User me = Photos.craftsman(tok);
        Photos.realName(me, tok);
        Photos.grantStorage();
        // The card must be open first: the certificate screen is started from its
        // tv_profession_skill prompt, and the same card instance is checked later for the review
        // state.
        MineCraftsmanCardActivity card = Driver.open("/app/mine_craftsman_card");
        // the card's state has come when the real-name prompt is gone
        Driver.await(() -> card.findViewById(R.id.tv_identity_authentication).isShown() && !card.findViewById(R.id.rl_unrealname).isShown());
        // The upload prompt shows only while no certificate exists, so this also proves the store
        // starts without one.
        assertTrue(card.findViewById(R.id.tv_profession_skill).isShown());
        tap(card.findViewById(R.id.tv_profession_skill));
        VocationalCertificateActivity a = Driver.started();
        // Agreeing comes before the photo because the later submit is expected to go through;
        // iv_agree's selected state is how the screen records the agreement.
        tap(a.findViewById(R.id.ll_agree));
        assertTrue(a.findViewById(R.id.iv_agree).isSelected());
        tap(a.findViewById(R.id.iv_certificate));
        Photos.menu(a, "相册");
        Photos.galleryPicks(a, Photos.image("certificate"));
        // Waits until the picked image has reached the screen, so the submit below carries a photo
        // and not the empty case tested in the second test.
        Photos.awaitTaken();
        tap(a.findViewById(R.id.tv_commit));
        // The screen finishes only after a successful submit, so waiting for it also orders the
        // toast and store checks after the server's answer.
        Driver.await(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        String url;
        synchronized (Driver.store()) {
            // Key 2 is the same one the review call and the second test use; status "0" is the
            // state of a certificate that has not yet been reviewed.
            Tables.Certificate c = Photos.tables().certificate(me.id, 2);
            assertEquals("0", c.status);
            url = c.picture;
        }
        // Exactly one upload proves the photo was sent once and no other image went with it.
        assertEquals(1, Photos.uploads(me));
        synchronized (Driver.store()) {
            // The stored picture is a URL; its last path segment is the upload's name, so
            // ".../x/abc.jpg" is looked up as "abc.jpg" and must belong to this user.
            assertEquals(me.id, (long) Driver.store().upload(url.substring(url.lastIndexOf('/') + 1)).ownerId);
        }

        // the card (EventMsg 52) shows the certificate under review instead of the upload prompt
        Driver.await(() -> card.findViewById(R.id.rl_profession).isShown());
        assertFalse(card.findViewById(R.id.tv_profession_skill).isShown());
        assertTrue(card.findViewById(R.id.iv_profession_examine_status).isShown());
        assertFalse(text(card, R.id.tv_profession_date).isEmpty());
        // and the screen itself says it is being reviewed
        VocationalCertificateActivity again = Driver.open("/app/vocational_certificate");
        Driver.await(() -> again.findViewById(R.id.ll_examine).isShown());
        assertEquals("您提交的认证信息正在审核中，请耐心等待", text(again, R.id.tv_examine_content));
        assertFalse(again.findViewById(R.id.commit_content).isShown());

        // passed: the card shows its badge and the certificate without a status
        Photos.tables().reviewCertificate(me.idString(), 2, true, null);
        // A new card screen is opened because the first one was drawn before the review; all three
        // conditions are awaited together since they arrive in the same reload.
        MineCraftsmanCardActivity passed = Driver.open("/app/mine_craftsman_card");
        Driver.await(() -> passed.findViewById(R.id.tv_certificate_examined).isShown() && passed.findViewById(R.id.rl_profession).isShown()
                && !passed.findViewById(R.id.iv_profession_examine_status).isShown());
    }

    @Test
    public void nothingIsSentWithoutACertificatePhoto() {
        User me = Driver.login();
        VocationalCertificateActivity a = Driver.open("/app/vocational_certificate");
        // The form appears only after the screen has loaded the user's certificate state, so
        // tapping earlier could hit a screen still deciding between form and review view.
        Driver.await(() -> a.findViewById(R.id.commit_content).isShown());
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请选择证书", ShadowToast.getTextOfLatestToast());
        // Not finishing, together with the toast, shows the check stopped the submit before any
        // request.
        assertFalse(a.isFinishing());
        synchronized (Driver.store()) {
            assertNull(Photos.tables().certificate(me.id, 2));
        }
    }
}
