// Stand-in for the data-collection backend, which can't be had: the upload server and the
// speed-test and video endpoints, as a JDK HttpServer on 127.0.0.1 (a free port). Uploads to
// android/v3/<group> must carry the client id and an X-hmac (version 2) over the posted bytes,
// which are gunzipped and read as a JSON array of rows.
package localserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * uploadRequests counts every upload request, rejected ones included, while acceptedBatches
 * records only the batches that pass the client-id, HMAC, gunzip and JSON checks and are not
 * answered with failureStatus; a bad signature gets 401 and an unreadable body gets 400.
 */
public class CollectorServer {
    private static final int VIDEO_BYTES = 512 * 1024;

    private final HttpServer server;
    private final String clientId;
    private final String hmacKey;
    /** The row count of each upload batch accepted. */
    public final List<Integer> acceptedBatches = new CopyOnWriteArrayList<>();
    public final AtomicInteger uploadRequests = new AtomicInteger();
    /** When not 0, uploads that pass the checks are answered with this status instead of 200. */
    public volatile int failureStatus;

    public CollectorServer(String clientId, String hmacKey) throws IOException {
        this.clientId = clientId;
        this.hmacKey = hmacKey;
        // Without it, delayed ACKs add some 40 ms to each loopback round trip.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/android/v3/", this::upload);
        server.createContext("/ping", exchange -> reply(exchange, 200, "pong".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/download", this::download);
        server.createContext("/upload", exchange -> {
            int received = exchange.getRequestBody().readAllBytes().length;
            reply(exchange, 200, String.valueOf(received).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/video/", exchange -> send(exchange, VIDEO_BYTES, 0));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        uploadRequests.incrementAndGet();
        Headers headers = exchange.getRequestHeaders();
        if (!clientId.equals(headers.getFirst("X-CLIENT-ID")) || !"2".equals(headers.getFirst("X-hmac-version"))
                || !hmac(body).equals(headers.getFirst("X-hmac"))) {
            reply(exchange, 401, new byte[0]);
            return;
        }
        JSONArray rows;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            reply(exchange, 400, new byte[0]);
            return;
        }
        if (failureStatus != 0) {
            reply(exchange, failureStatus, new byte[0]);
            return;
        }
        acceptedBatches.add(rows.length());
        reply(exchange, 200, new byte[0]);
    }

    private void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        // Without a query that begins with bytes= the download is empty, and a non-numeric value
        // throws NumberFormatException from the handler.
        int bytes = query != null && query.startsWith("bytes=") ? Integer.parseInt(query.substring(6)) : 0;
        send(exchange, bytes, bytes);
    }

    /** Writes bytes zeros; a length of 0 sends them chunked. */
    private static void send(HttpExchange exchange, int bytes, long length) throws IOException {
        exchange.sendResponseHeaders(200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[16384];
            for (int left = bytes; left > 0; left -= chunk.length) {
                out.write(chunk, 0, Math.min(left, chunk.length));
                out.flush();
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells HttpServer that no body follows, whereas 0 would mean a chunked
        // body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String hmac(byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
