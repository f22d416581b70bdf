// Stand-in for the app's backend (test code): one request as the server stand-in's endpoints see it.
package com.obvotix.sj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: method, normalised path, parameters, JSON body, multipart files and the caller's token. */
public class Call {
    /** "GET", "POST", "DELETE"... */
    public final String method;
    /** Path without the leading slash, e.g. "open/login/ap". */
    public final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private JsonObject json;
    private final Store store;

    Call(String method, String path, String query, Map<String, String> headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.store = store;
        for (Map.Entry<String, String> h : headers.entrySet()) this.headers.put(h.getKey().toLowerCase(), h.getValue());
        parseForm(query);
        String type = header("content-type");
        if (body != null && body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (lower.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (lower.contains("json") || text.startsWith("{")) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonObject()) json = e.getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON after all
                    }
                }
            }
        }
    }

    public Store store() {
        return store;
    }

    /** A request header (case-insensitive), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Query string, url-encoded form, multipart text part, or top-level key of a JSON body; null if absent. */
    public String param(String name) {
        List<String> v = params.get(name);
        if (v != null && !v.isEmpty()) return v.get(0);
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement e = json.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** All values given for a parameter (repeated query keys / parts). */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<>() : v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                throw new ApiError(500, "参数错误: " + name);
            }
        }
    }

    /** A parameter that must be present and non-empty, else ApiError(500, msg). */
    public String required(String name, String msg) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(500, msg);
        return v.trim();
    }

    /** The JSON body, or null. */
    public JsonObject json() {
        return json;
    }

    /** Multipart files by part name. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** File names given in the multipart parts, by part name. */
    public Map<String, String> fileNames() {
        return fileNames;
    }

    /** Content types of the multipart files, by part name. */
    public Map<String, String> fileTypes() {
        return fileTypes;
    }

    /**
     * The token candidates, in order: the "token" header, the Authorization header (with or without
     * "Bearer "), then every "token" parameter (query/form/multipart/JSON).
     */
    public List<String> tokens() {
        List<String> out = new ArrayList<>();
        String h = header("token");
        if (h != null && !h.trim().isEmpty()) out.add(h.trim());
        String a = header("authorization");
        if (a != null && a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7);
        if (a != null && !a.trim().isEmpty()) out.add(a.trim());
        for (String p : params("token")) {
            if (p != null && !p.trim().isEmpty()) out.add(p.trim());
        }
        if (json != null && json.has("token") && json.get("token").isJsonPrimitive()) out.add(json.get("token").getAsString());
        return out;
    }

    /** The first token candidate that belongs to a user, else the first candidate, else null. */
    public String token() {
        List<String> all = tokens();
        for (String t : all) {
            if (store.userForToken(t) != null) return t;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    /** The user of the token; ApiError(1001) when missing or unknown. */
    public User user() throws ApiError {
        User u = userOrNull();
        if (u == null) throw ApiError.loginInvalid();
        return u;
    }

    /** The user of the token, or null (open/ endpoints that also serve guests). */
    public User userOrNull() {
        for (String t : tokens()) {
            User u = store.userForToken(t);
            if (u != null) return u;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path);
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) sb.append(' ').append(e.getKey()).append('=').append(v);
        }
        if (json != null) sb.append(' ').append(json);
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            sb.append(' ').append(f.getKey()).append("=<").append(fileNames.get(f.getKey())).append(", ")
                    .append(f.getValue().length).append(" bytes>");
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ parsing

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        int anon = 0;
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null, fileName = null, type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name == null) name = "part" + (anon++);
            if (fileName != null) {
                String key = name;
                for (int i = 2; files.containsKey(key); i++) key = name + "#" + i;
                files.put(key, content);
                fileNames.put(key, fileName);
                fileTypes.put(key, type);
            } else {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
