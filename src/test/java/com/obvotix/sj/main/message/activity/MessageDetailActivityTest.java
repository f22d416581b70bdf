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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.activity.MineCraftsmanCardActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.StandInServer;
import com.obvotix.sj.server.User;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
        api(me, "api/SettleIn", "workerId", "1", "nickName", "张师傅", "cfdataArea", "杭州", "userPhone", me.phone);
        Server2Endpoints.tables(Driver.server()).reviewSettleIn(me.idString(), true, null);

        MessageDetailActivity detail = Driver.open(ARouter.getInstance().build("/app/message_detail").withInt("messageType", 4));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Driver.await(() -> list.getChildCount() == 2);
        View passed = list.getChildAt(0);
        View submitted = list.getChildAt(1);
        assertEquals("入驻通知", ((TextView) passed.findViewById(R.id.tv_message_type)).getText().toString());
        assertTrue(((TextView) passed.findViewById(R.id.tv_content)).getText().toString().contains("审核已通过"));
        assertTrue(passed.findViewById(R.id.iv_message_more).isShown());
        assertFalse(submitted.findViewById(R.id.iv_message_more).isShown());

        submitted.findViewById(R.id.ll_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        passed.findViewById(R.id.ll_item).performClick();
        assertTrue(Driver.started() instanceof MineCraftsmanCardActivity);
    }

    /** A request to the stand-in as the given user's app sends it; fails unless it succeeds. */
    private static void api(User as, String path, String... params) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(StandInServer.BASE_URL + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) url.addQueryParameter(params[i], params[i + 1]);
        Request request = new Request.Builder().url(url.build()).header("token", Driver.store().tokenOf(as))
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(body.toString(), 0, body.get("code").getAsInt());
        }
    }
}
