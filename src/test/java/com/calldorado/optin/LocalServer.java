/*
 * Runs a short-lived HTTP server on the loopback address for Robolectric tests. Every path under /
 * gets a 200 JSON response whose body is the string the answer function builds from that exchange.
 * url gives the base address to hand to the code under test, and close stops the server. await
 * pumps the paused main looper so that callbacks posted there can run while a test waits.
 */
package com.calldorado.optin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** A server on this machine that answers each request with what answer makes of it. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    public LocalServer(Function<HttpExchange, String> answer) throws IOException {
        // Port 0 lets the system pick a free port, so tests do not clash over one; url reads back
        // the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The answer function can inspect the request on the exchange before the reply is
            // written.
            byte[] body = answer.apply(exchange).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is announced. An empty answer passes 0, which HttpServer
            // treats as a chunked body rather than no body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 250 rounds of a 20 ms sleep bound the wait at about five seconds. Each round idles the
        // main looper so that work posted there after a reply can run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition met during the last round still counts.
        return done.getAsBoolean();
    }
}
