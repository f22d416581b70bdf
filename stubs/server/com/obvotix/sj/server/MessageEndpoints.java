// Stand-in for the app's backend (test code): message center (消息) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Messages are made by the events of the other endpoints (a call, a comment, a top, a review result, a
 * recharge...). The center lists one row per category (type 1 系统消息, 2 招工信息, 3 认证消息, 4 入驻通知, 5 置顶通知,
 * 6 签到提醒) with its newest message; a row's messageId is that message's id, and reading / deleting it acts on
 * its whole category. Reading a category's list marks it read. Two kinds are made when the caller looks:
 * a sign-in reminder (reminder on, not signed today, once a day) and a note for each friend who registered
 * with the caller's invite code.
 */
final class MessageEndpoints {
    static final String[] TITLES = {"系统消息", "系统消息", "招工信息", "认证消息", "入驻通知", "置顶通知", "签到提醒"};

    private MessageEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/message/allMessage", c -> center(c, t));
        s.on("api/message/ce", c -> detail(c, t));
        s.on("api/message/eye", c -> readAll(c, t));
        s.on("api/message/messageNum", c -> unread(c, t));
        s.on("api/message/eyeBy", c -> read(c, t));
        s.on("api/message/del", c -> delete(c, t));
    }

    /** Makes the messages that come from the state rather than from an event. */
    static void catchUp(Tables t, User u) {
        UserState st = t.state(u.id);
        String today = day(t.store.now());
        if (st.remind == 1 && !st.signDays.contains(today) && !today.equals(st.remindedDay)) {
            st.remindedDay = today;
            t.message(u.id, 6, 6, "签到提醒", "您今天还没有签到哦，连续签到可领取更多匠豆");
        }
        for (User other : t.store.users.values()) {
            if (other.deleted || other.invitedBy == null || other.invitedBy != u.id || st.announcedInvitees.contains(other.id)) continue;
            st.announcedInvitees.add(other.id);
            t.message(u.id, 1, 12, "邀请好友成功", "您的好友" + InviteEndpoints.mask(other.phone) + "通过您的邀请注册了");
        }
    }

    static List<Message> mine(Tables t, User u, int type) {
        List<Message> out = new ArrayList<>();
        for (Message m : t.messages) if (m.userId == u.id && !m.deleted && (type == 0 || m.type == type)) out.add(m);
        out.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingLong(m -> m.id).reversed());
        return out;
    }

    /** MessageBean rows: one per category, newest category first. */
    static Object center(Call c, Tables t) {
        User u = c.user();
        catchUp(t, u);
        Map<Integer, Message> newest = new LinkedHashMap<>();
        Map<Integer, Boolean> unread = new LinkedHashMap<>();
        for (Message m : mine(t, u, 0)) {
            newest.putIfAbsent(m.type, m);
            if (!m.read) unread.put(m.type, true);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : newest.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("messageId", String.valueOf(m.id));
            row.put("messageType", m.type);
            row.put("messageTitle", m.type >= 0 && m.type < TITLES.length ? TITLES[m.type] : m.title);
            row.put("messageContent", m.content);
            row.put("messageCreateTime", time(m.time));
            row.put("messageRead", unread.containsKey(m.type) ? 2 : 1);
            row.put("iconUrl", null);
            out.add(row);
        }
        return page(out, c.intParam("pageNum", 1), c.intParam("pageSize", 10));
    }

    /** MessageDetailBean rows of one category, newest first; they are read now. */
    static Object detail(Call c, Tables t) {
        User u = c.user();
        catchUp(t, u);
        int type = c.intParam("type", 1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : mine(t, u, type)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sysType", m.sysType);
            row.put("messageContent", m.content);
            row.put("messageCreateTime", time(m.time));
            row.put("iconUrl", null);
            out.add(row);
            m.read = true;
        }
        return out;
    }

    static Object readAll(Call c, Tables t) {
        User u = c.user();
        for (Message m : mine(t, u, 0)) m.read = true;
        return Reply.of("已全部标为已读");
    }

    /** Count of the caller's unread messages, as text. */
    static Object unread(Call c, Tables t) {
        User u = c.user();
        catchUp(t, u);
        int n = 0;
        for (Message m : mine(t, u, 0)) if (!m.read) n++;
        return String.valueOf(n);
    }

    private static Message own(Call c, Tables t, User u) {
        Message m = t.messageById(c.required("messageId", "消息不存在"));
        if (m == null || m.userId != u.id) throw new ApiError(500, "消息不存在");
        return m;
    }

    /** Marks the category of message messageId read. */
    static Object read(Call c, Tables t) {
        User u = c.user();
        Message m = own(c, t, u);
        for (Message x : mine(t, u, m.type)) x.read = true;
        return Reply.of("已标为已读");
    }

    /** Deletes the category of message messageId. */
    static Object delete(Call c, Tables t) {
        User u = c.user();
        Message m = own(c, t, u);
        for (Message x : mine(t, u, m.type)) x.deleted = true;
        return Reply.of("删除成功");
    }
}
