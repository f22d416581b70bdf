/*
 * Covers buying beans on the recharge screen. Each test logs in a new user, opens the screen
 * through the router or from the wallet, picks an amount and confirms. With no WeChat app under
 * Robolectric, the app shows the toast 您还没有安装微信, and the order it created is read from Tables.
 * WeChat's answer is then simulated by weChatReturnsPayResult, which hands a PayResp with the
 * order's prepayId to WXPayEntryActivity. The test then checks the toast, that the entry screen
 * finishes, and what the balances show.
 */
package com.obvotix.sj.main.expense.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.obvotix.sj.wxapi.WXEntryActivityTest;
import com.obvotix.sj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge (/app/expense_record_recharge, from the wallet): the amounts, an order that stays unpaid with WeChat
 * missing, and WeChat's pay result (WXPayEntryActivity) for an order the payment service (the test) marked paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * The Tables behind Driver.server(), used to read the orders the app made and to mark one
     * paid.
     */
    private final Tables tables = Server2Endpoints.tables(Driver.server());

    @Test
    public void rechargeMakesAnUnpaidOrderAndReportsWeChatMissing() {
        User user = Driver.login();
        RechargeActivity recharge = openRecharge();
        TextView info = recharge.findViewById(R.id.tv_recharge_info);
        assertTrue(info.getText().toString().startsWith("1. 匠豆可用于"));
        RecyclerView rv = recharge.findViewById(R.id.rv);
        // Six amounts; the row at position 2 buys 130 beans for ￥12, and position 1 starts out
        // selected.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("￥12", text(row(rv, 2), R.id.tv_amount));
        assertEquals("130匠豆", text(row(rv, 2), R.id.tv_remake));
        assertTrue(row(rv, 1).isSelected());

        // Selection moves: the tapped row becomes selected and the earlier one is cleared, so only
        // one amount is active at a time.
        row(rv, 2).performClick();
        assertTrue(row(rv, 2).isSelected());
        assertFalse(row(rv, 1).isSelected());
        recharge.findViewById(R.id.tv_confirm).performClick();
        Driver.await(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // lastOrder gives the user's newest order; its fields are read under Driver.store()'s
        // lock, the lock these tests take around user and order fields.
        Tables.Order order = tables.lastOrder(user);
        synchronized (Driver.store()) {
            assertEquals(12, order.money);
            assertEquals(130, order.num);
            assertNotNull("the WeChat pay request reached the stand-in", order.prepayId);
            // Nothing counts as paid before WeChat reports, so the order stays unpaid and the
            // beans stay at 0.
            assertFalse(order.paid);
            assertEquals(0, user.beans);
        }
    }

    @Test
    public void paymentMarkedPaidAndReportedByWeChatReloadsTheBalances() {
        User user = Driver.login();
        MyWalletActivity wallet = Driver.open("/app/expense_my_wallet");
        TextView walletBeans = wallet.findViewById(R.id.tv_jd);
        // Waiting for 0 first shows the wallet has loaded, so the later 60 can only come from the
        // reload after payment.
        Driver.await(() -> "0".equals(walletBeans.getText().toString()));
        wallet.findViewById(R.id.ll_recharge).performClick();
        RechargeActivity recharge = Driver.started();
        TextView beans = recharge.findViewById(R.id.tv_account_num);
        Driver.await(() -> "0".equals(beans.getText().toString()));
        recharge.findViewById(R.id.tv_confirm).performClick(); // the preselected ￥6 for 60 beans
        Driver.await(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        Tables.Order order = tables.lastOrder(user);
        // The order is marked paid before WeChat's result arrives, so the reload that the ERR_OK
        // result causes finds the 60 beans.
        assertTrue(tables.markPaid(order.orderNo));
        WXPayEntryActivity result = weChatReturnsPayResult(BaseResp.ErrCode.ERR_OK, order.prepayId);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        // Both the wallet underneath and the recharge screen reload, so each shows 60.
        Driver.await(() -> "60".equals(walletBeans.getText().toString()) && "60".equals(beans.getText().toString()));
    }

    @Test
    public void cancelledOrFailedPaymentIsReportedAndLeavesTheOrderUnpaid() {
        User user = Driver.login();
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.tv_confirm).performClick();
        Driver.await(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        Tables.Order order = tables.lastOrder(user);

        // Each error code gets its own toast, and the entry screen closes either way.
        assertTrue(weChatReturnsPayResult(BaseResp.ErrCode.ERR_USER_CANCEL, order.prepayId).isFinishing());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(weChatReturnsPayResult(BaseResp.ErrCode.ERR_COMM, order.prepayId).isFinishing());
        assertEquals("支付失败，其他异常情形", ShadowToast.getTextOfLatestToast());
        // Neither result marks the order paid or adds beans.
        synchronized (Driver.store()) {
            assertFalse(order.paid);
            assertEquals(0, user.beans);
        }
    }

    private static RechargeActivity openRecharge() {
        RechargeActivity recharge = Driver.open("/app/expense_record_recharge");
        RecyclerView rv = recharge.findViewById(R.id.rv);
        // Returns only once the amount list has rows, so callers can read and tap them at once.
        Driver.await(() -> rv.getAdapter().getItemCount() > 0);
        return recharge;
    }

    /** The row view (rl_parent) at a position of a laid-out list. */
    private static View row(RecyclerView rv, int position) {
        // The list lays out after its data arrives, so the holder is awaited before its view is
        // taken.
        Driver.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** WeChat hands a pay result back to &lt;package&gt;.wxapi.WXPayEntryActivity. */
    private static WXPayEntryActivity weChatReturnsPayResult(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // weChatAnswers delivers the response to the app's activity of that name and returns it,
        // so the caller can check that it finished.
        return WXEntryActivityTest.weChatAnswers(resp, "WXPayEntryActivity");
    }
}
