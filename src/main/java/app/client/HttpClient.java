/*
 * Sends one request through HttpEngine and rethrows its IOException as an unchecked exception.
 */
package app.client;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.engine.HttpEngine;
import app.http.HttpRequest;
import app.response.HttpResponse;

/**
 * Loads a URL with a method given by its name (GET, POST, ...) through the HTTP engine.
 */
public class HttpClient {
    public HttpResponse load(String url, String method) {
        try {
            // valueOf needs the exact constant name, so "get" throws IllegalArgumentException, as
            // does a malformed url.
            return HttpEngine.request(url).setMethod(HttpRequest.HttpMethod.valueOf(method)).execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
