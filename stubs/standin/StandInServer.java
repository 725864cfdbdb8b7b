/*
 * Base of the HTTP stand-ins for the servers this app talks to (none of which can be reached
 * here): listens on 127.0.0.1 on a free port, prints and keeps each request it answers.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public abstract class StandInServer {
    private final String name;
    private final HttpServer server;
    /** Each request answered, as "path?query body", oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    protected StandInServer(String name) throws IOException {
        this.name = name;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The answer's body for a request, or null for 404.
     */
    protected abstract byte[] answer(String path, Map<String, String> query, String body);

    private void exchange(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String request = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query) + " " + body;
        System.out.println("[" + name + "] " + exchange.getRequestMethod() + " " + request);
        byte[] answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), parseForm(query), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        requests.add(request);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        if (answer != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    /**
     * Decodes a=1&b=2 (a query or a form body).
     */
    protected static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /**
     * The bytes of the file at path under root, or null when there is none.
     */
    protected static byte[] file(File root, String path) {
        File file = new File(root, path);
        if (!file.isFile() || path.contains("..")) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    protected static byte[] utf8(Object text) {
        return String.valueOf(text).getBytes(StandardCharsets.UTF_8);
    }
}
