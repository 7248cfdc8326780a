/*
 * Static entry points: create hands a host URL to HttpEngine.request, and send has the given
 * HttpClient load a URL with a method.
 */
package app.http;

import app.client.HttpClient;
import app.engine.HttpEngine;
import app.response.HttpResponse;

public class HttpRequests {
    public static HttpRequest create(String hostUrl) {
        return HttpEngine.request(hostUrl);
    }

    public static HttpResponse send(String url, String method, HttpClient client) {
        return client.load(url, method);
    }

}
