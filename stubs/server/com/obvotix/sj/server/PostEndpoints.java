// Stand-in for the app's backend (test code): job post (招工) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obvotix.sj.server.Tables.*;

/**
 * Job posts: publish / edit (each goes to review: {@link Tables#reviewRecruitment}), states, details, the
 * public lists (by city, worker type, keyword, paged; running tops first), the publisher's own list, the
 * daily count, text matching, collecting, reporting and paid tops.
 * recruitStatus: 1 审核中, 2 审核失败, 3 正在招, 4 已招满, 5 已下架; the public lists show 3 and 4.
 */
final class PostEndpoints {
    /** Free posts a day; each further one costs POST_PRICE beans; at most DAY_LIMIT a day. */
    static final int FREE_POSTS = 2, POST_PRICE = 10, DAY_LIMIT = 5;
    /** Top prices in beans per day (the app's own rule text): a city, a province or municipality. */
    static final int TOP_CITY = 18, TOP_PROVINCE = 60;
    /** SMS type the app sends for a post's phone (NetUtils.SEND_SMS_RELEASE). */
    static final int SMS_RELEASE = 8;

    private PostEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/recruit/postRecruitment", c -> post(c, t));
        s.on("api/recruit/alterRecruitmentInformation", c -> edit(c, t));
        s.on("api/recruit/alterRecruitStatus", c -> status(c, t));
        s.on("api/recruit/selectRecruitInfoById", c -> infoById(c, t));
        s.on("open/recruit/getRecruitmentDetails", c -> detail(c, t));
        s.on("api/recruit/recruitInformation", c -> mine(c, t));
        s.on("api/recruit/getNumber", c -> postsToday(c.user(), t));
        s.on("open/homePageSearch/cacheEmployment", c -> homeList(c, t));
        s.on("open/infoSearch/infoSearchForJob", c -> searchJob(c, t));
        s.on("open/homePageSearch/findAJobSearchFound", c -> discover(c, t));
        s.on("open/match", c -> match(c, t));
        s.on("api/collection/cfDataRecruitmentCollection", c -> collect(c, t));
        s.on("api/cfDataFeedback/receiveEmploymentComplaints", c -> report(c, t));
        s.on("api/recruit/topSubmit", c -> top(c, t));
        s.on("open/recruit/countShunBeanAmount", c -> topCount(c, t));
        s.on("open/cancelTop", c -> cancelTop(c, t));
    }

    // ------------------------------------------------------------------ publish / edit

    static Object post(Call c, Tables t) {
        User u = c.user();
        if (!empty(c.param("employmentId"))) return edit(c, t);
        Recruit r = new Recruit();
        fill(c, t, r, true);
        checkPhoneCode(c, t, u, r.employmentPhone);
        int today = postsToday(u, t);
        if (today >= DAY_LIMIT) throw new ApiError(500, "您今日的发布数量已达上限，请明天再来");
        if (today >= FREE_POSTS) t.beans(u, -POST_PRICE, "发布招工信息");
        r.id = t.store.nextId();
        r.userId = u.id;
        r.createTime = r.updateTime = t.store.now();
        r.recruitStatus = "1";
        t.recruits.add(r);
        t.store.log("post " + r.id + " by " + u.id + ": " + r.title);
        return Reply.of("发布成功，请等待审核");
    }

    /** Edits a post of the caller (editRecruitment, postRecruitment2, postRecruitment with an id): back to review. */
    static Object edit(Call c, Tables t) {
        User u = c.user();
        Recruit r = t.recruit(c.required("employmentId", "招工信息不存在"));
        if (r == null || r.userId != u.id) throw new ApiError(500, "招工信息不存在");
        // checked on a scratch copy first, so that a refused edit leaves the post as it was
        Recruit check = new Recruit();
        check.workerName = r.workerName;
        check.employmentPhone = r.employmentPhone;
        fill(c, t, check, false);
        if (!check.employmentPhone.equals(r.employmentPhone)) checkPhoneCode(c, t, u, check.employmentPhone);
        fill(c, t, r, false);
        r.updateTime = t.store.now();
        r.recruitStatus = "1";
        r.rejectRemark = null;
        return Reply.of("修改成功，正在审核");
    }

    private static void fill(Call c, Tables t, Recruit r, boolean create) {
        String intro = c.param("introduction");
        if (create || intro != null) {
            intro = intro == null ? "" : intro.trim();
            if (intro.isEmpty()) throw new ApiError(500, "请粘贴或输入发布招工信息");
            if (intro.length() < 3 || intro.length() > 500) throw new ApiError(500, "招工信息请填写3-500个字");
            r.introduction = intro;
        }
        String workerId = c.param("workerId");
        if (create || workerId != null) {
            if (empty(workerId)) throw new ApiError(500, "请选择工种");
            r.workerId = String.join(",", split(workerId));
            String names = c.param("workerName");
            if (empty(names)) {
                List<String> n = new ArrayList<>();
                for (String id : split(workerId)) n.add(nz(t.workerName(id)));
                names = String.join(",", n);
            }
            r.workerName = String.join(",", split(names));
        }
        String address = c.param("address");
        if (create || address != null) {
            if (empty(address)) throw new ApiError(500, "请输入项目地址");
            r.address = address.trim();
        }
        String phone = c.param("employmentPhone");
        if (create || phone != null) {
            phone = phone == null ? "" : phone.trim();
            if (!AccountEndpoints.isPhone(phone)) throw new ApiError(500, "请输入正确的手机号");
            r.employmentPhone = phone;
        }
        if (c.param("addressInfo") != null) r.addressInfo = c.param("addressInfo");
        if (c.param("cityArea") != null) r.cityArea = c.param("cityArea");
        if (c.param("latitude") != null) r.latitude = c.param("latitude");
        if (c.param("longitude") != null) r.longitude = c.param("longitude");
        if (c.param("employmentName") != null) r.employmentName = c.param("employmentName");
        if (c.param("projectPictureUrl") != null) r.projectPictureUrl = String.join(",", split(c.param("projectPictureUrl")));
        String title = c.param("title");
        r.title = !empty(title) ? title.trim() : "招" + r.workerName.replace(",", "、");
    }

    /**
     * veryFlag "1": the phone is not one of the caller's usual numbers, so the SMS code must match; without a
     * veryFlag (editRecruitment sends none) another phone than the account's own needs its code as well.
     */
    private static void checkPhoneCode(Call c, Tables t, User u, String phone) {
        String flag = c.param("veryFlag");
        if ((flag != null && "0".equals(flag.trim())) || phone.equals(u.phone)) return;
        t.store.useSms(phone, c.param("smsCode"), SMS_RELEASE);
    }

    static int postsToday(User u, Tables t) {
        String today = day(t.store.now());
        int n = 0;
        for (Recruit r : t.recruits) if (r.userId == u.id && today.equals(day(r.createTime))) n++;
        return n;
    }

    // ------------------------------------------------------------------ states

    /**
     * statusCode: 3 or 20 restart (正在招; a full, taken-down or expired post), 4 已招满, 5 已下架, 30 / 40 / 50 delete
     * (40: work had started, the workers who called about it are told).
     */
    static Object status(Call c, Tables t) {
        User u = c.user();
        Recruit r = t.recruit(c.required("employmentId", "招工信息不存在"));
        if (r == null || r.userId != u.id) throw new ApiError(500, "招工信息不存在");
        int code = c.intParam("statusCode", -1);
        switch (code) {
            case 3:
            case 20:
                if (!"4".equals(r.recruitStatus) && !"5".equals(r.recruitStatus) && !"3".equals(r.recruitStatus))
                    throw new ApiError(500, "该招工信息当前不能重新招工");
                r.recruitStatus = "3";
                r.updateTime = t.store.now();
                return Reply.of("已重新开始招工");
            case 4:
                if (!"3".equals(r.recruitStatus)) throw new ApiError(500, "该招工信息不在招工中");
                r.recruitStatus = "4";
                r.updateTime = t.store.now();
                return Reply.of("已设为招满");
            case 5:
                r.recruitStatus = "5";
                r.updateTime = t.store.now();
                return Reply.of("已下架");
            case 30:
            case 40:
            case 50:
                r.deleted = true;
                if (code == 40) {
                    List<Long> told = new ArrayList<>();
                    for (CallRecord k : t.calls) {
                        if (k.employmentId != null && k.employmentId == r.id && !told.contains(k.callerId)) {
                            told.add(k.callerId);
                            t.message(k.callerId, 2, null, "招工已取消", "您联系过的招工信息「" + r.title + "」已被雇主删除，工作取消");
                        }
                    }
                }
                return Reply.of("删除成功");
            default:
                throw new ApiError(500, "状态码错误");
        }
    }

    // ------------------------------------------------------------------ details

    static boolean isPublic(Recruit r) {
        return "3".equals(r.recruitStatus) || "4".equals(r.recruitStatus);
    }

    /** The caller's own post, or a public one. */
    private static Recruit visible(Tables t, String id, User viewer) {
        Recruit r = t.recruit(id);
        if (r == null || (!isPublic(r) && (viewer == null || viewer.id != r.userId))) throw new ApiError(500, "招工信息不存在或已下架");
        return r;
    }

    /** InviteListDetailBean. */
    static Object infoById(Call c, Tables t) {
        User u = c.user();
        Recruit r = visible(t, c.required("empId", "招工信息不存在"), u);
        User owner = t.store.userById(r.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("employmentId", String.valueOf(r.id));
        m.put("userId", String.valueOf(r.userId));
        m.put("title", r.title);
        m.put("introduction", r.introduction);
        m.put("address", r.address);
        m.put("addressInfo", r.addressInfo);
        m.put("workerId", r.workerId);
        m.put("workerNames", r.workerName);
        m.put("verifyTime", time(r.updateTime));
        m.put("nickName", owner == null ? null : owner.nick);
        m.put("gender", owner == null ? null : owner.gender);
        m.put("userPictureUrl", owner == null ? null : owner.portrait);
        m.put("recruitStatus", r.recruitStatus);
        double[] at = location(r.latitude, r.longitude);
        m.put("longitude", at == null ? 0 : at[1]);
        m.put("latitude", at == null ? 0 : at[0]);
        m.put("shareNum", r.shareNum);
        m.put("collectNum", t.collectCount(2, r.id));
        m.put("readNum", r.readNum);
        m.put("top", t.topFor(r.topPlaces, r.topEnd, null) ? 1 : 0);
        double[] me = location(u.loginLocation);
        m.put("distance", at == null || me == null ? null : km(distanceKm(me, at)));
        m.put("phone", r.employmentPhone);
        m.put("employmentName", r.employmentName);
        m.put("navType", null);
        m.put("projectPictureUrl", r.projectPictureUrl);
        return m;
    }

    /** HomeInviteDetailBean; a view by someone else counts as a read. */
    static Object detail(Call c, Tables t) {
        User viewer = c.userOrNull();
        Recruit r = visible(t, c.required("employmentId", "招工信息不存在"), viewer);
        if (viewer == null || viewer.id != r.userId) r.readNum++;
        User owner = t.store.userById(r.userId);
        Certificate autonym = t.certificate(r.userId, 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("employmentId", String.valueOf(r.id));
        m.put("userId", String.valueOf(r.userId));
        m.put("title", r.title);
        m.put("introduction", r.introduction);
        m.put("address", r.address);
        m.put("workerName", r.workerName);
        m.put("createTime", time(r.createTime));
        m.put("releaseDay", String.valueOf(daysSince(r.createTime, t.store.now())));
        m.put("certificationName", autonym != null && "1".equals(autonym.status) ? autonym.name
                : !empty(r.employmentName) ? r.employmentName : owner == null ? null : owner.nick);
        m.put("employmentPhone", r.employmentPhone);
        m.put("userPictureUrl", owner == null ? null : owner.portrait);
        m.put("collected", viewer != null && t.collect(viewer.id, 2, r.id) != null ? 1 : 0);
        m.put("latitude", r.latitude);
        m.put("longitude", r.longitude);
        m.put("projectPictureUrl", r.projectPictureUrl);
        return m;
    }

    /** The caller's posts (InviteInformationBean): status = recruitStatus codes (comma separated), empty / 0 for all. */
    static Object mine(Call c, Tables t) {
        User u = c.user();
        List<String> want = split(c.param("status"));
        want.remove("0");
        String name = c.param("searchName");
        Certificate company = t.certificate(u.id, 3);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Recruit> rows = new ArrayList<>(t.recruits);
        rows.sort(Comparator.comparingLong((Recruit r) -> r.createTime).reversed());
        for (Recruit r : rows) {
            if (r.deleted || r.userId != u.id) continue;
            if (!want.isEmpty() && !want.contains(r.recruitStatus)) continue;
            if (!empty(name) && !contains(r.title, name) && !contains(r.introduction, name)
                    && !contains(r.employmentName, name) && !contains(r.workerName, name)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", time(r.createTime));
            m.put("employmentId", String.valueOf(r.id));
            m.put("enterpriseName", company != null && "1".equals(company.status) ? company.name : null);
            m.put("introduction", r.introduction);
            m.put("recruitStatus", r.recruitStatus);
            m.put("title", r.title);
            m.put("employmentPhone", r.employmentPhone);
            m.put("employmentName", r.employmentName);
            m.put("top", t.topFor(r.topPlaces, r.topEnd, null) ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ public lists

    /** HomeInviteBean of a post for a list of the given city. */
    static Map<String, Object> listRow(Tables t, Recruit r, String city) {
        User owner = t.store.userById(r.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("employmentId", String.valueOf(r.id));
        m.put("title", r.title);
        m.put("nickName", owner == null ? null : owner.nick);
        m.put("userPictureUrl", owner == null ? null : owner.portrait);
        m.put("introduction", r.introduction);
        m.put("createTime", time(r.createTime));
        m.put("address", r.address);
        m.put("recruitStatus", r.recruitStatus);
        m.put("top", t.topFor(r.topPlaces, r.topEnd, city) ? 1 : 0);
        return m;
    }

    static boolean matches(Recruit r, String keyword) {
        if (empty(keyword)) return true;
        String k = keyword.trim();
        return contains(r.title, k) || contains(r.introduction, k) || contains(r.workerName, k)
                || contains(r.address, k) || contains(r.addressInfo, k);
    }

    static String place(Recruit r) {
        return nz(r.cityArea) + " " + nz(r.addressInfo) + " " + nz(r.address);
    }

    /**
     * Public posts of cityName (empty: nationwide), of the worker types (a category stands for its types),
     * matching keyword, without the post employmentId (the one being viewed); without worker types, a home menu
     * entry's name in navType stands for its category. Running tops of the city come
     * first; searchType 1 (智能推荐) then puts the posts of the caller's own craftsman worker types; then newest.
     */
    static Object homeList(Call c, Tables t) {
        String city = c.param("cityName");
        String keyword = c.param("keyword");
        String workerId = t.expandWorkerIds(empty(c.param("workerId")) ? menuWorkerId(t, c.param("navType")) : c.param("workerId"));
        long except = parseLong(c.param("employmentId"));
        int searchType = c.intParam("searchType", 0);
        List<Recruit> rows = new ArrayList<>();
        for (Recruit r : t.recruits) {
            if (r.deleted || !isPublic(r) || r.id == except || t.store.userById(r.userId) == null) continue;
            if (!inPlace(place(r), city) || !intersects(r.workerId, workerId) || !matches(r, keyword)) continue;
            rows.add(r);
        }
        Comparator<Recruit> order = Comparator.comparingInt((Recruit r) -> t.topFor(r.topPlaces, r.topEnd, city) ? 0 : 1);
        User viewer = c.userOrNull();
        Card own = viewer == null ? null : t.cardOf(viewer.id);
        if (searchType == 1 && own != null) {
            order = order.thenComparingInt((Recruit r) -> intersects(r.workerId, own.workerId) ? 0 : 1);
        }
        rows.sort(order.thenComparing(Comparator.comparingLong((Recruit r) -> Math.max(r.createTime, r.updateTime)).reversed()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Recruit r : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) out.add(listRow(t, r, city));
        return out;
    }

    /** The category of the home menu entry named navType (the home page's menu passes the entry's name), or null. */
    static String menuWorkerId(Tables t, String navType) {
        com.google.gson.JsonArray menu = t.refArray("homeMenu");
        if (empty(navType) || menu == null) return null;
        for (com.google.gson.JsonElement e : menu) {
            if (e.isJsonObject() && navType.trim().equals(str(e.getAsJsonObject(), "name"))) return str(e.getAsJsonObject(), "workerId");
        }
        return null;
    }

    /** Public posts matching the keyword, newest first (HomeInviteBean rows). */
    static Object searchJob(Call c, Tables t) {
        String keyword = c.param("keyword");
        List<Recruit> rows = new ArrayList<>();
        for (Recruit r : t.recruits) {
            if (!r.deleted && isPublic(r) && t.store.userById(r.userId) != null && matches(r, keyword)) rows.add(r);
        }
        rows.sort(Comparator.comparingLong((Recruit r) -> r.createTime).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Recruit r : rows) out.add(listRow(t, r, null));
        return out;
    }

    /**
     * Search suggestions (SearchDiscoverBean): the worker types most in demand, from the public posts for
     * type 1 (find work) and from the craftsmen's cards for any other type; the seed's categories fill up.
     */
    static Object discover(Call c, Tables t) {
        int type = c.intParam("type", 1);
        Map<String, Integer> count = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        if (type == 1) {
            for (Recruit r : t.recruits) {
                if (r.deleted || !isPublic(r)) continue;
                tally(split(r.workerId), split(r.workerName), count, names);
            }
        } else {
            for (Card k : t.cards) {
                if (t.publicCardOf(k.userId) != k) continue;
                tally(split(k.workerId), split(k.workerName), count, names);
            }
        }
        List<String> ids = new ArrayList<>(count.keySet());
        ids.sort((a, b) -> count.get(b) - count.get(a));
        for (Map.Entry<String, String> e : t.workerTypes().entrySet()) {
            if (ids.size() >= 10) break;
            if (!ids.contains(e.getKey())) {
                ids.add(e.getKey());
                names.put(e.getKey(), e.getValue());
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(10, ids.size()))) {
            out.add(row("workerName", names.get(id)));
        }
        return out;
    }

    private static void tally(List<String> ids, List<String> names, Map<String, Integer> count, Map<String, String> nameOf) {
        for (int i = 0; i < ids.size(); i++) {
            count.merge(ids.get(i), 1, Integer::sum);
            if (i < names.size()) nameOf.putIfAbsent(ids.get(i), names.get(i));
        }
    }

    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9})(?!\\d)");

    /**
     * Reads a pasted job text (MatchInfoBean): the phone number in it, the worker types of the seed named
     * in it (longest names first), and the place it names (a province / city / district of the seed) with
     * the text that follows the place up to the next punctuation as the detailed address.
     */
    static Object match(Call c, Tables t) {
        String text = c.param("introduce");
        if (empty(text)) throw new ApiError(500, "请输入招工信息");
        Map<String, Object> m = new LinkedHashMap<>();
        Matcher pm = PHONE.matcher(text);
        m.put("phone", pm.find() ? pm.group(1) : null);
        List<Map.Entry<String, String>> kinds = new ArrayList<>(t.workerTypes().entrySet());
        kinds.sort((a, b) -> nz(b.getValue()).length() - nz(a.getValue()).length());
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        String rest = text;
        for (Map.Entry<String, String> e : kinds) {
            if (empty(e.getValue()) || !rest.contains(e.getValue()) || names.contains(e.getValue())) continue;
            ids.add(e.getKey());
            names.add(e.getValue());
            rest = rest.replace(e.getValue(), " ");
        }
        m.put("workerId", ids.isEmpty() ? null : String.join(",", ids));
        m.put("workerNames", names.isEmpty() ? null : String.join(",", names));
        String place = null;
        int at = -1;
        for (String p : t.placeNames()) {
            int i = text.indexOf(p);
            if (i >= 0 && (place == null || i < at || (i == at && p.length() > place.length()))) {
                place = p;
                at = i;
            }
        }
        if (place != null) {
            String after = text.substring(at).split("[，,。；;！!？?：:\\s]|招|需要|找|急")[0];
            String tail = after.replaceAll("1[3-9]\\d{9}.*$", "");
            m.put("address", tail.isEmpty() ? place : tail);
            m.put("addressInfo", tail.isEmpty() ? place : tail);
        } else {
            m.put("address", null);
            m.put("addressInfo", null);
        }
        return m;
    }

    // ------------------------------------------------------------------ collect, report

    /** Toggles the caller's collection of a post. */
    static Object collect(Call c, Tables t) {
        User u = c.user();
        Recruit r = visible(t, c.required("employmentId", "招工信息不存在"), u);
        Collect k = t.collect(u.id, 2, r.id);
        if (k != null) {
            t.collects.remove(k);
            return Reply.of("已取消收藏");
        }
        k = new Collect();
        k.id = t.store.nextId();
        k.userId = u.id;
        k.type = 2;
        k.targetId = r.id;
        k.time = t.store.now();
        t.collects.add(k);
        return Reply.of("收藏成功");
    }

    /**
     * A report of a post: the post is the one employmentId names (else complainContent, where ApiRequest.report
     * puts its first argument); the caller's calls about it are marked reported.
     */
    static Object report(Call c, Tables t) {
        User u = c.user();
        Recruit r = t.recruit(c.param("employmentId"));
        String content = c.param("complainContent");
        if (r == null) {
            r = t.recruit(content);
            if (r != null) content = null;
        }
        if (r == null) throw new ApiError(500, "举报的招工信息不存在");
        for (Report x : t.reports) {
            if (x.userId == u.id && x.employmentId == r.id) throw new ApiError(500, "您已举报过该招工信息");
        }
        Report x = new Report();
        x.id = t.store.nextId();
        x.userId = u.id;
        x.employmentId = r.id;
        x.type = c.param("complainType");
        x.content = content;
        x.pictures = c.param("complainPictureUrl");
        x.time = t.store.now();
        t.reports.add(x);
        for (CallRecord k : t.calls) if (k.callerId == u.id && k.employmentId != null && k.employmentId == r.id) k.reported = true;
        return Reply.of("举报成功，我们会尽快处理");
    }

    // ------------------------------------------------------------------ tops

    /** Tops the caller's running post in the places for topTime days; the beans are the server's price. */
    static Object top(Call c, Tables t) {
        User u = c.user();
        Recruit r = t.recruit(c.required("employmentId", "招工信息不存在"));
        if (r == null || r.userId != u.id) throw new ApiError(500, "招工信息不存在");
        if (!"3".equals(r.recruitStatus)) throw new ApiError(500, "只有正在招的招工信息可以置顶");
        String places = c.required("place", "请选择置顶范围");
        int days = c.intParam("topTime", 1);
        if (days < 1 || days > 30) throw new ApiError(500, "置顶天数错误");
        int price = t.topPrice(places, days, TOP_CITY, TOP_PROVINCE);
        t.beans(u, -price, "招工置顶" + days + "天");
        long now = t.store.now();
        r.topPlaces = split(places);
        r.topStart = now;
        r.topEnd = now + days * 86400000L;
        t.message(u.id, 5, 1, "招工置顶成功", "您的招工信息「" + r.title + "」已在" + String.join("、", r.topPlaces)
                + "置顶" + days + "天，消耗" + price + "匠豆，到期时间" + time(r.topEnd));
        return Reply.of("置顶成功");
    }

    /** TopCountBean: the price of a post top and when it would end. */
    static Object topCount(Call c, Tables t) {
        int days = c.intParam("topTime", 1);
        String places = c.param("place");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topEndTime", time(t.store.now() + days * 86400000L));
        m.put("shunBeanAmount", t.topPrice(places, days, TOP_CITY, TOP_PROVINCE));
        m.put("topTime", days);
        return m;
    }

    /** Ends the caller's running top of a card (id = cfdataId) or of a post (id = employmentId); beans are not returned. */
    static Object cancelTop(Call c, Tables t) {
        User u = c.user();
        String id = c.required("id", "参数错误");
        Card k = t.card(id);
        if (k != null && k.userId == u.id) {
            k.topPlaces = new ArrayList<>();
            k.topEnd = 0;
            return Reply.of("已取消置顶");
        }
        Recruit r = t.recruit(id);
        if (r != null && r.userId == u.id) {
            r.topPlaces = new ArrayList<>();
            r.topEnd = 0;
            return Reply.of("已取消置顶");
        }
        throw new ApiError(500, "置顶信息不存在");
    }
}
