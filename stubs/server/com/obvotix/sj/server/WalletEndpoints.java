// Stand-in for the app's backend (test code): wallet (钱包) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Wallet: balances (beans, red packet), recharge options, recharge orders and the WeChat pay request for
 * them (orders stay unpaid: the payment service is not rebuilt; a test marks one paid with
 * {@link Tables#markPaid(String)}), the bean and red-packet records, withdrawal options and withdrawals of
 * the red packet to WeChat (pay password as the app sends it, i.e. as typed; WeChat bound; enough balance;
 * paid out by {@link Tables#settleWithdrawal}).
 */
final class WalletEndpoints {
    /** Recharge options: yuan paid, beans got. */
    static final int[][] OPTIONS = {{1, 10}, {6, 60}, {12, 130}, {30, 330}, {68, 750}, {128, 1450}};
    /** The merchant number the stand-in's pay requests name (WeChat's sample merchant number). */
    static final String MCH_ID = "1900000109";
    /** Withdrawal amounts in yuan. */
    static final List<Integer> WITHDRAW = Arrays.asList(1, 5, 10, 20, 50, 100);

    private WalletEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/userWallet/myWallet", c -> wallet(c, t));
        s.on("api/userWallet/rechargePage", c -> rechargePage(c, t));
        s.on("api/userWallet/recharge", c -> recharge(c, t));
        s.on("api/pay/wx", c -> wxPay(c, t));
        s.on("api/userWallet/payIncomeRecord", c -> records(c, t.beanLedger, false));
        s.on("api/userWallet/redAccountDrawRecord", c -> records(c, t.redLedger, true));
        s.on("api/userWallet/withdrawPage", c -> withdrawPage(c, t));
        s.on("api/withdrawal", c -> withdraw(c, t));
    }

    static String yuan(double v) {
        return String.format("%.2f", v);
    }

    /** MyWalletBean. */
    static Object wallet(Call c, Tables t) {
        User u = c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shunAccount", String.valueOf(u.beans));
        m.put("redAccount", yuan(u.redPacket));
        return m;
    }

    /** RechargeBean. */
    static Object rechargePage(Call c, Tables t) {
        User u = c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("myWalletAccount", String.valueOf(u.beans));
        m.put("rechargeInfo", Arrays.asList("1. 匠豆可用于查看匠人电话、名片置顶、招工置顶和多发招工信息",
                "2. 充值成功后匠豆立即到账，可在匠豆充消记录中查看", "3. 匠豆充值后不可提现、不可退款"));
        List<Map<String, Object>> pay = new ArrayList<>();
        List<Integer> sums = new ArrayList<>();
        for (int[] o : OPTIONS) {
            pay.add(row("pay", o[0], "num", o[1]));
            sums.add(o[0]);
        }
        m.put("payNumb", pay);
        m.put("rechargeSum", sums);
        return m;
    }

    /** Creates an unpaid order for one of the options; answers its order number. */
    static Object recharge(Call c, Tables t) {
        User u = c.user();
        int money = c.intParam("money", 0), num = c.intParam("num", 0);
        boolean ok = false;
        for (int[] o : OPTIONS) ok |= o[0] == money && o[1] == num;
        if (!ok) throw new ApiError(500, "充值金额错误");
        Order o = new Order();
        o.id = t.store.nextId();
        o.orderNo = "SJ" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(t.store.now())) + o.id;
        o.userId = u.id;
        o.optType = 2;
        o.money = money;
        o.num = num;
        o.os = c.param("os");
        o.version = c.param("version");
        o.time = t.store.now();
        t.orders.add(o);
        t.store.log("order " + o.orderNo + ": " + money + " yuan for " + num + " beans (unpaid)");
        return o.orderNo;
    }

    /**
     * WxPayInfoBean: the WeChat prepay request for the caller's unpaid order orderNo (payMoney in fen must be
     * the order's amount). The pay itself never happens here.
     */
    static Object wxPay(Call c, Tables t) {
        User u = c.user();
        Order o = t.order(c.required("orderNo", "订单不存在"));
        if (o == null || o.userId != u.id) throw new ApiError(500, "订单不存在");
        if (o.paid) throw new ApiError(500, "订单已支付");
        int optType = c.intParam("optType", o.optType);
        if (optType != o.optType) throw new ApiError(500, "订单类型不符");
        long fen = Math.round(Double.parseDouble(nz(c.param("payMoney")).isEmpty() ? "-1" : c.param("payMoney").trim()));
        if (fen != o.money * 100L) throw new ApiError(500, "支付金额与订单不符");
        if (o.prepayId == null) {
            // WeChat Pay issues a real prepay_id from its own order API. This stub makes one
            // locally from the order number and draws a random nonce, and it signs nothing. Both
            // are stored on the order, so repeated requests for the same unpaid order get the same
            // pair.
            o.prepayId = "wx" + o.orderNo;
            o.nonceStr = Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mch_id", MCH_ID);
        m.put("prepay_id", o.prepayId);
        m.put("nonce_str", o.nonceStr);
        return m;
    }

    /** RecordModel1 / RecordModel2 rows of a ledger, newest first; pageSize 0: all. */
    static Object records(Call c, List<Ledger> ledger, boolean red) {
        User u = c.user();
        List<Ledger> rows = new ArrayList<>();
        for (Ledger l : ledger) if (l.userId == u.id) rows.add(l);
        rows.sort(Comparator.comparingLong((Ledger l) -> l.time).thenComparingLong(l -> l.id).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ledger l : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", time(l.time));
            m.put("dealStatus", l.dealStatus);
            m.put("detailExplain", l.explain);
            m.put("payIncomeSum", red ? yuan(Math.abs(l.amount)) : String.valueOf((long) Math.abs(l.amount)));
            m.put("payIncomeType", l.amount < 0 ? -1 : 1);
            out.add(m);
        }
        return out;
    }

    /** WithdrawBean: red-packet balance, amounts, state 1 when WeChat is bound, isSet 1 when a pay password is set. */
    static Object withdrawPage(Call c, Tables t) {
        User u = c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("myWalletAccount", yuan(u.redPacket));
        m.put("withdrawSum", new ArrayList<>(WITHDRAW));
        m.put("state", empty(u.wxOpenid) ? 0 : 1);
        m.put("isSet", empty(u.payPassword) ? 0 : 1);
        return m;
    }

    static Object withdraw(Call c, Tables t) {
        User u = c.user();
        if (empty(u.payPassword)) throw new ApiError(500, "请先设置支付密码");
        if (empty(u.wxOpenid)) throw new ApiError(500, "请先绑定微信");
        String pwd = c.param("payWord");
        if (pwd == null || !u.payPassword.equals(pwd.trim())) throw new ApiError(500, "支付密码错误");
        int fee = c.intParam("totalFee", 0);
        if (!WITHDRAW.contains(fee)) throw new ApiError(500, "提现金额错误");
        if (u.redPacket + 0.0001 < fee) throw new ApiError(500, "余额不足");
        Withdrawal w = new Withdrawal();
        w.id = t.store.nextId();
        w.userId = u.id;
        w.amount = fee;
        w.ledger = t.red(u, -fee, "提现到微信", "审核中");
        w.time = w.ledger.time;
        t.withdrawals.add(w);
        t.message(u.id, 1, 2, "提现申请已提交", "您申请提现" + fee + "元到微信，预计1-3个工作日到账");
        return Reply.of("提现申请已提交，预计1-3个工作日到账");
    }
}
