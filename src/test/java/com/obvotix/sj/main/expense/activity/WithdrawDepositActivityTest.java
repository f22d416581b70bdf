/*
 * Covers withdrawing the red-packet balance on the withdraw screen opened from the wallet.
 * userWith gives each test a new user with a set balance, pay password and WeChat openid. The
 * confirm button then starts PayResultActivity, and confirm() types the password there, passes
 * that screen's result back to the withdraw screen by hand, and returns the toast that follows.
 * The tests check the amounts shown, the server's balance and withdrawals afterwards, and the
 * refusals for a bad password, too high an amount, no pay password or no WeChat.
 */
package com.obvotix.sj.main.expense.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.activity.SetPayPasswordActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawing the red packet to WeChat (/app/expense_record_withdraw_deposit, from the wallet): the balance and
 * amounts, then the pay password entry (/app/withdraw_password, PayResultActivity) that hands the password back.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositActivityTest {

    /**
     * Six digits, the form the entry screen accepts; shorter input never leaves that screen.
     */
    private static final String PAY_PASSWORD = "246810";

    private final Tables tables = Server2Endpoints.tables(Driver.server());

    @Test
    public void withdrawingWithTheRightPayPasswordLowersTheBalanceAndListsTheRecord() {
        // System.nanoTime makes the openid differ for each user; a non-null openid hides the bind
        // hint.
        User user = userWith(30, PAY_PASSWORD, "o-wx-" + System.nanoTime());
        WithdrawDepositActivity withdraw = openFromWallet();
        assertEquals("30.00元", ((TextView) withdraw.findViewById(R.id.tv_withdraw_num)).getText().toString());
        assertEquals(View.GONE, withdraw.findViewById(R.id.tv_bind_wx).getVisibility());
        RecyclerView rv = withdraw.findViewById(R.id.rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Position 2 is the 10 yuan amount, which is picked below.
        assertEquals("10", ((TextView) row(rv, 2).findViewById(R.id.tv_amount)).getText().toString());

        row(rv, 2).performClick();
        assertTrue(row(rv, 2).isSelected());
        // Withdrawing 10 from 30 leaves 20 on the server.
        assertEquals("提现申请已提交，预计1-3个工作日到账", withdrawWith(withdraw, PAY_PASSWORD));
        synchronized (Driver.store()) {
            assertEquals(20.0, user.redPacket, 0.001);
        }

        // The record screen opened from here lists the withdrawal as one row of -10.00.
        withdraw.findViewById(R.id.tv_record).performClick();
        RecordActivity records = Driver.started();
        RecyclerView list = records.findViewById(R.id.rv);
        Driver.await(() -> list.getAdapter().getItemCount() == 1);
        View record = row(list, 0);
        assertEquals("提现到微信", ((TextView) record.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-10.00", ((TextView) record.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void wrongPayPasswordOrMoreThanTheBalanceIsRefused() {
        User user = userWith(30, PAY_PASSWORD, "o-wx-" + System.nanoTime());
        WithdrawDepositActivity withdraw = openFromWallet();
        RecyclerView rv = withdraw.findViewById(R.id.rv);

        PayResultActivity entry = openPasswordEntry(withdraw);
        ((EditText) entry.findViewById(R.id.password)).setText("1357");
        entry.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入六位纯数字密码", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());

        // Six wrong digits do reach the withdraw screen, and the answer is 支付密码错误.
        assertEquals("支付密码错误", confirm(withdraw, entry, "135790"));
        row(rv, 4).performClick(); // 50 yuan
        // Position 4 is 50 yuan, more than the balance of 30.
        assertEquals("余额不足", withdrawWith(withdraw, PAY_PASSWORD));
        synchronized (Driver.store()) {
            assertEquals(30.0, user.redPacket, 0.001);
            // Neither refused attempt changed the balance or wrote a withdrawal for this user.
            for (Tables.Withdrawal w : tables.withdrawals) assertTrue(w.userId != user.id);
        }
    }

    @Test
    public void withoutPayPasswordOrWeChatTheWithdrawalDoesNotStart() {
        userWith(30, null, "o-wx-" + System.nanoTime());
        WithdrawDepositActivity withdraw = openFromWallet();
        // With no pay password, confirming shows a dialog instead of the entry screen, and its ok
        // button starts SetPayPasswordActivity.
        withdraw.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你还没设置过设置密码", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetPayPasswordActivity.class.getName(), next.getComponent().getClassName());

        // With a password but no openid, the bind hint shows, and confirming then needs WeChat,
        // which Robolectric lacks.
        userWith(30, PAY_PASSWORD, null);
        withdraw = openFromWallet();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_bind_wx).getVisibility());
        withdraw.findViewById(R.id.tv_confirm).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** A new logged-in user with a red-packet balance, a pay password and a WeChat binding (null: none). */
    private static User userWith(double redPacket, String payPassword, String wxOpenid) {
        User user = Driver.login();
        synchronized (Driver.store()) {
            user.redPacket = redPacket;
            user.payPassword = payPassword;
            user.wxOpenid = wxOpenid;
        }
        return user;
    }

    private static WithdrawDepositActivity openFromWallet() {
        MyWalletActivity wallet = Driver.open("/app/expense_my_wallet");
        wallet.findViewById(R.id.ll_withdraw_deposit).performClick();
        WithdrawDepositActivity withdraw = Driver.started();
        RecyclerView rv = withdraw.findViewById(R.id.rv);
        // Returns once the amount list has rows.
        Driver.await(() -> rv.getAdapter().getItemCount() > 0);
        return withdraw;
    }

    private static PayResultActivity openPasswordEntry(WithdrawDepositActivity withdraw) {
        withdraw.findViewById(R.id.tv_confirm).performClick();
        // With a pay password set, confirming starts PayResultActivity, which Driver.started()
        // returns.
        return Driver.started();
    }

    private static String withdrawWith(WithdrawDepositActivity withdraw, String password) {
        return confirm(withdraw, openPasswordEntry(withdraw), password);
    }

    /** Types the pay password on the entry screen and confirms; the withdraw screen gets it back. Returns the toast shown. */
    private static String confirm(WithdrawDepositActivity withdraw, PayResultActivity entry, String password) {
        shadowOf(Looper.getMainLooper()).idle(); // a tap after the last one's frame (ButterKnife drops taps within one)
        ((EditText) entry.findViewById(R.id.password)).setText(password);
        entry.findViewById(R.id.tv_confirm).performClick();
        assertTrue(entry.isFinishing());
        // Counting toasts first lets the wait below notice a new toast even when its text equals
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // Robolectric does not pass a finished activity's result back by itself, so the entry
        // screen's result code and intent are handed to the withdraw screen here.
        shadowOf(withdraw).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        Driver.await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView rv, int position) {
        // The holder exists only after the list lays out, so it is awaited.
        Driver.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
