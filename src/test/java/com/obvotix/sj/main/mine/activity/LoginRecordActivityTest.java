/*
 * Tests the login-record screen reached from settings. One test clears Hawk and logs in on the
 * login screen. The server then holds exactly one login for the account, and the first row must
 * start with that login's time text and device. The other test expects the empty view for an
 * account without logins.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 登录记录 (/app/login_record, from settings): the login the server keeps for the account, or the empty view. */
@RunWith(RobolectricTestRunner.class)
public class LoginRecordActivityTest {

    /**
     * Opens settings and clicks its login-record row, so the screen is reached as a user would
     * reach it.
     */
    private static RecyclerView openRecords() {
        SettingActivity setting = Driver.open("/app/setting");
        setting.findViewById(R.id.rl_login_record).performClick();
        LoginRecordActivity records = Driver.started();
        return records.findViewById(R.id.recyclerView);
    }

    /**
     * True when any view under root shows text containing the given text.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    @Test
    public void aLoginOnTheLoginScreenIsListedWithItsTimeAndDevice() {
        User me = Driver.login();
        // Clearing everything Hawk holds makes the login screen run as for a signed-out user.
        Hawk.deleteAll();
        LoginActivity login = Driver.open("/app/LoginActivity");
        ((EditText) login.findViewById(R.id.et_phone)).setText(me.phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(Driver.PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        Driver.await(login::isFinishing);
        assertTrue(Driver.started() instanceof MainActivity);
        // The size check shows the screen's login is the only one recorded, so Driver.login()
        // added none.
        Map<String, Object> made = Driver.store().loginsOf(me).get(0);
        assertEquals(1, Driver.store().loginsOf(me).size());

        RecyclerView list = openRecords();
        Driver.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_login_record) != null);
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.tv_login_record)).getText().toString();
        // The row must start with the time text, a space and the device; the row itself is the
        // failure message.
        assertTrue(row, row.startsWith(made.get("timeText") + " " + made.get("device")));
    }

    @Test
    public void anAccountWithoutLoginsShowsTheEmptyView() {
        Driver.login();
        RecyclerView list = openRecords();
        // 暂无数据 comes from the list's empty view, and the adapter holds no data.
        Driver.await(() -> shows(list, "暂无数据"));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
