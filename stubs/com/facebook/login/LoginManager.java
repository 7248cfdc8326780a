// Stand-in for the Facebook SDK's LoginManager (Facebook login cannot work here, so no one is ever logged in).
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to do: no Facebook login is ever held. */
    public void logOut() {
    }
}
