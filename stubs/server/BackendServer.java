// Stand-in for the app's HTTP backend (the real service can't be had): a small working replacement on the JDK's HTTP
// server, bound to 127.0.0.1. It reads the app's form and multipart POSTs, answers /api/... from the in-memory state
// in Shop, and serves the placeholder images, pages and update file under www/ (from the class path).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        shop = new Shop("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server with fresh state from the seed; port 8360 is the app's default, 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and never holds the JVM open.
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code issued to this number (also written to the log), or null. */
    public String smsCode(String mobile) {
        return shop.smsCode(mobile);
    }

    /** Reports the payment of an unpaid box order or shipment (by its id or order number); only tests do this. */
    public void markPaid(String orderId) {
        shop.markPaid(orderId);
    }

    public void setLatestVersion(int code) {
        shop.setLatestVersion(code);
    }

    /** Hands every paid shipment to the carrier now instead of after a minute. */
    public void dispatchAll() {
        shop.dispatchAll();
    }

    /** A new session token for the user with this mobile (created when missing), as a login would give. */
    public String tokenFor(String mobile) {
        return shop.tokenFor(mobile);
    }

    /** The user's state as JSON (balance, points, orders, goods, coupons, logs, feedback), or null when there is no such user. */
    public String userJson(String mobile) {
        return shop.userJson(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        start(port);
        System.out.println("[server] listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> params = new HashMap<>();
                List<Shop.Upload> files = new ArrayList<>();
                form(ex.getRequestURI().getRawQuery(), params);
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
                } else {
                    form(new String(body, StandardCharsets.UTF_8), params);
                }
                send(ex, 200, "application/json; charset=utf-8", shop.call(path, params, files).getBytes(StandardCharsets.UTF_8));
                return;
            }
            InputStream in = path.contains("..") ? null : BackendServer.class.getResourceAsStream("/server/www" + path);
            if (in == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = readAll(in);
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(ex, 200, type, data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: text parts become params, parts with a filename become uploads. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<Shop.Upload> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) continue;
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            if (!name.find()) continue;
            if (file.find()) files.add(new Shop.Upload(name.group(1), file.group(1), content));
            else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
