// Stand-in for the app's backend (test code): call (联系) and comment (评价) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Calls: a worker's free call about a job post (addCallEmp), an employer's look at a craftsman's number
 * (addCallCf: 1 bean, free again for the same craftsman; code 500 when the beans are short), the dialled and
 * incoming lists, harassment and served marks. Comments: a caller comments on a craftsman once per call;
 * "to comment" list, comments on a craftsman.
 */
final class CommentCallEndpoints {
    /** Beans a look at a craftsman's number costs (the app's own dialog text). */
    static final int CALL_PRICE = 1;

    private CommentCallEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/call/addCallEmp", c -> callEmployer(c, t));
        s.on("api/call/addCallCf", c -> callCraftsman(c, t));
        s.on("api/call/queryCf", c -> calls(c, t));
        s.on("api/call/updateHarassStatus", c -> harass(c, t));
        s.on("api/call/servedCall", c -> served(c, t));
        s.on("api/addEvaluate", c -> evaluate(c, t));
        s.on("api/My/Evaluate", c -> toComment(c, t));
        s.on("open/Evaluate/My", c -> commentsOn(c, t));
    }

    // ------------------------------------------------------------------ calls

    private static CallRecord newCall(Tables t, User caller, long calleeId, int type) {
        CallRecord k = new CallRecord();
        k.id = t.store.nextId();
        k.callerId = caller.id;
        k.calleeId = calleeId;
        k.callType = type;
        k.time = t.store.now();
        t.calls.add(k);
        return k;
    }

    /** A worker calls the publisher of post businessId (joinId: the publisher); free. */
    static Object callEmployer(Call c, Tables t) {
        User u = c.user();
        Recruit r = t.recruit(c.required("businessId", "招工信息不存在"));
        if (r == null || !PostEndpoints.isPublic(r)) throw new ApiError(500, "招工信息不存在或已下架");
        if (r.userId == u.id) throw new ApiError(500, "不能拨打自己的电话~");
        String joinId = c.param("joinId");
        if (!empty(joinId) && parseLong(joinId) != r.userId) throw new ApiError(500, "联系人与招工信息不符");
        CallRecord k = newCall(t, u, r.userId, 1);
        k.employmentId = r.id;
        k.phone = r.employmentPhone;
        t.message(r.userId, 2, 9, "有工匠联系了您", nick(t, u.id) + "查看了您的招工信息「" + r.title + "」并拨打了您的电话");
        return null;
    }

    /** An employer looks at a craftsman's number: answers the number. */
    static Object callCraftsman(Call c, Tables t) {
        User u = c.user();
        long id = parseLong(c.required("joinId", "参数错误"));
        if (id == u.id) throw new ApiError(500, "不能拨打自己的电话~");
        Card k = t.publicCardOf(id);
        if (k == null) throw new ApiError(500, "该匠人不存在或未通过审核");
        boolean paid = false;
        for (CallRecord x : t.calls) if (x.callerId == u.id && x.calleeId == id && x.callType == 2) paid = true;
        if (!paid) {
            if (u.beans < CALL_PRICE) throw new ApiError(500, "您当前的匠豆不足");
            t.beans(u, -CALL_PRICE, "查看匠人电话");
        }
        CallRecord r = newCall(t, u, id, 2);
        r.phone = k.userPhone;
        t.message(id, 4, 11, "有雇主查看了您的电话", nick(t, u.id) + "查看了您的匠人名片并拨打了您的电话");
        return k.userPhone;
    }

    static String nick(Tables t, long userId) {
        User u = t.store.userById(userId);
        return u == null ? "用户" : nz(u.nick);
    }

    /**
     * CommunityBean rows: callType 1 the caller's dialled calls, 2 the calls the caller received; newest first.
     * callState2 "1" a call about a job post, "2" a call to a craftsman's card.
     */
    static Object calls(Call c, Tables t) {
        User u = c.user();
        int type = c.intParam("callType", 1);
        boolean dialled = type != 2;
        List<CallRecord> rows = new ArrayList<>();
        for (CallRecord k : t.calls) {
            if ((dialled ? k.callerId : k.calleeId) == u.id) rows.add(k);
        }
        rows.sort(Comparator.comparingLong((CallRecord k) -> k.time).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (CallRecord k : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) out.add(callRow(t, k, dialled));
        return out;
    }

    static Map<String, Object> callRow(Tables t, CallRecord k, boolean dialled) {
        long other = dialled ? k.calleeId : k.callerId;
        User o = t.store.userById(other);
        Card card = t.cardOf(other);
        Recruit r = k.employmentId == null ? null : findAny(t, k.employmentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("callHistoryId", String.valueOf(k.id));
        m.put("callState2", k.callType == 1 ? "1" : "2");
        m.put("dialId", String.valueOf(k.callerId));
        m.put("joinId", String.valueOf(k.calleeId));
        m.put("employmentId", r == null ? null : String.valueOf(r.id));
        m.put("title", r == null ? null : r.title);
        m.put("introduction", r == null ? null : r.introduction);
        m.put("recruitStatus", r == null ? null : r.deleted ? "5" : r.recruitStatus);
        boolean craftsmanSide = k.callType == 2 && dialled;
        m.put("nickName", craftsmanSide && card != null ? card.nickName
                : dialled && r != null && !empty(r.employmentName) ? r.employmentName : o == null ? "用户" : o.nick);
        m.put("pictureUrl", craftsmanSide && card != null ? card.userPictureUrl : o == null ? null : o.portrait);
        m.put("userPhone", dialled ? k.phone : o == null ? null : o.phone);
        m.put("userEmpPhone", r == null ? null : r.employmentPhone);
        m.put("workerName", r != null ? r.workerName : card == null ? null : card.workerName);
        m.put("cfDataLabel", card == null ? null : card.labels);
        m.put("cfDataArea", card == null ? null : card.cfdataArea);
        m.put("maintainState", card == null ? null : card.maintainState);
        m.put("callTime", time(k.time));
        m.put("callLongTime", null);
        boolean served = dialled ? k.servedByCaller : k.servedByCallee;
        m.put("status", served ? 1 : 0);
        m.put("isServed", served ? 1 : 0);
        m.put("report", k.reported ? 1 : 0);
        m.put("bStatus", k.harass ? 1 : 0);
        m.put("incomingCallStatus", k.harass ? 1 : 0);
        return m;
    }

    private static Recruit findAny(Tables t, long id) {
        for (Recruit r : t.recruits) if (r.id == id) return r;
        return null;
    }

    /** The callee marks a received call as harassment. */
    static Object harass(Call c, Tables t) {
        User u = c.user();
        CallRecord k = t.call(c.required("callHistoryId", "通话记录不存在"));
        if (k == null || k.calleeId != u.id) throw new ApiError(500, "通话记录不存在");
        if (k.harass) throw new ApiError(500, "已标记为骚扰电话");
        k.harass = true;
        return Reply.of("已标记为骚扰电话");
    }

    /** Marks a call "worked / served": by its caller (the app sends type 1) or its callee (type 2), once each. */
    static Object served(Call c, Tables t) {
        User u = c.user();
        CallRecord k = t.call(c.required("callHistoryId", "通话记录不存在"));
        if (k == null || (k.callerId != u.id && k.calleeId != u.id)) throw new ApiError(500, "通话记录不存在");
        boolean asCaller = k.callerId == u.id && (k.calleeId != u.id || c.intParam("type", 1) != 2);
        if (asCaller ? k.servedByCaller : k.servedByCallee) throw new ApiError(500, "已标记过");
        if (asCaller) k.servedByCaller = true;
        else k.servedByCallee = true;
        return Reply.of("标记成功");
    }

    // ------------------------------------------------------------------ comments

    /** The caller comments on craftsman byl about call callhistoryId (isViewed 1: anonymous). */
    static Object evaluate(Call c, Tables t) {
        User u = c.user();
        long to = parseLong(c.required("byl", "参数错误"));
        CallRecord k = t.call(c.required("callhistoryId", "通话记录不存在"));
        if (k == null || k.callerId != u.id || k.calleeId != to) throw new ApiError(500, "只能评价联系过的匠人");
        if (k.evaluated) throw new ApiError(500, "您已评价过");
        String content = c.required("evaluateContent", "请输入您的评价");
        if (content.length() > 200) throw new ApiError(500, "评价最多200字");
        Comment x = new Comment();
        x.id = t.store.nextId();
        x.fromUserId = u.id;
        x.toUserId = to;
        x.callHistoryId = k.id;
        x.anonymous = c.intParam("isViewed", 0) == 1;
        x.content = content;
        x.time = t.store.now();
        t.comments.add(x);
        k.evaluated = true;
        t.message(to, 4, 11, "收到新的评价", (x.anonymous ? "匿名用户" : nick(t, u.id)) + "评价了您：" + content);
        return Reply.of("评价成功");
    }

    /**
     * CommentSendBean rows: the craftsmen the caller called, whose latest call is not commented yet; newest
     * first.
     */
    static Object toComment(Call c, Tables t) {
        User u = c.user();
        Map<Long, CallRecord> latest = new LinkedHashMap<>();
        for (CallRecord k : t.calls) {
            if (k.callerId != u.id || k.callType != 2) continue;
            CallRecord had = latest.get(k.calleeId);
            if (had == null || had.time <= k.time) latest.put(k.calleeId, k);
        }
        List<CallRecord> rows = new ArrayList<>();
        for (CallRecord k : latest.values()) if (!k.evaluated && t.publicCardOf(k.calleeId) != null) rows.add(k);
        rows.sort(Comparator.comparingLong((CallRecord k) -> k.time).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (CallRecord k : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            Card card = t.cardOf(k.calleeId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("callHistoryId", String.valueOf(k.id));
            m.put("userId", String.valueOf(k.calleeId));
            m.put("nickName", card.nickName);
            m.put("userPhone", card.userPhone);
            m.put("pictureUrl", card.userPictureUrl);
            m.put("cfdataLabel", card.labels);
            m.put("cfdataArea", card.cfdataArea);
            m.put("maintainState", card.maintainState);
            m.put("byl", String.valueOf(k.calleeId));
            m.put("collectType", null);
            m.put("collectId", null);
            m.put("title", null);
            m.put("recruitStatus", null);
            m.put("introduction", null);
            m.put("createTime", time(k.time));
            m.put("address", null);
            m.put("longitude", null);
            m.put("latitude", null);
            m.put("empUserPhone", null);
            m.put("employmentId", null);
            out.add(m);
        }
        return out;
    }

    /** CommentListBean rows: the comments on user userId, newest first (anonymous ones without name and face). */
    static Object commentsOn(Call c, Tables t) {
        long to = parseLong(c.required("userId", "参数错误"));
        List<Comment> rows = new ArrayList<>();
        for (Comment x : t.comments) if (x.toUserId == to) rows.add(x);
        rows.sort(Comparator.comparingLong((Comment x) -> x.time).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment x : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            User from = t.store.userById(x.fromUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("callHistoryId", x.callHistoryId);
            m.put("control", x.anonymous ? 1 : 0);
            m.put("controlName", x.anonymous || from == null ? "匿名用户" : from.nick);
            m.put("picture", x.anonymous || from == null ? null : from.portrait);
            m.put("evaluateContent", x.content);
            m.put("evaluateDate", time(x.time));
            m.put("isViewed", x.anonymous ? 1 : 0);
            m.put("evaluateId", x.id);
            m.put("userPhone", from == null || from.phone == null || from.phone.length() < 11 ? null
                    : from.phone.substring(0, 3) + "****" + from.phone.substring(7));
            out.add(m);
        }
        return out;
    }
}
