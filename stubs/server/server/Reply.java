// Server stand-in: an answer, {"code":..,"msg":..,"data":..} (msg never null) or a raw body.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Reply {
    final JsonObject json = new JsonObject();
    String contentType = "application/json; charset=utf-8";
    private byte[] raw;

    public static Reply ok(Object data) {
        return of(200, "成功", data);
    }

    public static Reply of(int code, String msg, Object data) {
        Reply r = new Reply();
        r.json.addProperty("code", code);
        r.json.addProperty("msg", msg == null ? "" : msg);
        if (data != null) r.json.add("data", tree(data));
        return r;
    }

    /** Any body as it is, e.g. an HTML page or a file. */
    public static Reply raw(String contentType, byte[] body) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.raw = body;
        return r;
    }

    /** Adds a top-level field next to code/msg/data. */
    public Reply with(String key, Object value) {
        json.add(key, tree(value));
        return this;
    }

    /** Gson tree of any answer; lists and maps element by element (Gson can't reflect on JDK-internal list types). */
    static JsonElement tree(Object o) {
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object e : (Iterable<?>) o) a.add(tree(e));
            return a;
        }
        if (o instanceof Map) {
            JsonObject m = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.add(String.valueOf(e.getKey()), e.getValue() == null ? null : tree(e.getValue()));
            return m;
        }
        return o == null ? null : Server.GSON.toJsonTree(o);
    }

    byte[] bytes() {
        return raw != null ? raw : Server.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }
}
