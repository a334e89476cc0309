// Server stand-in: a request as the routes see it (envelope unwrapped, multipart split).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    public final String path;
    public final JsonObject json;
    public final JsonObject envelope;
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public byte[] file;
    public String fileName;

    Req(String path, String rawQuery, String contentType, byte[] body) throws Exception {
        this.path = path;
        parsePairs(rawQuery, query);
        String ct = contentType == null ? "" : contentType;
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject env = new JsonObject(), js = new JsonObject();
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(text, form);
        } else if (text.trim().startsWith("{")) {
            env = JsonParser.parseString(text).getAsJsonObject();
            JsonElement enc = env.get("encrypt");
            js = enc != null && enc.isJsonPrimitive() ? JsonParser.parseString(enc.getAsString()).getAsJsonObject() : env;
        }
        envelope = env;
        json = js;
    }

    /** The string value of key in the request object, or null. */
    public String str(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void parsePairs(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), fname = Pattern.compile("filename=\"([^\"]*)\"");
        int at = s.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            Matcher n = name.matcher(head), f = fname.matcher(head);
            if (f.find()) {
                fileName = f.group(1);
                file = new byte[next - from];
                System.arraycopy(body, from, file, 0, file.length);
            } else if (n.find()) {
                form.put(n.group(1), new String(body, from, next - from, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }
}
