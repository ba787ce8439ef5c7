// Stand-in for the app's backend API: not the real service. One parsed request (path, query, form,
// multipart and JSON parameters) as the stand-in's handlers read it.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final ApiStub stub;
    final Store store;
    final String method;
    final String pathString;
    final Map<String, String> path = new HashMap<>();
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    final byte[] body;
    final String contentType;
    final HttpExchange exchange;
    JsonObject json;
    Store.User user;

    Req(ApiStub stub, HttpExchange ex, String pathString) throws IOException {
        this.stub = stub;
        this.store = stub.store;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.pathString = pathString;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("multipart/form-data")) {
            parseMultipart();
        } else if (contentType.contains("json") && body.length > 0) {
            JsonElement e;
            try {
                e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException bad) {
                e = null;
                params.put("__invalid_json", new ArrayList<>(List.of("1")));
            }
            if (e != null && e.isJsonObject()) {
                json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) add(en.getKey(), en.getValue().getAsString());
                }
            }
        }
    }

    private void add(String k, String v) {
        if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(boundary, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    String key = name == null ? "file" : name;
                    files.put(key, bytes);
                    fileNames.put(key, fileName);
                } else if (name != null) {
                    add(name, partText(headers, new String(bytes, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    /** A JSON part (as a Gson converter writes a String) yields its plain text; other parts stay as sent. */
    private static String partText(String headers, String text) {
        if (!headers.toLowerCase(java.util.Locale.ROOT).contains("content-type: application/json")) return text;
        try { JsonElement e = JsonParser.parseString(text); return e.isJsonPrimitive() ? e.getAsString() : text; } catch (RuntimeException bad) { return text; }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    String str(String name) {
        if (path.containsKey(name)) return path.get(name);
        List<String> l = params.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    String str(String name, String def) { String s = str(name); return s == null ? def : s; }

    String required(String name) {
        String s = str(name);
        if (s == null || s.trim().isEmpty()) throw ApiStub.invalid(name, "The " + name + " field is required.");
        return s.trim();
    }

    int integer(String name, int def) {
        String s = str(name);
        if (s == null || s.isEmpty()) return def;
        try { return (int) Double.parseDouble(s); } catch (NumberFormatException e) { throw ApiStub.invalid(name, "The " + name + " must be a number."); }
    }

    int id(String name) {
        int v = integer(name, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw ApiStub.invalid(name, "The " + name + " field is required.");
        return v;
    }

    boolean bool(String name, boolean def) {
        String s = str(name);
        if (s == null || s.isEmpty()) return def;
        return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes");
    }

    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        List<String> l = params.get(name);
        if (l != null) for (String s : l) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    List<Integer> ids(String name) {
        List<Integer> out = new ArrayList<>();
        for (String s : list(name)) {
            try { out.add(Integer.parseInt(s.replaceAll("[\\[\\]\"]", ""))); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

    int page() { return Math.max(1, integer("page", 1)); }
}
