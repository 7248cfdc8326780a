/*
 * Holds whatever status HttpEngine receives, with the whole body as text.
 */
package app.response;

/**
 * The status code and body text a server answered a request with.
 */
public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
