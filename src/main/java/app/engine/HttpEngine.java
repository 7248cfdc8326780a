/*
 * Builds a request on a mutable object through chained setters, then sends it with execute.
 * execute joins host and path, appends the query values, copies the headers and calls the shared
 * OkHttpClient until a call succeeds or the retries run out. Non-2xx statuses come back as an
 * HttpResponse; only I/O failures throw.
 */
package app.engine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.http.HttpRequest;
import app.response.HttpResponse;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to one host: method, path, headers, query data and body, sent through OkHttp with a
 * 30 second timeout, following redirects, and tried again up to the given number of retries.
 */
public class HttpEngine implements HttpRequest, HttpRequest.ExecutableRequest {
    /**
     * Shared by all instances, so its timeouts and redirect setting apply to every request and its
     * connections are pooled across them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .followRedirects(true)
            .build();

    private URL url;
    private String path = "";
    private HttpMethod method = HttpMethod.GET;
    /**
     * put replaces an existing entry, so a repeated header name keeps only its last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Each name keeps every value in order: addQuery("id","1") then addQuery("id","2") sends
     * id=1&id=2.
     */
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private String body;
    private int retries;

    /**
     * Turns the checked MalformedURLException into an unchecked IllegalArgumentException.
     */
    public static HttpEngine request(String hostUrl) {
        try {
            return new HttpEngine().setUrl(new URL(hostUrl));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public HttpEngine setUrl(URL url) {
        this.url = url;
        return this;
    }

    @Override
    public HttpEngine setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public HttpEngine setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    @Override
    public HttpMethod method() {
        return method;
    }

    @Override
    public HttpEngine addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public HttpEngine addQuery(String name, String value) {
        if (!params.containsKey(name)) {
            params.put(name, new ArrayList<>());
        }
        params.get(name).add(value);
        return this;
    }

    @Override
    public Map<String, List<String>> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean hasHeader(String name) {
        return headers.containsKey(name);
    }

    @Override
    public HttpEngine withBody(String bodyString) {
        this.body = bodyString;
        return this;
    }

    @Override
    public HttpEngine withPath(String path) {
        return setPath(path);
    }

    @Override
    public HttpEngine withRetries(int retries) {
        this.retries = retries;
        return this;
    }

    @Override
    public HttpResponse get() throws IOException {
        return execute();
    }

    @Override
    public HttpResponse execute() throws IOException {
        // Host and path are joined as plain strings, so the path needs its own leading slash: a
        // url ending in /api plus /items gives /api/items, while items alone gives /apiitems.
        // addQueryParameter encodes each name and value.
        HttpUrl.Builder target = HttpUrl.get(url + path).newBuilder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                target.addQueryParameter(param.getKey(), value);
            }
        }
        Request.Builder request = new Request.Builder().url(target.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // A body goes only with the methods that allow one, which OkHttp then requires
        request.method(method.name(), method.isBodyAllowed()
                ? RequestBody.create(null, body != null ? body : "") : null);
        // attempt counts from 0, so retries = 2 allows three calls and the third IOException is
        // rethrown; a zero or negative count gives a single call. The request is rebuilt from the
        // builder on every attempt.
        for (int attempt = 0; ; attempt++) {
            // Closing the response after reading the body into a string frees its connection
            // before the method returns.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                return new HttpResponse(response.code(), response.body().string());
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }
}
