/*
 * Tests the rank rule screen entered from the craftsmen tab. A logged-in user holding a passed
 * certificate sees a weight of 20, five task rows with their progress, and the award tiers. A
 * guest is sent to login instead. rankRuleEntry opens MainActivity, switches to the craftsmen tab,
 * and waits for its fragment and view before handing back the icon.
 */
package com.obvotix.sj.main.craft.activity;

import static com.obvotix.sj.main.craft.Shown.rows;
import static com.obvotix.sj.main.craft.Shown.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rank rule (/app/rank_rule), entered from the craftsmen tab: the user's weight and what raises it. */
@RunWith(RobolectricTestRunner.class)
public class RankRuleActivityTest {

    @Test
    public void opensForALoggedInUserWithHisWeightAndTasks() {
        // a bound phone (10) and a passed vocational certificate (10) count on the stand-in
        Craftsmen.certify(Driver.login());
        rankRuleEntry().performClick();
        RankRuleActivity rank = Driver.started();
        RecyclerView tasks = rank.findViewById(R.id.rv_rank_rule_type);
        // 20 is the two counted items added together. The wait also needs all five task rows.
        Driver.await(() -> "我的当前权重：20".equals(text(rank, R.id.tv_weight)) && rows(tasks, R.id.tv_title).size() == 5);

        assertEquals(Arrays.asList("实名认证(0/1)", "上传职业技能证书(1/1)", "企业认证(0/1)", "添加项目经验(0/3)", "分享与收藏(0/100)"),
                rows(tasks, R.id.tv_title));
        // Four buttons for five tasks: the finished certificate row shows 已完成 instead of a button,
        // and rows skips views that are not shown.
        assertEquals(Arrays.asList("去认证", "去认证", "去添加", "去分享"), rows(tasks, R.id.tv_button));
        assertEquals(Arrays.asList("已完成"), rows(tasks, R.id.tv_finish));
        // Five award tiers, read from their own list.
        assertEquals(Arrays.asList("5≤次数<10", "10≤次数<20", "20≤次数<50", "50≤次数<100", "100次数以上"),
                rows(rank.findViewById(R.id.rv_rank_rule_award), R.id.tv_title1));
    }

    @Test
    public void sendsAGuestToLogin() {
        // Deleting the token makes the tap a guest's.
        Hawk.delete("token");
        rankRuleEntry().performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
    }

    /** The rank rule icon of the craftsmen tab. */
    private static View rankRuleEntry() {
        MainActivity main = Driver.open("/app/MainActivity");
        main.findViewById(R.id.ll_craft).performClick();
        // Tapping ll_craft adds the tab under tag "two". Its view is created later, so the
        // fragment and its view are awaited in turn.
        Driver.await(() -> main.getSupportFragmentManager().findFragmentByTag("two") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("two");
        Driver.await(() -> tab.getView() != null);
        return tab.getView().findViewById(R.id.iv_rank_rule);
    }
}
