// Stand-in for the app's backend (test code): invitation (邀请好友) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Invitations: the caller's invite code, the poster image (the invite code image of AccountEndpoints, made
 * once per user), and the friends who registered with the code (finished once their craftsman card passed
 * review, which also pays the inviter INVITE_REWARD yuan of red packet: see {@link Tables#reviewSettleIn}).
 */
final class InviteEndpoints {
    /** Red packet (yuan) the inviter gets when an invited friend's craftsman card first passes review. */
    static final int INVITE_REWARD = 5;

    private InviteEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/invitation/code", c -> c.user().inviteCode);
        s.on("api/invitation/poster", c -> poster(c, t));
        s.on("api/invitation/MyInvitation", c -> friends(c, t));
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static Object poster(Call c, Tables t) {
        User u = c.user();
        Object url = u.extra.get("invitePoster");
        if (url == null || t.store.upload(String.valueOf(url).substring(String.valueOf(url).lastIndexOf('/') + 1)) == null) {
            url = AccountEndpoints.inviteCodeImage(c);
            u.extra.put("invitePoster", url);
        }
        return url;
    }

    /** InviteFriendResponse: the friends who registered with the caller's code, newest first. */
    static Object friends(Call c, Tables t) {
        User u = c.user();
        List<User> rows = new ArrayList<>();
        for (User x : t.store.users.values()) {
            if (!x.deleted && x.invitedBy != null && x.invitedBy == u.id) rows.add(x);
        }
        rows.sort(Comparator.comparingLong((User x) -> x.createTime).reversed());
        int finished = 0;
        for (User x : rows) if (t.publicCardOf(x.id) != null) finished++;
        List<Map<String, Object>> list = new ArrayList<>();
        for (User x : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userPhone", mask(x.phone));
            m.put("userCreateTime", time(x.createTime));
            m.put("cfDataState", t.publicCardOf(x.id) != null ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("inviteCode", u.inviteCode);
        m.put("count", rows.size());
        m.put("finishCount", finished);
        m.put("reward", finished * INVITE_REWARD);
        m.put("list", list);
        return m;
    }
}
