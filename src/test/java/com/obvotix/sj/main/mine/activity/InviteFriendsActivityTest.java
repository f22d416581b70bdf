/*
 * Opens the invite screen for a logged-in user and checks four things. The screen shows the user's
 * own code with empty counts. A friend who registers through the open API with that code appears
 * after a refresh, with a masked phone number and an unfinished status. The face-to-face share
 * item replaces the share dialog with a second dialog. The poster dialog survives recreation and
 * saves one non-empty image to the camera folder, then closes.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.mine.widget.KeepInviteDialog;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 邀请好友 (/app/invite_friends): my code, the friends who registered with it, sharing face to face, the poster saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    /**
     * Casts whatever view has the id to `TextView`, so an id of another view type throws
     * `ClassCastException`.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A friend registers with the code on the invitation link's page (the app's own register form has no code field). */
    private static String registerWith(String inviteCode) throws IOException {
        // A fresh phone number keeps the friend from colliding with users made by other tests.
        String phone = Driver.newPhone();
        String code;
        synchronized (Driver.store()) {
            // The register code is issued under the store lock and read straight back, so no
            // message has to be waited for.
            code = Driver.store().sendSms(phone, Store.SMS_REGISTER);
        }
        // The request fields are passed as alternating names and values, with the invite code
        // tying the new account to the inviter.
        Driver.api(null, "open/register", "phone", phone, "password", "x", "vcode", code, "inviteCode", inviteCode);
        // The phone is returned so the listed row can be compared with its masked form.
        return phone;
    }

    @Test
    public void myCodeShowsAndAFriendWhoRegisteredWithItIsListed() throws IOException {
        User me = Driver.login();
        InviteFriendsActivity screen = Driver.open("/app/invite_friends");
        assertEquals("邀请好友", screen.getTitleBar().getTitleString());
        View root = screen.getWindow().getDecorView();
        // The code is filled in after a network answer, so the test waits for it before checking
        // the counts.
        Driver.await(() -> me.inviteCode.equals(text(root, R.id.tv_invite_code)));
        assertEquals("0", text(root, R.id.tv_invite_count));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Before any friend registers, the adapter's data must be empty, not just the visible
        // rows.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());

        String friend = registerWith(me.inviteCode);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        // Both the one row and the count of one must appear, since the list and the header are
        // filled separately.
        Driver.await(() -> list.getChildCount() == 1 && "1".equals(text(root, R.id.tv_invite_count)));
        View row = list.getChildAt(0);
        assertEquals("1", text(row, R.id.tv_position));
        // The phone is masked as its first three characters, four asterisks, then everything from
        // index 7; for example, 12345678901 becomes 123****8901.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7), text(row, R.id.tv_phone));
        // Only the leading 20 of the formatted time is checked, because the exact registration
        // moment varies.
        assertTrue(text(row, R.id.tv_time).startsWith("20"));
        assertEquals("未完成", text(row, R.id.tv_finish_status));
        assertEquals("0", text(root, R.id.tv_finish_count));
        // The friend has not finished, so the finished count and the reward both stay at zero.
        assertEquals("0元", text(root, R.id.tv_reward));

        screen.findViewById(R.id.tv_invite_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog");
        share.getDialog().findViewById(R.id.ll_share_mdm).performClick();
        // Choosing face to face must both show `ShareDialog3` and remove the share dialog.
        Driver.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ShareDialog3") != null
                && screen.getSupportFragmentManager().findFragmentByTag("share_dialog") == null);
        ((ShareDialog3) screen.getSupportFragmentManager().findFragmentByTag("ShareDialog3")).dismiss();

        screen.findViewById(R.id.tv_invite_poster).performClick();
        // The poster dialog is looked up by its tag once the click has added it.
        Driver.await(() -> screen.getSupportFragmentManager().findFragmentByTag("KeepInviteDialog") != null);
        // the phone turned: the poster comes back with the screen, and saves the same image
        InviteFriendsActivity turned = Driver.turn(screen);
        // After recreation the dialog is looked up in the new activity's fragment manager.
        KeepInviteDialog poster = (KeepInviteDialog) turned.getSupportFragmentManager().findFragmentByTag("KeepInviteDialog");
        TextView save = poster.getDialog().findViewById(R.id.tv_keep_album);
        assertEquals("保存到相册", save.getText().toString());
        save.performClick();
        Driver.await(() -> "保存成功，请前往相册查看".equals(ShadowToast.getTextOfLatestToast()));
        // Saving writes under `DCIM/Camera` in external storage, and exactly one non-empty file
        // must be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Once the poster is saved, the dialog removes itself.
        Driver.await(() -> turned.getSupportFragmentManager().findFragmentByTag("KeepInviteDialog") == null);
    }
}
