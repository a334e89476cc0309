// Stand-in for the freight platform's server: an in-process HTTP server on 127.0.0.1 that routes on the path only.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Server {
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Accounts accounts;
    public final Freight freight;

    public static Server start() {
        try {
            return new Server();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Server() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        }));
        accounts = new Accounts(this);
        freight = new Freight(this);
        http.start();
    }

    /** Reads a data file of stubs/server/ (relative to user.dir). */
    public static JsonObject load(String name) {
        try {
            byte[] b = Files.readAllBytes(Paths.get(System.getProperty("user.dir"), "stubs", "server", name));
            return JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A path without leading '/'; a path ending in '/' takes every path under it. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public String lastSms(String phone) {
        return accounts.lastSms.get(phone);
    }

    public String storeFile(String name, byte[] bytes) {
        files.put("files/" + name, bytes);
        return baseUrl() + "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            byte[] file = files.get(path);
            Route route = routes.get(path);
            String prefix = "";
            for (String k : routes.keySet()) {
                if (k.endsWith("/") && path.startsWith(k) && k.length() > prefix.length()) prefix = k;
            }
            if (route == null && !prefix.isEmpty()) route = routes.get(prefix);
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                reply = Reply.raw(path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", file);
            } else if (route == null) {
                reply = Reply.of(404, "no such path: " + path, null);
            } else {
                Req req = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
                synchronized (this) {
                    reply = route.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.of(500, "服务器错误: " + e, null);
        }
        byte[] out = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
