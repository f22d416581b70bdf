/*
 * Tests the user's own craftsman card. Photos.craftsman creates a passed craftsman under a random
 * nickname. The first test arrives through 匠人入驻, which forwards to the card, checks the shown
 * fields, comments and profile progress, then the card refresh that costs one bean. The other
 * tests check that without real-name certification the top, experience and skill entries only
 * toast and the banner leads to certification, and that a certified craftsman's top entry starts
 * TakeTopActivity with type 1.
 */
package com.obvotix.sj.main.mine.activity;

import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.craft.Shown;
import com.obvotix.sj.main.send.activity.CraftsmenInActivity;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 匠人名片 (/app/mine_craftsman_card): my own card as the stand-in keeps it, its refresh and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineCraftsmanCardActivityTest {

    /**
     * A random suffix gives each test's craftsman a distinct nickname.
     */
    private final String nick = "t14名片" + new Random().nextInt(1_000_000);

    @Test
    public void myCardShowsWhatWasEnteredAndRefreshesForABean() {
        User me = Photos.craftsman(nick);
        // Three comments are added, so the card shows the last one and a count of 3.
        for (String comment : new String[]{"准时到场", "干活利索", "活干得很细致"}) Craftsmen.comment(me, comment);
        // a craftsman whose card passed is sent on from 匠人入驻 to his card
        CraftsmenInActivity in = Driver.open("/app/send_craftsmen_in");
        // A passed craftsman's entry screen finishes itself and starts the card screen.
        Driver.await(in::isFinishing);
        MineCraftsmanCardActivity card = Driver.started();
        Driver.await(() -> nick.equals(text(card, R.id.tv_nickname)));
        assertEquals("瓦工", text(card, R.id.tv_worker_name));
        assertEquals("已入驻1天", text(card, R.id.tv_join_days));
        assertEquals(nick + "的服务介绍", text(card, R.id.tv_service_introduce));
        assertEquals("四川省成都市武侯区", text(card, R.id.tv_area));
        Driver.await(() -> "活干得很细致".equals(text(card, R.id.tv_comment_content)));
        assertEquals("用户评论（3）", text(card, R.id.tv_comment_num));
        assertTrue(card.findViewById(R.id.tv_maintain_status).isShown());
        View scenes = card.findViewById(R.id.tf_special_scene);
        assertTrue(Shown.has(scenes, "防水") && Shown.has(scenes, "砌墙"));
        RecyclerView photos = card.findViewById(R.id.rv_service_photo);
        Driver.await(() -> photos.getAdapter().getItemCount() == 3);
        Driver.await(() -> text(card, R.id.tv_watch_num).equals("0次"));
        // not certified yet: the banner asks for it, no badge
        assertTrue(card.findViewById(R.id.rl_unrealname).isShown());
        assertTrue(!card.findViewById(R.id.tv_identity_authentication).isShown());
        assertEquals("我要置顶", text(card, R.id.tv_set_head_top));
        // Progress text such as "60%" must match the ProgressBar and lie strictly between 0 and
        // 100.
        Driver.await(() -> text(card, R.id.tv_progress).matches("\\d+%"));
        int percent = Integer.parseInt(text(card, R.id.tv_progress).replace("%", ""));
        assertTrue(percent > 0 && percent < 100);
        assertEquals(percent, ((android.widget.ProgressBar) card.findViewById(R.id.progress)).getProgress());
        assertTrue(text(card, R.id.tv_weight_num).startsWith("我的权重点："));

        // refresh for a bean: refused without one, done with one
        long before;
        Tables.Card mine;
        // cardTime is read before the refresh so it can be compared afterwards.
        synchronized (Driver.store()) {
            mine = Photos.tables().cardOf(me.id);
            before = mine.cardTime;
        }
        tap(card.findViewById(R.id.ll_card_refresh));
        // ok confirms the paid refresh in the confirm dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // With zero beans the refresh is refused with 匠豆不足.
        Driver.await(() -> "匠豆不足".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Driver.store()) {
            // Giving one bean directly makes the second attempt affordable.
            me.beans = 1;
        }
        tap(card.findViewById(R.id.ll_card_refresh));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // A dialog with tv_i_know marks the refresh as done.
        Driver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know) != null);
        synchronized (Driver.store()) {
            assertEquals(0, me.beans);
            // The refresh spends the one bean, and cardTime is compared with >= because it may not
            // advance past the earlier value.
            assertTrue(mine.cardTime >= before);
        }
    }

    @Test
    public void withoutRealNameTheEntriesAskForItFirst() {
        Photos.craftsman(nick);
        MineCraftsmanCardActivity card = Driver.open("/app/mine_craftsman_card");
        Driver.await(() -> card.findViewById(R.id.rl_unrealname).isShown() && text(card, R.id.tv_set_head_top).equals("我要置顶"));
        for (int id : new int[]{R.id.ll_card_top, R.id.tv_add_experience, R.id.tv_profession_skill}) {
            // The toast is reset so each entry's message is checked on its own.
            ShadowToast.reset();
            tap(card.findViewById(id));
            assertEquals("您暂未实名认证，请认证后再试", ShadowToast.getTextOfLatestToast());
            // No activity is started for an uncertified craftsman.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
        tap(card.findViewById(R.id.rl_unrealname));
        AutonymCertificateActivity autonym = Driver.started();
        assertTrue(autonym.findViewById(R.id.ll_personal).isShown());
    }

    @Test
    public void aRealNamedCraftsmanGoesOnToTopping() {
        User me = Photos.craftsman(nick);
        Photos.realName(me, nick);
        MineCraftsmanCardActivity card = Driver.open("/app/mine_craftsman_card");
        Driver.await(() -> card.findViewById(R.id.tv_identity_authentication).isShown());
        assertTrue(!card.findViewById(R.id.rl_unrealname).isShown());
        tap(card.findViewById(R.id.ll_card_top));
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(top);
        assertEquals(TakeTopActivity.class.getName(), top.getComponent().getClassName());
        // The top screen receives type 1 for a card topping.
        assertEquals(1, top.getIntExtra("type", 0));
    }
}
