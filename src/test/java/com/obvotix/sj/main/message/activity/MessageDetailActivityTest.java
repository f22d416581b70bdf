/*
 * Checks the list of one message category and where each message leads when tapped. The test logs
 * in and sends a settle-in request through the API. It then has the server's tables pass the
 * review, which gives two messages of category 4. It opens the detail screen through ARouter with
 * messageType 4 and waits for both rows to be shown. Then it taps each row. Only the review result
 * has a target, so only it shows the more arrow and starts a screen.
 */
package com.obvotix.sj.main.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.activity.MineCraftsmanCardActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.User;

import java.io.IOException;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages of one category (/app/message_detail): a tap goes where the message points. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void tappingAMessageOpensTheScreenItPointsTo() throws IOException {
        User me = Driver.login();
        // the settle-in the user sent (points nowhere), then the reviewer's pass (points to the card)
        Driver.api(me, "api/SettleIn", "workerId", "1", "nickName", "张师傅", "cfdataArea", "杭州", "userPhone", me.phone);
        // Passing the review directly on the server's tables creates the second message without
        // any reviewer screen.
        Server2Endpoints.tables(Driver.server()).reviewSettleIn(me.idString(), true, null);

        // messageType picks the category to list; 4 is the one the settle-in and review messages
        // belong to.
        MessageDetailActivity detail = Driver.open(ARouter.getInstance().build("/app/message_detail").withInt("messageType", 4));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The rows load asynchronously, so the test waits until both are laid out before reading
        // them.
        Driver.await(() -> list.getChildCount() == 2);
        // The newer review result is listed first and the earlier submission second.
        View passed = list.getChildAt(0);
        View submitted = list.getChildAt(1);
        assertEquals("入驻通知", ((TextView) passed.findViewById(R.id.tv_message_type)).getText().toString());
        assertTrue(((TextView) passed.findViewById(R.id.tv_content)).getText().toString().contains("审核已通过"));
        // The more arrow is shown only on a message that leads somewhere.
        assertTrue(passed.findViewById(R.id.iv_message_more).isShown());
        assertFalse(submitted.findViewById(R.id.iv_message_more).isShown());

        submitted.findViewById(R.id.ll_item).performClick();
        // Drains the main looper so any start the tap might post has happened before the check
        // that none did.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so the message without a target is inert.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        passed.findViewById(R.id.ll_item).performClick();
        assertTrue(Driver.started() instanceof MineCraftsmanCardActivity);
    }
}
