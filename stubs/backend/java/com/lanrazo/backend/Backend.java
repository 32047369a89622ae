/*
 * Stand-in for the app's PHP backend (it cannot be had): answers POST /index.php/<Controller>/<action>
 * on 127.0.0.1 over http (port 80) and https (port 443), from the seed data file and from what users
 * do while it runs. Text messages go to an outbox that it prints and that GET /stub/outbox?mobile=
 * reads, standing in for the phone; GET /stub/feedback and /stub/resumes-sent list what users sent,
 * GET /stub/schemes the scheme each address was last called over,
 * and POST /stub/release publishes a new version of the app (version, appurl). It also serves the
 * files the app loads: avatars, resumes as PDF and the pages it shows.
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** One address of the backend: the request's parameters in, the reply's data (or a Failure) out. */
    interface Route {
        Object answer(Call call);
    }

    /** A refused request: its code and message reach the app as {code, desc}. */
    static class Failure extends RuntimeException {
        Failure(String desc) {
            super(desc);
        }
    }

    static class Call {
        final Map<String, String> params;
        final State state;

        Call(Map<String, String> params, State state) {
            this.params = params;
            this.state = state;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String need(String name, String message) {
            String value = get(name).trim();
            if (value.isEmpty()) {
                throw new Failure(message);
            }
            return value;
        }

        /** The account that the request's token names. */
        State.Account user() {
            State.Account account = state.tokens.get(get("token"));
            if (account == null) {
                throw new Failure("请先登录");
            }
            return account;
        }
    }

    final State state;
    private final Map<String, Route> routes = new HashMap<>();
    /** The scheme (http or https) that each address was last called over. */
    private final Map<String, String> schemes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    Backend(JSONObject seed) {
        state = new State(seed);
        Users.register(routes);
        Explore.register(routes);
        Schedule.register(routes);
        Trainer.register(routes);
        Profile.register(routes);
    }

    public static Backend start(int httpPort, int httpsPort) throws Exception {
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        Backend backend = new Backend(JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        backend.http.createContext("/", backend::handle);
        backend.http.start();
        backend.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        backend.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        backend.https.createContext("/", backend::handle);
        backend.https.start();
        System.out.println("backend stand-in on 127.0.0.1:" + httpPort + " and :" + httpsPort);
        return backend;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/test-tls/server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        // The app's https client under Robolectric is Conscrypt, and the JDK's own TLS server resets
        // its handshakes, so the server speaks TLS through Conscrypt too.
        SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        byte[] file;
        synchronized (state) {
            file = file(path);
        }
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf"
                    : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Object reply;
        int status = 200;
        synchronized (state) {
            if (path.startsWith("/index.php/")) {
                String address = path.substring("/index.php/".length());
                Route route = routes.get(address);
                schemes.put(address, exchange instanceof HttpsExchange ? "https" : "http");
                if (route == null) {
                    status = 404;
                    reply = envelope(404, "no such address: " + path, null);
                } else {
                    try {
                        reply = envelope(0, "操作成功", route.answer(new Call(params, state)));
                    } catch (Failure failure) {
                        reply = envelope(1, failure.getMessage(), null);
                    }
                }
            } else if (path.equals("/stub/outbox")) {
                reply = state.outbox.get(params.get("mobile"));
            } else if (path.equals("/stub/feedback")) {
                reply = state.feedback;
            } else if (path.equals("/stub/release")) {
                state.release.putAll(params);
                reply = state.release;
            } else if (path.equals("/stub/schemes")) {
                reply = schemes;
            } else if (path.equals("/stub/resumes-sent")) {
                reply = state.resumesSent;
            } else {
                status = 404;
                reply = envelope(404, "no such address: " + path, null);
            }
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The files the app loads by address: a user's uploaded avatar, a resume as a one-page PDF, and
     * the pages (articles, agreement, courses) as plain HTML; null for other addresses.
     */
    private byte[] file(String path) {
        if (path.startsWith("/avatar/")) {
            String uid = path.substring("/avatar/".length()).replaceAll("\\..*", "");
            for (State.Account account : state.accounts.values()) {
                if (String.valueOf(account.uid).equals(uid)) {
                    return account.avatar;
                }
            }
        } else if (path.startsWith("/resume/") && path.endsWith(".pdf")) {
            return pdf("Resume " + path.substring("/resume/".length(), path.length() - 4));
        } else if (path.endsWith(".html")) {
            return ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A one-page PDF showing the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static JSONObject envelope(int code, String desc, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("desc", desc);
        reply.put("data", data);
        return reply;
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        start(80, 443);
    }
}
