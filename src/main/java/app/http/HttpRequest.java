/*
 * Declares the contract for building and running HTTP requests. An HttpMethod enum records whether
 * each method may carry a body, RequestSpec is a fluent builder for URL, method, headers and query
 * parameters, and RequestOptions adds transport settings such as proxy, SSL, retries, caching and
 * timeout. HttpRequest itself sets a body, path and retries before get() returns an HttpResponse.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import app.client.HttpClient;
import app.response.HttpResponse;

public interface HttpRequest {
    enum HttpMethod {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        /**
         * True for POST, PUT and PATCH only; the other five methods are declared without a body.
         */
        public final boolean bodyAllowed;

        HttpMethod(boolean bodyAllowed) {
            this.bodyAllowed = bodyAllowed;
        }

        public final boolean isBodyAllowed() {
            return bodyAllowed;
        }
    }

    interface MultipartPart {
        String getName();
        String getContentType();
        String value();
        InputStream openStream();
        boolean isFile();
    }

    /**
     * The self type T lets each setter return the implementing interface, so call chains on
     * RequestOptions or ExecutableRequest keep that interface's methods available.
     */
    interface RequestSpec<T extends RequestSpec> {
        T setUrl(URL url);
        T setPath(String path);
        URL getUrl();
        T setMethod(HttpMethod method);
        HttpMethod method();

        T addHeader(String name, String value);
        T addQuery(String name, String value);

        /**
         * Values are lists, so one parameter name can carry several values.
         */
        Map<String, List<String>> getParams();
        Map<String, String> getHeaders();

        boolean hasHeader(String name);
    }

    interface RequestOptions extends RequestSpec<RequestOptions> {
        Collection<MultipartPart> getParts();

        String getBasicAuth();

        Proxy getProxy();

        SSLSocketFactory getSocketFactory();

        RequestOptions setClient(HttpClient client);

        HttpClient getClient();

        boolean isSslVerify();

        boolean isVerbose();

        RequestOptions setBasicAuth(String auth);

        boolean isCached();

        String getCharset();

        boolean isFollowRedirects();

        int getRetries();

        RequestOptions setRetries(int retries);

        int timeout();
    }


    HttpRequest withBody(String bodyString);

    HttpRequest withPath(String path);

    HttpRequest withRetries(int retries);

    HttpResponse get() throws IOException;


    interface ExecutableRequest extends RequestSpec<ExecutableRequest> {
        HttpResponse execute() throws IOException;
    }

}
