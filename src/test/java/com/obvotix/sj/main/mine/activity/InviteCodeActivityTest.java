/*
 * Opens the invite-card screen through ARouter with an uploaded image's URL as invite_code, and
 * checks the title, the logged-in user's nickname and the visible share action.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 招工二维码 (/app/invite_card with the code image's address in invite_code): my name beside the code. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Test
    public void showsMyNameAndTheCodeImage() {
        User me = Driver.login();
        // withString carries the image address in the route's extras under invite_code.
        InviteCodeActivity screen = Driver.open(ARouter.getInstance().build("/app/invite_card")
                .withString("invite_code", Store.fileUrl("poster_1.png")));
        assertEquals("招工详情", screen.getTitleBar().getTitleString());
        assertEquals(me.nick, ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, screen.getTitleBar().getTvRightShare().getVisibility());
    }
}
