/*
 * Stand-in for the app's PHP backend (it cannot be had): answers POST /index.php/<Controller>/<action>
 * on 127.0.0.1 over http (port 80) and https (port 443), from the seed data file and from what users
 * do while it runs. Text messages go to an outbox that it prints and that GET /stub/outbox?mobile=
 * reads, standing in for the phone; GET /stub/feedback and /stub/resumes-sent list what users sent,
 * and POST /stub/release publishes a new version of the app (version, appurl).
 */
package com.lanrazo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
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
    private HttpServer http;
    private HttpsServer https;

    Backend(JSONObject seed) {
        state = new State(seed);
        Users.register(routes);
        Explore.register(routes);
        Schedule.register(routes);
        Trainer.register(routes);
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
        Object reply;
        int status = 200;
        synchronized (state) {
            if (path.startsWith("/index.php/")) {
                Route route = routes.get(path.substring("/index.php/".length()));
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
