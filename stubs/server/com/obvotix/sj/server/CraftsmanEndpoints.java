// Stand-in for the app's backend (test code): craftsman (匠人) endpoints of the server stand-in.
package com.obvotix.sj.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obvotix.sj.server.Tables.*;

/**
 * Craftsmen: settle-in (reviewed: {@link Tables#reviewSettleIn}), the card list (filters, sorting, distance),
 * card details, refresh, paid tops, rank and completeness, projects (reviewed: {@link Tables#reviewProject}),
 * certificates (reviewed: {@link Tables#reviewCertificate}), share counts and the craftsman's statistics.
 */
final class CraftsmanEndpoints {
    /** Top prices in beans per day (the app's own rule text): a city, a province or municipality. */
    static final int TOP_CITY = 10, TOP_PROVINCE = 50;
    /** Beans a paid card refresh costs (the app's own dialog text). */
    static final int REFRESH_PRICE = 1;
    /** SMS type the app sends for a craftsman's phone (NetUtils.SEND_SMS_CRAFTSMAN). */
    static final int SMS_CRAFTSMAN = 9;

    private CraftsmanEndpoints() {
    }

    static void register(StandInServer s, Tables t) {
        s.on("api/SettleIn", c -> settleIn(c, t));
        s.on("api/queryMySettleInStatus", c -> settleInStatus(c, t));
        s.on("open/cfdata/findCfData", c -> list(c, t));
        s.on("open/cfdataInfo", c -> info(c, t));
        s.on("open/queryMyInformation", c -> information(c, t));
        s.on("api/cfDataCardRefresh", c -> refresh(c, t));
        s.on("open/topPlace", c -> t.topPrice(c.param("place"), c.intParam("dayNum", 1), TOP_CITY, TOP_PROVINCE));
        s.on("api/cfDataTop", c -> top(c, t));
        s.on("api/ranking/myRank", c -> rankRule(c, t));
        s.on("api/ranking/queryValue", c -> rankValue(c, t));
        s.on("api/finish", c -> finished(c, t));
        s.on("api/project/queryMyProject", c -> projects(c, t));
        s.on("api/project/insertProject", c -> addProject(c, t));
        s.on("api/project/updateProject", c -> updateProject(c, t));
        s.on("api/project/projectInfo", c -> projectInfo(c, t));
        s.on("api/cer/insertCer", c -> vocational(c, t));
        s.on("api/cer/insertC", c -> autonym(c, t));
        s.on("api/cer/insertE", c -> company(c, t));
        s.on("api/cer/queryCertificate", c -> certificate(c, t));
        s.on("open/statistics/addShareTimes", c -> share(c, t));
        s.on("open/statistics/dayNum", c -> statistics(c, t));
    }

    // ------------------------------------------------------------------ settle-in

    /** Applies (or re-applies with edits); the card goes to review. cfdataFlag 1 until a first pass, then 2. */
    static Object settleIn(Call c, Tables t) {
        User u = c.user();
        String workerId = c.param("workerId");
        if (empty(workerId)) throw new ApiError(500, "请选择工种");
        String nick = c.required("nickName", "请输入姓名");
        String area = c.required("cfdataArea", "请选择服务区域");
        String phone = c.required("userPhone", "请输入手机号");
        if (!AccountEndpoints.isPhone(phone)) throw new ApiError(500, "手机号格式不正确");
        if (c.intParam("veryFlag", 0) == 1 && !phone.equals(u.phone)) {
            t.store.useSms(phone, c.param("veryCode"), SMS_CRAFTSMAN);
        }
        Card k = t.cardOf(u.id);
        boolean first = k == null;
        if (first) {
            k = new Card();
            k.id = t.store.nextId();
            k.userId = u.id;
            t.cards.add(k);
        }
        k.nickName = nick;
        k.userPhone = phone;
        k.userPictureUrl = empty(c.param("userPictureUrl")) ? u.portrait : c.param("userPictureUrl");
        k.workerId = String.join(",", split(workerId));
        List<String> names = new ArrayList<>();
        for (String id : split(workerId)) names.add(nz(t.workerName(id)));
        k.workerName = String.join(",", names);
        k.cfdataLabel = c.param("cfdataLabel");
        String labels = c.param("labels");
        if (empty(labels)) {
            List<String> ln = new ArrayList<>();
            for (String id : split(k.cfdataLabel)) ln.add(nz(t.labelName(id)));
            labels = String.join(",", ln);
        }
        k.labels = String.join(",", split(labels.replace('/', ',')));
        k.cfdataArea = area;
        k.cfdataServerIntroduce = c.param("cfdataServerIntroduce");
        k.servicePhoto = split(c.param("imgAr"));
        k.maintainState = "1".equals(c.param("maintainState")) ? "1" : "0";
        k.examinState = "0";
        k.rejectRemark = null;
        k.applyTime = t.store.now();
        if (k.passTime == 0) u.cfdataFlag = 1;
        t.message(u.id, 4, null, first ? "入驻申请已提交" : "名片修改已提交", "您的匠人" + (first ? "入驻申请" : "名片修改") + "已提交，请耐心等待审核");
        return Reply.of(first ? "提交成功，请等待审核" : "修改成功，正在审核");
    }

    /** "0" 审核中, "1" 通过, "-1" 未通过; null when never applied. */
    static Object settleInStatus(Call c, Tables t) {
        Card k = t.cardOf(c.user().id);
        return k == null ? null : k.examinState;
    }

    // ------------------------------------------------------------------ list

    /**
     * Public cards (passed review) of cityName's service area, of the worker types, matching searchValue (name,
     * worker type, labels); a category stands for its worker types. searchType 4: nearest first to location
     * ("lat,lng"); otherwise running tops of the city first, then
     * 1 (智能推荐) by weight, 0 / 2 (with a vocational certificate) / 3 (company certified) by refresh time.
     * km: distance from location to the craftsman's last login location.
     */
    static Object list(Call c, Tables t) {
        String city = c.param("cityName");
        String value = c.param("searchValue");
        String workerId = t.expandWorkerIds(c.param("workerId"));
        int type = c.intParam("searchType", 1);
        String locText = c.param("location");
        double[] from = location(locText);
        List<Card> rows = new ArrayList<>();
        Map<Long, Double> dist = new LinkedHashMap<>();
        for (Card k : t.cards) {
            if (t.publicCardOf(k.userId) != k) continue;
            if (!inPlace(k.cfdataArea, city) || !intersects(k.workerId, workerId)) continue;
            if (!empty(value) && !contains(k.nickName, value.trim()) && !contains(k.workerName, value.trim())
                    && !contains(k.labels, value.trim()) && !contains(k.cfdataLabel, value.trim())) continue;
            if (type == 2 && !t.certified(k.userId, 2)) continue;
            if (type == 3 && !t.certified(k.userId, 3)) continue;
            User owner = t.store.userById(k.userId);
            double[] at = owner == null ? null : location(owner.loginLocation);
            if (from != null && at != null) dist.put(k.id, distanceKm(from, at));
            rows.add(k);
        }
        Comparator<Card> newest = Comparator.comparingLong((Card k) -> k.cardTime).reversed();
        Comparator<Card> tops = Comparator.comparingInt((Card k) -> t.topFor(k.topPlaces, k.topEnd, city) ? 0 : 1);
        if (type == 4) {
            rows.sort(Comparator.comparingDouble((Card k) -> dist.getOrDefault(k.id, Double.MAX_VALUE)).thenComparing(newest));
        } else if (type == 1) {
            rows.sort(tops.thenComparing(Comparator.comparingInt((Card k) -> weight(t, k.userId)).reversed()).thenComparing(newest));
        } else {
            rows.sort(tops.thenComparing(newest));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Card k : page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            out.add(listRow(t, k, city, dist.get(k.id)));
        }
        return out;
    }

    /** CraftWorkerBean of a card. */
    static Map<String, Object> listRow(Tables t, Card k, String city, Double km) {
        User owner = t.store.userById(k.userId);
        double[] at = owner == null ? null : location(owner.loginLocation);
        boolean top = t.topFor(k.topPlaces, k.topEnd, city);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("maintainState", k.maintainState);
        m.put("cfdataId", String.valueOf(k.id));
        m.put("userId", String.valueOf(k.userId));
        m.put("workerId", k.workerId);
        m.put("workerName", k.workerName);
        m.put("cfdataLabel", k.cfdataLabel);
        m.put("labels", k.labels);
        m.put("cfdataArea", k.cfdataArea);
        m.put("cfdataServerIntroduce", k.cfdataServerIntroduce);
        m.put("enterTime", time(k.passTime));
        m.put("readNum", k.readNum);
        m.put("weight", weight(t, k.userId));
        m.put("shareNum", String.valueOf(k.shareNum));
        m.put("collectNum", String.valueOf(t.collectCount(1, k.userId)));
        m.put("longitude", at == null ? null : at[1]);
        m.put("latitude", at == null ? null : at[0]);
        m.put("topEndTime", top ? time(k.topEnd) : null);
        m.put("top", top ? 1 : 0);
        m.put("nickName", k.nickName);
        m.put("userPictureUrl", k.userPictureUrl);
        m.put("placeId", null);
        m.put("cardTime", time(k.cardTime));
        m.put("searchNum", String.valueOf(k.readNum));
        m.put("zyjnFlag", t.certified(k.userId, 2) ? 1 : 0);
        m.put("qyrzFlag", t.certified(k.userId, 3) ? 1 : 0);
        m.put("smrzFlag", t.certified(k.userId, 1) ? 1 : 0);
        m.put("activity", activity(t, owner));
        m.put("km", km == null ? null : km(km));
        m.put("type", 0);
        return m;
    }

    /** How recently the craftsman was active, from the last login. */
    static String activity(Tables t, User u) {
        if (u == null || u.lastLoginTime == 0) return null;
        int days = daysSince(u.lastLoginTime, t.store.now()) - 1;
        return days == 0 ? "今日活跃" : days + "天前活跃";
    }

    // ------------------------------------------------------------------ card details

    /** A card the viewer may see: a public one, or the viewer's own in any state. */
    private static Card visibleCard(Tables t, String userId, User viewer) {
        long id = parseLong(userId);
        Card k = viewer != null && viewer.id == id ? t.cardOf(id) : t.publicCardOf(id);
        if (k == null) throw new ApiError(500, "该匠人不存在或未通过审核");
        return k;
    }

    /** CraftsmanCardInfoBean; a view by someone else counts as a read. The phone is masked for others. */
    static Object info(Call c, Tables t) {
        User viewer = c.userOrNull();
        Card k = visibleCard(t, c.required("userId", "参数错误"), viewer);
        boolean own = viewer != null && viewer.id == k.userId;
        if (!own) k.readNum++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(k.userId));
        m.put("days", String.valueOf(k.passTime == 0 ? 0 : daysSince(k.passTime, t.store.now())));
        m.put("nickName", k.nickName);
        m.put("userPictureUrl", k.userPictureUrl);
        m.put("userPhone", own || k.userPhone == null || k.userPhone.length() < 11 ? k.userPhone
                : k.userPhone.substring(0, 3) + "****" + k.userPhone.substring(7));
        m.put("workerId", k.workerId);
        m.put("workerName", k.workerName);
        m.put("cfdataLabel", k.cfdataLabel);
        m.put("cfdataLabelValue", nz(k.labels));
        m.put("cfdataArea", k.cfdataArea);
        m.put("cfdataServerIntroduce", k.cfdataServerIntroduce);
        m.put("servicePhoto", new ArrayList<>(k.servicePhoto));
        m.put("maintainState", k.maintainState);
        return m;
    }

    /**
     * MineInformationBean of a user (a craftsman's card and counts, or only the certificate states of a user
     * without a card); collected: whether the caller collected this craftsman.
     */
    static Object information(Call c, Tables t) {
        User viewer = c.userOrNull();
        long id = parseLong(c.required("userId", "参数错误"));
        User u = t.store.userById(id);
        if (u == null) throw new ApiError(500, "用户不存在");
        boolean own = viewer != null && viewer.id == id;
        Card k = own ? t.cardOf(id) : t.publicCardOf(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cfdataId", k == null ? null : String.valueOf(k.id));
        m.put("userId", String.valueOf(id));
        m.put("nickName", k == null ? u.nick : k.nickName);
        m.put("userPictureUrl", k == null ? u.portrait : k.userPictureUrl);
        m.put("entryDays", k == null || k.passTime == 0 ? "0" : String.valueOf(daysSince(k.passTime, t.store.now())));
        m.put("views", k == null ? 0 : k.readNum);
        m.put("collectionNum", t.collectCount(1, id));
        m.put("shareNum", k == null ? 0 : k.shareNum);
        m.put("examinState", k == null ? null : k.examinState);
        m.put("maintainState", k == null ? null : k.maintainState);
        m.put("certificateState", t.certified(id, 2) ? "1" : "0");
        m.put("certificationState", t.certified(id, 1) ? "1" : "0");
        m.put("epState", t.certified(id, 3) ? "1" : "0");
        m.put("label", k == null ? null : k.labels);
        m.put("cfdataArea", k == null ? null : k.cfdataArea);
        m.put("servicePictureUrl", k == null ? null : String.join(",", k.servicePhoto));
        m.put("cfdataServerIntroduce", k == null ? null : k.cfdataServerIntroduce);
        m.put("workerName", k == null ? null : k.workerName);
        List<String> ids = k == null ? new ArrayList<>() : split(k.workerId);
        m.put("workerId", ids.isEmpty() || parseLong(ids.get(0)) < 0 ? null : parseLong(ids.get(0)));
        Certificate voc = t.certificate(id, 2);
        if (voc != null && (own || "1".equals(voc.status))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("certificateId", String.valueOf(voc.id));
            v.put("certificateName", voc.name);
            v.put("certificatePicture", voc.picture);
            v.put("userId", voc.userId);
            v.put("state", "1".equals(voc.status) ? 1 : "-1".equals(voc.status) ? -1 : 2);
            v.put("createTime", time(voc.createTime));
            m.put("certificateVo", v);
        } else {
            m.put("certificateVo", null);
        }
        m.put("collected", viewer != null && t.collect(viewer.id, 1, id) != null ? 1 : 0);
        boolean top = k != null && t.topFor(k.topPlaces, k.topEnd, null);
        m.put("topState", top ? 1 : 0);
        m.put("topEndTime", top ? time(k.topEnd) : null);
        m.put("projectVos", projectRows(t, id, own));
        return m;
    }

    /** Moves the caller's card up the newest list: flag 1 after a watched ad, 2 paid with beans. */
    static Object refresh(Call c, Tables t) {
        User u = c.user();
        Card k = t.publicCardOf(u.id);
        if (k == null) throw new ApiError(500, "您的匠人名片尚未通过审核");
        int flag = c.intParam("flag", 1);
        if (flag == 2) t.beans(u, -REFRESH_PRICE, "刷新匠人名片");
        k.cardTime = t.store.now();
        return Reply.of("刷新成功");
    }

    /** Tops the caller's card in the places from topStartTime to topEndTime; the beans are the server's price. */
    static Object top(Call c, Tables t) {
        User u = c.user();
        Card k = t.publicCardOf(u.id);
        if (k == null) throw new ApiError(500, "您的匠人名片尚未通过审核");
        String places = c.required("place", "请选择置顶范围");
        long now = t.store.now();
        long start = parseTime(c.param("topStartTime"), now);
        long end = parseTime(c.param("topEndTime"), now + 86400000L);
        int days = (int) Math.max(1, Math.round((end - start) / 86400000.0));
        int price = t.topPrice(places, days, TOP_CITY, TOP_PROVINCE);
        t.beans(u, -price, "匠人名片置顶" + days + "天");
        k.topPlaces = split(places);
        k.topStart = now;
        k.topEnd = now + days * 86400000L;
        t.message(u.id, 5, 1, "名片置顶成功", "您的匠人名片已在" + String.join("、", k.topPlaces) + "置顶" + days
                + "天，消耗" + price + "匠豆，到期时间" + time(k.topEnd));
        return Reply.of("置顶成功");
    }

    static long parseTime(String s, long def) {
        if (empty(s)) return def;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.trim()).getTime();
        } catch (ParseException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ rank and completeness

    /**
     * Weight: the points of each of the seed's rankRules the user meets (phone, portrait, realName, cfdata, wx);
     * "extra" adds the app's rank tasks (10 a vocational, 10 a company certificate, 5 a passed project up to 3,
     * the share / collect steps of the rank page) and activity (1 a sign-in day, 1 a comment written).
     */
    static int weight(Tables t, long userId) {
        User u = t.store.userById(userId);
        if (u == null) return 0;
        int w = 0;
        com.google.gson.JsonArray rules = t.refArray("rankRules");
        if (rules == null) return 0;
        for (com.google.gson.JsonElement e : rules) {
            if (!e.isJsonObject()) continue;
            String check = nz(str(e.getAsJsonObject(), "check"));
            int points = (int) parseLong(str(e.getAsJsonObject(), "weight"));
            boolean met;
            switch (check) {
                case "phone":
                    met = !empty(u.phone);
                    break;
                case "portrait":
                    met = !empty(u.portrait);
                    break;
                case "realName":
                    met = t.certified(userId, 1);
                    break;
                case "cfdata":
                    met = t.publicCardOf(userId) != null;
                    break;
                case "wx":
                    met = !empty(u.wxOpenid);
                    break;
                case "extra":
                    met = true;
                    points = Math.max(points, 0) + extra(t, userId);
                    break;
                default:
                    met = false;
            }
            if (met && points > 0) w += points;
        }
        return w;
    }

    static int extra(Tables t, long userId) {
        int w = 0;
        if (t.certified(userId, 2)) w += 10;
        if (t.certified(userId, 3)) w += 10;
        w += 5 * Math.min(3, passedProjects(t, userId));
        int n = shareAndCollect(t, userId);
        if (n >= 5) w += 1;
        if (n >= 10) w += 1;
        if (n >= 20) w += 2;
        if (n >= 50) w += 2;
        if (n >= 100) w += 4;
        UserState st = t.userStates.get(userId);
        if (st != null) w += st.signDays.size();
        for (Comment c : t.comments) if (c.fromUserId == userId) w++;
        return w;
    }

    static int passedProjects(Tables t, long userId) {
        int n = 0;
        for (Project p : t.projects) if (p.userId == userId && p.examineStatus == 1) n++;
        return n;
    }

    static int shareAndCollect(Tables t, long userId) {
        Card k = t.cardOf(userId);
        return (k == null ? 0 : k.shareNum) + t.collectCount(1, userId);
    }

    /** RankRuleBean of the caller. */
    static Object rankRule(Call c, Tables t) {
        User u = c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("weight", weight(t, u.id));
        return m;
    }

    /** RankUserBean: progress "(done/goal)" of each rank task. */
    static Object rankValue(Call c, Tables t) {
        User caller = c.user();
        long id = empty(c.param("userId")) ? caller.id : parseLong(c.param("userId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("certification", "(" + (t.certified(id, 1) ? 1 : 0) + "/1)");
        m.put("vocational", "(" + (t.certified(id, 2) ? 1 : 0) + "/1)");
        m.put("enterCertification", "(" + (t.certified(id, 3) ? 1 : 0) + "/1)");
        m.put("projectEx", "(" + Math.min(3, passedProjects(t, id)) + "/3)");
        m.put("shareAndCollect", "(" + Math.min(100, shareAndCollect(t, id)) + "/100)");
        return m;
    }

    /** CardFinishBean: percent of the card's parts filled in, and the weight. */
    static Object finished(Call c, Tables t) {
        User u = c.user();
        Card k = t.cardOf(u.id);
        int done = 0, all = 9;
        if (k != null) {
            if (!empty(k.userPictureUrl)) done++;
            if (!empty(k.nickName)) done++;
            if (!empty(k.workerId)) done++;
            if (!empty(k.labels)) done++;
            if (!empty(k.cfdataArea)) done++;
            if (!empty(k.cfdataServerIntroduce)) done++;
            if (!k.servicePhoto.isEmpty()) done++;
        }
        for (Project p : t.projects) {
            if (p.userId == u.id) {
                done++;
                break;
            }
        }
        if (t.certificate(u.id, 2) != null) done++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardFinishment", done * 100 / all);
        m.put("weight", weight(t, u.id));
        return m;
    }

    // ------------------------------------------------------------------ projects

    /** ProjectExperienceBean rows of a user: all for the user, the passed ones for others; newest first. */
    static List<Map<String, Object>> projectRows(Tables t, long userId, boolean own) {
        List<Project> rows = new ArrayList<>();
        for (Project p : t.projects) if (p.userId == userId && (own || p.examineStatus == 1)) rows.add(p);
        rows.sort(Comparator.comparingLong((Project p) -> p.createTime).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Project p : rows) out.add(projectRow(p));
        return out;
    }

    static Map<String, Object> projectRow(Project p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", String.valueOf(p.id));
        m.put("name", p.name);
        m.put("startTime", p.startTime);
        m.put("endTime", p.endTime);
        m.put("projectArea", p.projectArea);
        m.put("details", p.details);
        m.put("projectPictureUrls", new ArrayList<>(p.pictures));
        m.put("examineStatus", p.examineStatus);
        return m;
    }

    static Object projects(Call c, Tables t) {
        User u = c.user();
        long id = empty(c.param("userId")) ? u.id : parseLong(c.param("userId"));
        return projectRows(t, id, id == u.id);
    }

    static Object addProject(Call c, Tables t) {
        User u = c.user();
        Project p = new Project();
        fillProject(c, p);
        p.id = t.store.nextId();
        p.userId = u.id;
        p.createTime = t.store.now();
        t.projects.add(p);
        return Reply.of("添加成功，等待审核");
    }

    static Object updateProject(Call c, Tables t) {
        User u = c.user();
        Project p = t.project(c.required("projectId", "项目不存在"));
        if (p == null || p.userId != u.id) throw new ApiError(500, "项目不存在");
        fillProject(c, p);
        p.examineStatus = 0;
        p.rejectRemark = null;
        return Reply.of("修改成功，等待审核");
    }

    private static void fillProject(Call c, Project p) {
        p.name = c.required("name", "请输入项目名称");
        p.startTime = c.required("startTime", "请选择开始时间");
        p.endTime = c.required("endTime", "请选择结束时间");
        if (p.endTime.compareTo(p.startTime) < 0) throw new ApiError(500, "结束时间不能早于开始时间");
        p.details = c.param("details");
        p.pictures = split(c.param("projectPictureUrl"));
        p.projectArea = c.param("projectArea");
    }

    /** ProjectExperienceDetailBean: the caller's project, or a passed one of someone else. */
    static Object projectInfo(Call c, Tables t) {
        User u = c.user();
        Project p = t.project(c.required("projectId", "项目不存在"));
        if (p == null || (p.userId != u.id && p.examineStatus != 1)) throw new ApiError(500, "项目不存在");
        return projectRow(p);
    }

    // ------------------------------------------------------------------ certificates

    private static Certificate submit(Tables t, User u, int kind) {
        Certificate x = t.certificate(u.id, kind);
        if (x == null) {
            x = new Certificate();
            x.id = t.store.nextId();
            x.userId = u.id;
            x.kind = kind;
            t.certificates.add(x);
        }
        x.status = "0";
        x.rejectRemark = null;
        x.createTime = t.store.now();
        return x;
    }

    static Object vocational(Call c, Tables t) {
        User u = c.user();
        String picture = c.required("certificatePicture", "请上传证书照片");
        Certificate x = submit(t, u, 2);
        x.picture = picture;
        return Reply.of("提交成功，请等待审核");
    }

    static Object autonym(Call c, Tables t) {
        User u = c.user();
        String name = c.required("certificationName", "请输入真实姓名");
        String number = c.required("certificationNumber", "请输入身份证号");
        if (!number.matches("\\d{15}|\\d{17}[\\dXx]")) throw new ApiError(500, "身份证号格式不正确");
        String front = c.required("certificationPictureFrontU", "请上传身份证正面照片");
        String back = c.required("certificationPictureVersoU", "请上传身份证反面照片");
        Certificate x = submit(t, u, 1);
        x.name = name;
        x.number = number.toUpperCase();
        x.picture = front;
        x.pictureBack = back;
        return Reply.of("提交成功，请等待审核");
    }

    static Object company(Call c, Tables t) {
        User u = c.user();
        String license = c.required("businessLicenseUrl", "请上传营业执照");
        String name = c.required("enterpriseName", "请输入企业名称");
        String legal = c.required("legalName", "请输入法人姓名");
        String registr = c.required("registrId", "请输入统一社会信用代码");
        Certificate x = submit(t, u, 3);
        x.picture = license;
        x.name = name;
        x.legalName = legal;
        x.number = registr;
        return Reply.of("提交成功，请等待审核");
    }

    /** CertificateStatusBean of the caller's certificate numStatus (1 实名, 2 职业, 3 企业); status null when none. */
    static Object certificate(Call c, Tables t) {
        User u = c.user();
        int kind = c.intParam("numStatus", 1);
        Certificate x = t.certificate(u.id, kind);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", x == null ? null : x.status);
        m.put("rejectRemark", x == null ? null : "0".equals(x.status) ? "您提交的认证信息正在审核中，请耐心等待"
                : "1".equals(x.status) ? "您提交的认证信息已审核通过" : "审核未通过：" + nz(x.rejectRemark));
        return m;
    }

    // ------------------------------------------------------------------ statistics

    /** A share of a craftsman's card (or of a post of that user): counted on the card. */
    static Object share(Call c, Tables t) {
        long id = parseLong(c.required("userId", "参数错误"));
        Card k = t.cardOf(id);
        if (k != null) k.shareNum++;
        t.state(id).shares++;
        return null;
    }

    /** StatisticsBean of the caller's card: days settled, collections, shares, views. */
    static Object statistics(Call c, Tables t) {
        User u = c.user();
        Card k = t.cardOf(u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cfDataDay", k == null || k.passTime == 0 ? "0" : String.valueOf(daysSince(k.passTime, t.store.now())));
        m.put("collectNum", String.valueOf(t.collectCount(1, u.id)));
        m.put("shareNum", String.valueOf(k == null ? 0 : k.shareNum));
        m.put("views", String.valueOf(k == null ? 0 : k.readNum));
        return m;
    }
}
