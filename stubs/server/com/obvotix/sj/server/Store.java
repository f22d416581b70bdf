// Stand-in for the app's backend (test code): the in-memory state of the server stand-in and its seed data.
package com.obvotix.sj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Everything the stand-in keeps, in memory. Requests are served one at a time under this object's lock
 * ({@code synchronized (store)}); tests reading from another thread go through the synchronized methods
 * or lock on the store themselves.
 */
public class Store {

    /** sendMsg types as the app declares them: 1 SMS login, 2 register, 3 forgot password, 4 account management. */
    public static final int SMS_LOGIN = 1, SMS_REGISTER = 2, SMS_FORGET = 3, SMS_MANAGE = 4;

    /** A code "sent" by SMS. */
    public static class Sms {
        public final String phone;
        public final int type;
        public final String code;
        public final long time;
        public boolean used;

        Sms(String phone, int type, String code, long time) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.time = time;
        }
    }

    /** A stored upload, served back at {@link StandInServer#BASE_URL}files/&lt;name&gt;. */
    public static class Upload {
        public final String name;
        public final String originalName;
        public final String contentType;
        public final byte[] bytes;
        public final Long ownerId;
        public final long time;

        Upload(String name, String originalName, String contentType, byte[] bytes, Long ownerId, long time) {
            this.name = name;
            this.originalName = originalName;
            this.contentType = contentType;
            this.bytes = bytes;
            this.ownerId = ownerId;
            this.time = time;
        }

        public String url() {
            return fileUrl(name);
        }
    }

    /** How long a sent SMS code stays valid. */
    public static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private static JsonObject seed;

    private final Consumer<String> logger;
    private final SecureRandom random = new SecureRandom();
    private long counter = 1000;

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    /** token -> when it was issued (millis). */
    public final Map<String, Long> tokenTimes = new HashMap<>();
    /** Every code sent, oldest first. */
    public final List<Sms> sms = new ArrayList<>();
    /** Login records: userId, time (millis), timeText, os, version, device, location. */
    public final List<Map<String, Object>> loginRecords = new ArrayList<>();
    /** Uploads by stored name. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Generic collections for other endpoints: name -> rows; rows carry an "id" from {@link #nextId()}. */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /**
     * Extra sources of a user's "usual phones" (api/usual/phone): other endpoints add one that lists the
     * phones the user already verified elsewhere (e.g. the employment phones of their job posts).
     */
    public final List<java.util.function.Function<User, java.util.Collection<String>>> usualPhoneSources = new ArrayList<>();
    /** Reference data: a copy of seed.json that tests may change (e.g. ref().getAsJsonObject("appVersion")). */
    private final JsonObject ref;

    public Store(Consumer<String> logger) {
        this.logger = logger;
        this.ref = seed().deepCopy();
        // Seed images (banners, menu icons, posters): solid-colour placeholder PNGs, served like uploads.
        if (ref.has("images")) {
            for (Map.Entry<String, JsonElement> e : ref.getAsJsonObject("images").entrySet()) {
                JsonObject spec = e.getValue().getAsJsonObject();
                byte[] png = Png.solid(spec.get("w").getAsInt(), spec.get("h").getAsInt(), Png.color(spec.get("color").getAsString()));
                uploads.put(e.getKey(), new Upload(e.getKey(), e.getKey(), "image/png", png, null, now()));
            }
        }
    }

    /** The URL at which the stand-in serves a stored file (upload or seed image). */
    public static String fileUrl(String name) {
        return StandInServer.BASE_URL + "files/" + name;
    }

    // ------------------------------------------------------------------ seed / reference data

    /** seed.json from the class path (test resource), or from stubs/server/ when run from the project root. */
    public static synchronized JsonObject seed() {
        if (seed == null) {
            try {
                InputStream in = Store.class.getResourceAsStream("/seed.json");
                if (in == null) {
                    Path p = Paths.get("stubs/server/seed.json");
                    if (!Files.exists(p)) throw new IllegalStateException("seed.json not found on the class path");
                    in = Files.newInputStream(p);
                }
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    seed = JsonParser.parseReader(r).getAsJsonObject();
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }

    /** This store's (mutable) copy of the reference data. */
    public synchronized JsonObject ref() {
        return ref;
    }

    public synchronized JsonElement ref(String key) {
        return ref.get(key);
    }

    /** The app version getNewVersion answers (seed "appVersion"); tests change its properties in place. */
    public synchronized JsonObject appVersion() {
        return ref.getAsJsonObject("appVersion");
    }

    // ------------------------------------------------------------------ ids, time, log

    public synchronized long nextId() {
        return ++counter;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public void log(String line) {
        logger.accept(line);
    }

    // ------------------------------------------------------------------ users and tokens

    public synchronized User user(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) {
            if (!u.deleted && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public synchronized User userById(long id) {
        User u = users.get(id);
        return u == null || u.deleted ? null : u;
    }

    public synchronized User userById(String id) {
        if (id == null) return null;
        try {
            return userById(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User userByInviteCode(String code) {
        if (code == null) return null;
        for (User u : users.values()) {
            if (!u.deleted && code.equalsIgnoreCase(u.inviteCode)) return u;
        }
        return null;
    }

    public synchronized User userByOpenid(String openid) {
        if (openid == null) return null;
        for (User u : users.values()) {
            if (!u.deleted && openid.equals(u.wxOpenid)) return u;
        }
        return null;
    }

    /** A new user with the next id, a default nick and an invite code. */
    public synchronized User addUser(String phone) {
        User u = new User(nextId(), now());
        u.phone = phone;
        u.nick = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        u.inviteCode = Long.toString(u.id * 7919L + 100000L, 36).toUpperCase();
        users.put(u.id, u);
        log("new user " + u.id + " phone=" + phone + " inviteCode=" + u.inviteCode);
        return u;
    }

    /** How the app sends passwords: see {@link AccountEndpoints}; stored and compared as received. */
    public static boolean passwordMatches(User u, String given) {
        return u.password != null && given != null && u.password.equals(given);
    }

    public synchronized String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String t = sb.toString();
        tokens.put(t, u.id);
        tokenTimes.put(t, now());
        return t;
    }

    public synchronized User userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    /** The newest token of a user (tests: act as that user), or null. */
    public synchronized String tokenOf(User u) {
        String last = null;
        for (Map.Entry<String, Long> e : tokens.entrySet()) {
            if (e.getValue() == u.id) last = e.getKey();
        }
        return last;
    }

    public synchronized void revokeTokens(User u) {
        tokens.entrySet().removeIf(e -> {
            boolean his = e.getValue() == u.id;
            if (his) tokenTimes.remove(e.getKey());
            return his;
        });
    }

    // ------------------------------------------------------------------ SMS codes

    /** "Sends" a 6-digit code: keeps it and logs it. */
    public synchronized String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.add(new Sms(phone, type, code, now()));
        log("SMS to " + phone + " (type " + type + "): code " + code);
        return code;
    }

    /** The last code sent to this phone for this type, or null. */
    public synchronized String smsCode(String phone, int type) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms s = sms.get(i);
            if (s.phone.equals(phone) && s.type == type) return s.code;
        }
        return null;
    }

    /**
     * Uses up the newest unexpired code sent to phone for one of the types if it equals code;
     * otherwise throws ApiError "验证码错误".
     */
    public synchronized void useSms(String phone, String code, int... types) {
        validSms(phone, code, types).used = true;
    }

    /** The newest unused, unexpired code sent to phone for one of the types if it equals code; otherwise throws as useSms. */
    synchronized Sms validSms(String phone, String code, int... types) {
        if (phone == null || code == null || code.isEmpty()) throw new ApiError(500, "请输入验证码");
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms s = sms.get(i);
            if (!s.phone.equals(phone)) continue;
            boolean typeOk = types.length == 0;
            for (int t : types) typeOk |= s.type == t;
            if (!typeOk || s.used) continue;
            if (now() - s.time > SMS_VALID_MS) break;
            if (s.code.equals(code.trim())) return s;
        }
        throw new ApiError(500, "验证码错误或已失效");
    }

    // ------------------------------------------------------------------ login records

    public synchronized Map<String, Object> addLogin(User u, String os, String version, String device, String location) {
        long t = now();
        u.lastLoginTime = t;
        if (os != null) u.os = os;
        if (version != null) u.version = version;
        if (location != null) u.loginLocation = location;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId());
        r.put("userId", u.id);
        r.put("time", t);
        r.put("timeText", format(t));
        r.put("os", os);
        r.put("version", version);
        r.put("device", device);
        r.put("location", location);
        loginRecords.add(r);
        return r;
    }

    public synchronized List<Map<String, Object>> loginsOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : loginRecords) {
            if (((Long) r.get("userId")) == u.id) out.add(r);
        }
        return out;
    }

    // ------------------------------------------------------------------ uploads

    public synchronized Upload addUpload(String originalName, String contentType, byte[] bytes, User owner) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') >= 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = nextId() + ext;
        Upload up = new Upload(name, originalName, contentType, bytes, owner == null ? null : owner.id, now());
        uploads.put(name, up);
        log("stored upload " + up.url() + " (" + bytes.length + " bytes, " + originalName + ")");
        return up;
    }

    public synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    // ------------------------------------------------------------------ generic tables

    /** The rows of a named collection (created empty on first use). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row to a collection, giving it an "id" (Long) from the one counter unless it has one. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    /** The row whose "id" equals id (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, Object id) {
        if (id == null) return null;
        for (Map<String, Object> r : table(table)) {
            if (String.valueOf(r.get("id")).equals(String.valueOf(id))) return r;
        }
        return null;
    }
}
