package zstserver;

import static zstserver.ZstServer.no;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed request: the path without its leading slash, the parameters from the query string
 * and from a url-encoded or multipart body (later ones win), and the uploaded file parts.
 */
final class Req {
    /** An uploaded file part. */
    static final class Part {
        final String filename;
        final byte[] data;
        Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    final String method;
    final String path;
    /** The last path segment when the route matched on its parent path, e.g. the id of sdt/taobao/detail/{id}. */
    String tail = "";
    final String base;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    Req(String method, String path, String query, String contentType, byte[] body, String base) {
        this.method = method;
        this.path = path;
        this.base = base;
        form(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) multipart(contentType, body);
        else if (body.length > 0 && !ct.startsWith("application/json")) form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            params.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parses any multipart subtype (the client sends multipart/alternative with form-data parts). */
    private void multipart(String contentType, byte[] body) {
        java.util.regex.Matcher bm = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        for (String part : all.split(java.util.regex.Pattern.quote(delim))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) continue; // the preamble and the closing "--"
            String headers = part.substring(0, split), value = part.substring(split + 4, part.length() - 2);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (name != null && filename != null) files.put(name, new Part(filename, value.getBytes(StandardCharsets.ISO_8859_1)));
            else if (name != null) params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-disposition:[^\r\n]*[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** The first non-empty parameter among the given names, or "". */
    String str(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    /** Like str, but a missing or empty value is a refusal naming the first parameter. */
    String need(String... names) {
        String v = str(names);
        if (v.isEmpty()) throw no("缺少参数 " + names[0]);
        return v;
    }

    int num(int dflt, String... names) { return (int) dbl(dflt, names); }

    double dbl(double dflt, String... names) {
        String v = str(names);
        try {
            return v.isEmpty() ? dflt : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw no("参数格式错误 " + names[0]);
        }
    }
}
