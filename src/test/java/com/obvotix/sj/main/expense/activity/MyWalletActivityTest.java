/*
 * Checks that the wallet screen shows the logged-in user's bean and red-packet balances as the
 * server's store holds them.
 */
package com.obvotix.sj.main.expense.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet (/app/expense_my_wallet) shows the stand-in's bean and red-packet balances. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void showsTheBalancesOfTheStandIn() {
        User user = Driver.login();
        // The user belongs to Driver.store(), so its fields are set under that store's lock.
        synchronized (Driver.store()) {
            user.beans = 130;
            user.redPacket = 12.5;
        }
        MyWalletActivity wallet = Driver.open("/app/expense_my_wallet");
        TextView beans = wallet.findViewById(R.id.tv_jd);
        TextView red = wallet.findViewById(R.id.tv_red_package);
        // The balances arrive after the screen opens, so non-empty bean text marks the load; the
        // red packet then shows two decimals, so 12.5 becomes 12.50.
        Driver.await(() -> beans.getText().length() > 0);
        assertEquals("130", beans.getText().toString());
        assertEquals("12.50", red.getText().toString());
    }
}
