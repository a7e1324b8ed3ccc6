package analytics.receiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's servers (event receiver, settings and attribution), which are
 * not part of this project. A small HTTP server on 127.0.0.1 that a run or test starts and hands
 * to the SDK through CustomDomain:
 * <ul>
 * <li>POST datareceiver/receive/v1/api and .../debugApi: keeps every event of the JSON array and
 * answers {"status":0}, or answers with the HTTP status set by {@link #setUploadHttpStatus}.</li>
 * <li>POST rule/config/global/info: answers {"status":0,"data":settings} with the settings given
 * to {@link #setSettings}.</li>
 * <li>POST receiver/api/sdk/attr/v3: answers {"status":0,"data":{"ua_data":{"user_data":...}}}
 * once an attribution was given to {@link #setAttribution}, else {"status":100} (not ready).</li>
 * </ul>
 * Every request is also kept with its path, headers and body.
 */
public final class ReceiverServer {

    public static final class Request {
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String path, Map<String, List<String>> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();

    public ReceiverServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public ReceiverServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT/", the receiver and rule domain to give to CustomDomain. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setSettings(JSONObject settings) {
        state.put("settings", settings);
    }

    public void setAttribution(JSONObject userData) {
        state.put("attribution", userData);
    }

    /** 200 (the default) accepts uploads; any other status rejects them. */
    public void setUploadHttpStatus(int status) {
        state.put("uploadStatus", status);
    }

    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<Request> getRequests(String pathSuffix) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.endsWith(pathSuffix)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        synchronized (this) {
            requests.add(new Request(path, exchange.getRequestHeaders(), body));
        }
        int status = 200;
        String answer;
        try {
            if (path.endsWith("datareceiver/receive/v1/api") || path.endsWith("datareceiver/receive/v1/debugApi")) {
                status = (Integer) state.getOrDefault("uploadStatus", 200);
                if (status == 200) {
                    JSONArray array = new JSONArray(body);
                    synchronized (this) {
                        for (int i = 0; i < array.length(); i++) {
                            events.add(array.getJSONObject(i));
                        }
                    }
                    answer = new JSONObject().put("status", 0).toString();
                } else {
                    answer = "rejected";
                }
            } else if (path.endsWith("rule/config/global/info")) {
                Object settings = state.getOrDefault("settings", new JSONObject());
                answer = new JSONObject().put("status", 0).put("data", settings).toString();
            } else if (path.endsWith("receiver/api/sdk/attr/v3")) {
                Object attribution = state.get("attribution");
                answer = attribution == null ? new JSONObject().put("status", 100).toString()
                        : new JSONObject().put("status", 0).put("data", new JSONObject().put("ua_data", new JSONObject().put("user_data", attribution))).toString();
            } else {
                status = 404;
                answer = "not found";
            }
        } catch (JSONException e) {
            status = 400;
            answer = e.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
