/*
 * Starts a local HTTP server that echoes each request's method, URI and body. Against it, the test
 * checks that HttpRequests builds and sends requests and follows a redirect. The server is started
 * before each test and stopped after it.
 */
package app.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.client.HttpClient;

public class HttpRequestsTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/old")) {
                exchange.getResponseHeaders().add("Location", "/cards");
                // A 302 with length -1 sends no body, and the Location header points the client at
                // /cards.
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void createdRequestIsSentAndFollowsRedirects() throws Exception {
        // The echo ends in a space because the GET carries an empty body. The /old request also
        // ends on /cards after the redirect.
        assertEquals("GET /cards ", HttpRequests.create(base).withPath("/cards").get().body);
        assertEquals("GET /cards ", HttpRequests.create(base).withPath("/old").get().body);
    }

    @Test
    public void sendGoesThroughTheClient() {
        assertEquals("POST /orders ", HttpRequests.send(base + "/orders", "POST", new HttpClient()).body);
    }
}
