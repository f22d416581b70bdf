// Stand-in for the app's backend (test code): sign-in (签到), bean-earning and feedback endpoints of the server stand-in.
package com.obvotix.sj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Daily sign-in on a 7-day streak (day n of the streak earns the n-th reward; a missed day or a completed
 * week starts again at day 1), the reminder switch, the sign / video state, watching a video (up to 3 a day,
 * 1 bean each) and feedback.
 */
final class SignBeanEndpoints {
    /** Rewards of streak days 1..7 unless the seed gives "signRewards". */
    static final int[] REWARDS = {1, 1, 2, 2, 3, 3, 5};
    static final int VIDEOS_A_DAY = 3, VIDEO_BEANS = 1;

    private SignBeanEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/sing/singIn", c -> sign(c, t));
        s.on("api/sing/singInformation", c -> information(c, t));
        s.on("api/sing/remind", c -> remind(c, t));
        s.on("api/userRelatedSet/selectCheckState", c -> state(c, t));
        s.on("api/userRelatedSet/addShunBean", c -> video(c, t));
        s.on("api/cfDataFeedback/receiveFeedback", c -> feedback(c, t));
    }

    static List<Integer> rewards(Tables t) {
        List<Integer> out = new ArrayList<>();
        JsonArray a = t.refArray("signRewards");
        if (a != null && a.size() == 7) {
            for (JsonElement e : a) out.add(e.getAsInt());
        } else {
            for (int r : REWARDS) out.add(r);
        }
        return out;
    }

    /** The streak as it stands today: 0 when the last sign-in was before yesterday or completed a week. */
    static int streakNow(Tables t, UserState st) {
        long now = t.store.now();
        String today = day(now), yesterday = day(now - 86400000L);
        if (st.signDays.contains(today)) return st.streak;
        if (st.signDays.contains(yesterday) && st.streak < 7) return st.streak;
        return 0;
    }

    static Object sign(Call c, Tables t) {
        User u = c.user();
        UserState st = t.state(u.id);
        String today = day(t.store.now());
        if (st.signDays.contains(today)) throw new ApiError(500, "今日已签到");
        st.streak = streakNow(t, st) + 1;
        st.signDays.add(today);
        int reward = rewards(t).get(st.streak - 1);
        t.beans(u, reward, "签到第" + st.streak + "天奖励");
        return Reply.of("签到成功，获得" + reward + "匠豆");
    }

    /** SignBean of the caller. */
    static Object information(Call c, Tables t) {
        User u = c.user();
        UserState st = t.state(u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("singDayNum", streakNow(t, st));
        m.put("shunAccount", (double) u.beans);
        m.put("singStatus", st.remind);
        List<Double> list = new ArrayList<>();
        for (int r : rewards(t)) list.add((double) r);
        m.put("list", list);
        m.put("isSignIn", st.signDays.contains(day(t.store.now())) ? 1 : 0);
        return m;
    }

    /** type 1 turns the reminder on, anything else off. */
    static Object remind(Call c, Tables t) {
        User u = c.user();
        int type = c.intParam("type", 0);
        t.state(u.id).remind = type == 1 ? 1 : 0;
        return Reply.of(type == 1 ? "已开启签到提醒" : "已关闭签到提醒");
    }

    /** EarnCraftsStatusBean: singUp 1 when signed in today, watched: videos today. */
    static Object state(Call c, Tables t) {
        User u = c.user();
        UserState st = t.state(u.id);
        String today = day(t.store.now());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("singUp", st.signDays.contains(today) ? 1 : 0);
        m.put("watched", st.videos.getOrDefault(today, 0));
        return m;
    }

    static Object video(Call c, Tables t) {
        User u = c.user();
        UserState st = t.state(u.id);
        String today = day(t.store.now());
        int watched = st.videos.getOrDefault(today, 0);
        if (watched >= VIDEOS_A_DAY) throw new ApiError(500, "今日观看次数已用完，明天再来吧");
        st.videos.put(today, watched + 1);
        t.beans(u, VIDEO_BEANS, "观看视频奖励");
        String text = "恭喜获得" + VIDEO_BEANS + "匠豆";
        return Reply.of(text, text);
    }

    /** Keeps a feedback of one of the seed's feedback types. */
    static Object feedback(Call c, Tables t) {
        User u = c.user();
        String content = c.required("feedbackContent", "请输入反馈内容");
        int type = c.intParam("feedbackType", 0);
        boolean known = false;
        JsonArray types = t.refArray("feedbackTypes");
        if (types != null) {
            for (JsonElement e : types) {
                if (e.isJsonObject() && parseLong(str(e.getAsJsonObject(), "code")) == type) known = true;
            }
        }
        if (!known) throw new ApiError(500, "请选择反馈类型");
        Feedback f = new Feedback();
        f.id = t.store.nextId();
        f.userId = u.id;
        f.type = type;
        f.content = content;
        f.pictures = c.param("feedbackPictureUrl");
        f.time = t.store.now();
        t.feedbacks.add(f);
        String text = "感谢您的反馈，我们会尽快处理";
        return Reply.of(text, text);
    }
}
