// Stand-in for the app's backend (test code): collection (收藏) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Collections: collecting a craftsman (toggle; a job post is toggled by PostEndpoints), the caller's
 * collections of one type (1 craftsmen, 2 job posts; the ones no longer shown are left out), deleting some.
 */
final class CollectEndpoints {
    private CollectEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/collection/cfDataCollection", c -> collectCraftsman(c, t));
        s.on("api/collection/query/recruitment", c -> list(c, t));
        s.on("api/collection/delete/recruitment", c -> delete(c, t));
    }

    /** Toggles the caller's collection of craftsman userId. */
    static Object collectCraftsman(Call c, Tables t) {
        User u = c.user();
        long id = parseLong(c.required("userId", "参数错误"));
        if (id == u.id) throw new ApiError(500, "不能收藏自己");
        if (t.publicCardOf(id) == null) throw new ApiError(500, "该匠人不存在或未通过审核");
        Collect k = t.collect(u.id, 1, id);
        if (k != null) {
            t.collects.remove(k);
            return Reply.of("已取消收藏");
        }
        k = new Collect();
        k.id = t.store.nextId();
        k.userId = u.id;
        k.type = 1;
        k.targetId = id;
        k.time = t.store.now();
        t.collects.add(k);
        return Reply.of("收藏成功");
    }

    /** CollectBean rows of the caller's collections of type (1 craftsmen, 2 job posts), newest first. */
    static Object list(Call c, Tables t) {
        User u = c.user();
        int type = c.intParam("type", 1);
        List<Collect> rows = new ArrayList<>();
        for (Collect k : t.collects) {
            if (k.userId != u.id || k.type != type) continue;
            if (type == 1 ? t.publicCardOf(k.targetId) == null : shownPost(t, k.targetId) == null) continue;
            rows.add(k);
        }
        rows.sort(Comparator.comparingLong((Collect k) -> k.time).reversed());
        double[] me = location(u.loginLocation);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Collect k : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(k.id));
            if (type == 1) {
                Card card = t.publicCardOf(k.targetId);
                User owner = t.store.userById(k.targetId);
                double[] at = owner == null ? null : location(owner.loginLocation);
                // Not a CollectBean field yet: the collected craftsman's card / call need it.
                m.put("userId", String.valueOf(card.userId));
                m.put("nickName", card.nickName);
                m.put("pictureUrl", card.userPictureUrl);
                m.put("workerName", card.workerName);
                m.put("cfdataLabel", card.labels);
                m.put("cfdataArea", card.cfdataArea);
                m.put("maintainState", card.maintainState);
                m.put("km", me == null || at == null ? null : km(distanceKm(me, at)));
                m.put("top", t.topFor(card.topPlaces, card.topEnd, null) ? 1 : 0);
                m.put("createTime", time(k.time));
            } else {
                Recruit r = shownPost(t, k.targetId);
                User owner = t.store.userById(r.userId);
                m.put("employmentId", String.valueOf(r.id));
                m.put("nickName", owner == null ? null : owner.nick);
                m.put("pictureUrl", owner == null ? null : owner.portrait);
                m.put("title", r.title);
                m.put("introduction", r.introduction);
                m.put("createTime", time(r.createTime));
                m.put("address", r.address);
                m.put("recruitStatus", r.recruitStatus);
                m.put("top", t.topFor(r.topPlaces, r.topEnd, null) ? 1 : 0);
            }
            out.add(m);
        }
        return out;
    }

    private static Recruit shownPost(Tables t, long id) {
        Recruit r = t.recruit(id);
        return r != null && PostEndpoints.isPublic(r) && t.store.userById(r.userId) != null ? r : null;
    }

    /** Deletes the caller's collections collectIdS (comma separated) of type. */
    static Object delete(Call c, Tables t) {
        User u = c.user();
        List<String> ids = split(c.param("collectIdS"));
        if (ids.isEmpty()) throw new ApiError(500, "请选择要删除的收藏");
        int type = c.intParam("type", 0);
        int n = 0;
        for (String id : ids) {
            long v = parseLong(id);
            for (int i = t.collects.size() - 1; i >= 0; i--) {
                Collect k = t.collects.get(i);
                if (k.id == v && k.userId == u.id && (type == 0 || k.type == type)) {
                    t.collects.remove(i);
                    n++;
                }
            }
        }
        if (n == 0) throw new ApiError(500, "收藏不存在");
        return Reply.of("删除成功");
    }
}
