// Part of the backend stand-in: one HTTP call (form, query and multipart params, cookies, session).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final HttpExchange ex;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    byte[] file;
    String fileType;
    String fileName;
    Store.Session session;
    Store.User user;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookieLines = ex.getRequestHeaders().get("Cookie");
        if (cookieLines != null) {
            for (String line : cookieLines) {
                // version 1 cookies come as $Version="1"; NAME="value";$Path="/"
                for (String pair : line.split("[;,]")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim().replace("\"", ""));
                    }
                }
            }
        }
    }

    String param(String key) {
        return params.get(key);
    }

    /** The JSON string sent under "bean", or an empty object. */
    JSONObject bean() {
        String b = params.get("bean");
        JSONObject o = b == null || b.isEmpty() ? null : JSON.parseObject(b);
        return o == null ? new JSONObject() : o;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** Session by cookie, the jsessionid header or the UNF header; null when none is live. */
    Store.Session findSession(Store store) {
        String[] tokens = {cookies.get("JSESSIONID"), cookies.get("UNF"), header("jsessionid"), header("UNF")};
        for (String t : tokens) {
            Store.Session s = store.findSession(t);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    static JSONObject ok(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("retcode", 0);
        o.put("result", result);
        return o;
    }

    static JSONObject fail(int retcode, String retinfo) {
        JSONObject o = new JSONObject(true);
        o.put("retcode", retcode);
        o.put("retinfo", retinfo);
        return o;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headValue(head, "; name=\"");
            if (head.contains("filename=")) {
                if ("file".equals(name)) {
                    file = data;
                    fileName = headValue(head, "filename=\"");
                    fileType = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            fileType = line.substring(13).trim();
                        }
                    }
                }
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headValue(String head, String key) {
        int i = head.indexOf(key);
        if (i < 0) {
            return null;
        }
        int end = head.indexOf('"', i + key.length());
        return end < 0 ? null : head.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
