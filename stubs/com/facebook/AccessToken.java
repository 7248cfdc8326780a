// Stand-in for the Facebook SDK's AccessToken (Facebook login cannot work here, so none is ever issued).
package com.facebook;

public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
