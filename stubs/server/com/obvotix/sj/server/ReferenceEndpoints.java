// Stand-in for the app's backend (test code): reference-data endpoints of the server stand-in (from seed.json).
package com.obvotix.sj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reference data from the store's copy of seed.json: worker categories and their labels, provinces/cities/areas,
 * hot cities, home menu, banners, dynamics, anti-fraud guide, report reasons, feedback types, app
 * version; plus getCertInfo (the certified real name). Filters and paging run over that data.
 */
public final class ReferenceEndpoints {
    private ReferenceEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("open/queryWorker", ReferenceEndpoints::queryWorker);
        s.on("open/workerCategory/getWorkerNameAndChild", c -> categories(c, null, c.intParam("workerType", 0)));
        s.on("open/home/getWorkerName", c -> categories(c, c.intParam("homeType", -1), c.intParam("workerType", 0)));
        s.on("open/queryLabel", ReferenceEndpoints::queryLabel);
        s.on("open/homePageSearch/getHotCity", ReferenceEndpoints::hotCities);
        s.on("open/queryCity", ReferenceEndpoints::queryCity);
        s.on("open/getCityList", ReferenceEndpoints::cityList);
        s.on("open/homePageSearch/recruitmentEntrance", ReferenceEndpoints::homeMenu);
        s.on("open/homePage/activity/list", ReferenceEndpoints::banners);
        s.on("open/homePageSearch/getBannerList", ReferenceEndpoints::dynamics);
        s.on("open/homePageSearch/getBannerDetail", ReferenceEndpoints::dynamicDetail);
        s.on("open/recruit/editRecruitStatus", ReferenceEndpoints::avoidFraud);
        s.on("open/cfDataFeedback/getComplainType", ReferenceEndpoints::reportTypes);
        s.on("api/cfDataFeedback/getFeedbackType", ReferenceEndpoints::feedbackTypes);
        s.on("api/getCertInfo", c -> {
            User u = c.user();
            return u.realName == null ? "" : u.realName;
        });
        s.on("open/statistics/getNewVersion", c -> c.store().appVersion().deepCopy());
    }

    // ------------------------------------------------------------------ helpers

    static JsonArray arr(Call c, String key) {
        JsonElement e = c.store().ref(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean hasInt(JsonObject o, String key, int v) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.getAsInt() == v) return true;
        }
        return false;
    }

    /** A seed image name as the URL the stand-in serves it at; full URLs pass through. */
    static String url(String name) {
        if (name == null || name.isEmpty() || name.contains("://")) return name;
        return Store.fileUrl(name);
    }

    /** Rows of page pageNum (1-based) of size pageSize; pageSize <= 0 or pageNum < 1 means all. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0 || pageNum < 1) return all;
        int from = (pageNum - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** City names match with or without the trailing 市. */
    static boolean sameCity(String a, String b) {
        if (a == null || b == null) return false;
        return strip(a).equals(strip(b));
    }

    private static String strip(String s) {
        s = s.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    // ------------------------------------------------------------------ worker categories

    /**
     * open/queryWorker?type=: 1 (or none) the first level; 2 every second-level category; any other value is
     * taken as a parent id (ApiRequest passes its parentId as type) and answers that parent's children.
     */
    static Object queryWorker(Call c) {
        int type = c.intParam("type", 1);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "workerCategories")) {
            JsonObject cat = e.getAsJsonObject();
            String id = str(cat, "id");
            if (type <= 1) {
                out.add(classify(id, str(cat, "name"), "0", 1, cat.getAsJsonArray("children").size()));
            } else {
                for (JsonElement ce : cat.getAsJsonArray("children")) {
                    JsonObject ch = ce.getAsJsonObject();
                    if (type == 2 || String.valueOf(type).equals(id)) {
                        out.add(classify(str(ch, "id"), str(ch, "name"), id, 2, ch.getAsJsonArray("labels").size()));
                    }
                }
            }
        }
        return out;
    }

    private static Map<String, Object> classify(String id, String name, String pid, int level, int childCount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("workerId", id);
        m.put("workerName", name);
        m.put("pid", pid);
        m.put("level", level);
        m.put("childCount", childCount);
        return m;
    }

    /**
     * WorkerCategoryBean list: the categories of a worker type (0 craftsman side, 1 job side), and when homeType
     * is given (> 0) only those shown under that home menu entry; each with its children.
     */
    static Object categories(Call c, Integer homeType, int workerType) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "workerCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (!hasInt(cat, "workerTypes", workerType)) continue;
            if (homeType != null && homeType > 0 && !hasInt(cat, "homeTypes", homeType)) continue;
            String id = str(cat, "id");
            List<Object> children = new ArrayList<>();
            for (JsonElement ce : cat.getAsJsonArray("children")) {
                JsonObject ch = ce.getAsJsonObject();
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("workerId", str(ch, "id"));
                cm.put("pid", id);
                cm.put("workerName", str(ch, "name"));
                cm.put("select", false);
                children.add(cm);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pid", "0");
            m.put("craftsmanId", id);
            m.put("craftsmanKind", str(cat, "name"));
            m.put("children", children);
            m.put("select", false);
            m.put("count", children.size());
            out.add(m);
        }
        return out;
    }

    /** open/queryLabel?workerId=: the labels of a second-level category, or of all children of a first-level one. */
    static Object queryLabel(Call c) {
        String workerId = c.required("workerId", "请先选择工种");
        List<Object> out = new ArrayList<>();
        for (String wid : workerId.split(",")) {
            wid = wid.trim();
            for (JsonElement e : arr(c, "workerCategories")) {
                JsonObject cat = e.getAsJsonObject();
                boolean wholeCat = wid.equals(str(cat, "id"));
                for (JsonElement ce : cat.getAsJsonArray("children")) {
                    JsonObject ch = ce.getAsJsonObject();
                    if (!wholeCat && !wid.equals(str(ch, "id"))) continue;
                    for (JsonElement le : ch.getAsJsonArray("labels")) {
                        JsonObject l = le.getAsJsonObject();
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("labelId", str(l, "id"));
                        m.put("labelName", str(l, "name"));
                        m.put("workerId", str(ch, "id"));
                        m.put("selected", false);
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ places

    /** The city with this id: {id, title, provinceId, provinceTitle}, or null. */
    static Map<String, Object> city(Call c, String id) {
        for (JsonElement pe : arr(c, "provinces")) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject ci = ce.getAsJsonObject();
                if (id.equals(str(ci, "id"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("title", str(ci, "title"));
                    m.put("provinceId", str(p, "id"));
                    m.put("provinceTitle", str(p, "title"));
                    return m;
                }
            }
        }
        return null;
    }

    static Object hotCities(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "hotCities")) {
            Map<String, Object> m = city(c, e.getAsString());
            if (m != null) out.add(m);
        }
        return out;
    }

    /** open/queryCity: the region tree, {id, title, children} at each of the three levels. */
    static Object queryCity(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement pe : arr(c, "provinces")) {
            JsonObject p = pe.getAsJsonObject();
            List<Object> cities = new ArrayList<>();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject ci = ce.getAsJsonObject();
                List<Object> areas = new ArrayList<>();
                for (JsonElement ae : ci.getAsJsonArray("areas")) {
                    JsonObject a = ae.getAsJsonObject();
                    areas.add(node(str(a, "id"), str(a, "name"), str(ci, "id"), null));
                }
                cities.add(node(str(ci, "id"), str(ci, "title"), str(p, "id"), areas));
            }
            out.add(node(str(p, "id"), str(p, "title"), "0", cities));
        }
        return out;
    }

    private static Map<String, Object> node(String id, String title, String pid, List<Object> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", title);
        m.put("pid", pid);
        m.put("children", children == null ? new ArrayList<>() : children);
        return m;
    }

    /** open/getCityList: ProvinceBean list (cityVos, areaVos). */
    static Object cityList(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement pe : arr(c, "provinces")) {
            JsonObject p = pe.getAsJsonObject();
            List<Object> cities = new ArrayList<>();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject ci = ce.getAsJsonObject();
                List<Object> areas = new ArrayList<>();
                for (JsonElement ae : ci.getAsJsonArray("areas")) {
                    JsonObject a = ae.getAsJsonObject();
                    Map<String, Object> am = new LinkedHashMap<>();
                    am.put("id", str(a, "id"));
                    am.put("name", str(a, "name"));
                    am.put("select", false);
                    areas.add(am);
                }
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("id", str(ci, "id"));
                cm.put("title", str(ci, "title"));
                cm.put("select", false);
                cm.put("areaVos", areas);
                cities.add(cm);
            }
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("id", str(p, "id"));
            pm.put("title", str(p, "title"));
            pm.put("select", false);
            pm.put("cityVos", cities);
            out.add(pm);
        }
        return out;
    }

    // ------------------------------------------------------------------ home page

    /** HomeClassifyBean list, by sort. */
    static Object homeMenu(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : arr(c, "homeMenu")) items.add(e.getAsJsonObject());
        items.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        List<Object> out = new ArrayList<>();
        for (JsonObject o : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("navType", str(o, "navType"));
            m.put("wiId", o.get("wiId").getAsInt());
            m.put("img", url(str(o, "img")));
            m.put("workerId", str(o, "workerId"));
            m.put("name", str(o, "name"));
            m.put("sort", o.get("sort").getAsInt());
            m.put("workerType", o.get("workerType").getAsInt());
            m.put("lowerEmploymentLevel", new ArrayList<>());
            m.put("homeType", o.get("homeType").getAsInt());
            out.add(m);
        }
        return out;
    }

    /** Banner image URLs of a type for a city (banners without a city show everywhere), by sort. */
    static Object banners(Call c) {
        int type = c.intParam("type", 1);
        String city = c.param("city");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : arr(c, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsInt() != type) continue;
            String bc = str(b, "city");
            if (bc != null && !sameCity(bc, city)) continue;
            items.add(b);
        }
        items.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        List<Object> out = new ArrayList<>();
        for (JsonObject b : items) out.add(url(str(b, "image")));
        return out;
    }

    static List<JsonObject> dynamicsNewestFirst(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : arr(c, "dynamics")) items.add(e.getAsJsonObject());
        items.sort((a, b) -> str(b, "posterTime").compareTo(str(a, "posterTime")));
        return items;
    }

    /** HomeDynamicBean page, newest first. */
    static Object dynamics(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject d : page(dynamicsNewestFirst(c), c.intParam("pageNum", 1), c.intParam("pageSize", 10))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("posterId", str(d, "posterId"));
            m.put("posterTitle", str(d, "posterTitle"));
            m.put("posterNotice", str(d, "posterNotice"));
            m.put("posterIntroduce", str(d, "posterIntroduce"));
            m.put("posterPictureUrl", url(str(d, "posterPicture")));
            m.put("posterTime", str(d, "posterTime"));
            out.add(m);
        }
        return out;
    }

    /** One dynamic: its poster fields plus headImg, nickName, sex, createTime, content, imgSources. */
    static Object dynamicDetail(Call c) {
        String id = c.required("posterId", "参数错误");
        for (JsonObject d : dynamicsNewestFirst(c)) {
            if (!id.equals(str(d, "posterId"))) continue;
            JsonObject author = d.getAsJsonObject("author");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("posterId", id);
            m.put("posterTitle", str(d, "posterTitle"));
            m.put("posterPictureUrl", url(str(d, "posterPicture")));
            m.put("headImg", url(str(author, "headImg")));
            m.put("nickName", str(author, "nickName"));
            m.put("sex", str(author, "sex"));
            m.put("createTime", str(d, "posterTime"));
            m.put("content", str(d, "content"));
            List<Object> imgs = new ArrayList<>();
            for (JsonElement ie : d.getAsJsonArray("images")) imgs.add(url(ie.getAsString()));
            m.put("imgSources", imgs);
            return m;
        }
        throw new ApiError(500, "该动态不存在");
    }

    // ------------------------------------------------------------------ guides, reasons, types, rules

    static Object avoidFraud(Call c) {
        int type = c.intParam("type", 1);
        JsonElement guides = c.store().ref("avoidFraud");
        JsonElement g = guides == null ? null : guides.getAsJsonObject().get(String.valueOf(type));
        if (g == null) throw new ApiError(500, "暂无内容");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", g.getAsString());
        return m;
    }

    static Object reportTypes(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "reportReasons")) {
            JsonObject g = e.getAsJsonObject();
            List<Object> child = new ArrayList<>();
            for (JsonElement ce : g.getAsJsonArray("child")) {
                JsonObject ch = ce.getAsJsonObject();
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("id", str(ch, "id"));
                cm.put("title", str(ch, "title"));
                child.add(cm);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(g, "id"));
            m.put("title", str(g, "title"));
            m.put("child", child);
            out.add(m);
        }
        return out;
    }

    static Object feedbackTypes(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "feedbackTypes")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", t.get("code").getAsInt());
            m.put("type", str(t, "type"));
            m.put("select", false);
            out.add(m);
        }
        return out;
    }
}
