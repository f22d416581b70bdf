/*
 * Tests a craftsman's all-comments list. The first case settles a craftsman in, adds twelve
 * comments from twelve new callers, opens his card as the test user, follows the look-all link,
 * and waits for twelve rows. The second opens the list by route for a craftsman without comments
 * and expects the empty placeholder.
 */
package com.obvotix.sj.main.craft.activity;

import static com.obvotix.sj.main.craft.Shown.has;
import static com.obvotix.sj.main.craft.Shown.rows;
import static com.obvotix.sj.main.craft.Shown.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.server.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** All comments on a craftsman (/app/all_comment), opened from his card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class AllCommentListActivityTest {

    /**
     * A random suffix per test instance keeps the nick, and every comment text built from it,
     * unique to this test.
     */
    private final String nick = "t10李" + new Random().nextInt(1_000_000);

    @Test
    public void listsEveryCommentOnTheCraftsmanBeyondOnePage() {
        User c = Craftsmen.settleIn(nick, "102", "四川省成都市青羊区", "吊顶", null);
        List<String> said = new ArrayList<>();
        // Each text is unique through its index and the nick. The test name counts twelve as more
        // than one page.
        for (int i = 0; i < 12; i++) {
            said.add("第" + i + "条评价" + nick);
            Craftsmen.comment(c, said.get(i));
        }
        Driver.login();
        CraftsmanCardActivity card = Driver.open(ARouter.getInstance().build("/app/craftman_card").withString("userId", c.idString()));
        // The card shows one of the twelve in tv_comment_content. Seeing it there means the card
        // has loaded.
        Driver.await(() -> said.contains(text(card, R.id.tv_comment_content)));

        card.findViewById(R.id.tv_look_all_comment).performClick();
        AllCommentListActivity all = Driver.started();
        RecyclerView list = all.findViewById(R.id.rv_comment);
        // Rows are read only once all twelve are laid out. The h6000dp qualifier makes room for
        // every row at once.
        Driver.await(() -> rows(list, R.id.tv_comment_content).size() == 12);
        // Compared as sets, because the test fixes no order.
        assertEquals(new HashSet<>(said), new HashSet<>(rows(list, R.id.tv_comment_content)));
        for (String date : rows(list, R.id.tv_comment_time)) {
            // Every time text must start with a yyyy-MM-dd date and a space.
            assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} .*"));
        }
        assertTrue(has(all.getWindow().getDecorView(), "全部评论"));
    }

    @Test
    public void aCraftsmanWithoutCommentsShowsAnEmptyList() {
        User c = Craftsmen.settleIn(nick, "201", "四川省成都市金牛区", "钢筋绑扎", null);
        Driver.login();
        CraftsmanCardActivity card = Driver.open(ARouter.getInstance().build("/app/craftman_card").withString("userId", c.idString()));
        // A card without comments hides ll_comment, so GONE shows that its data came back.
        Driver.await(() -> card.findViewById(R.id.ll_comment).getVisibility() == View.GONE);

        AllCommentListActivity all = Driver.open(ARouter.getInstance().build("/app/all_comment").withString("userId", c.idString()));
        RecyclerView list = all.findViewById(R.id.rv_comment);
        // 暂无数据 is the empty placeholder drawn inside the list.
        Driver.await(() -> has(list, "暂无数据"));
        assertFalse(has(list, nick));
        assertTrue(rows(list, R.id.tv_comment_content).isEmpty());
    }
}
