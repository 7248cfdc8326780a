/*
 * Declares how callers get an auth token and installation id, and register listeners.
 */
package app.token;

import app.tasks.AuthTaskResult;

public interface TokenProvider {

    AuthTaskResult<String> getToken();

    String getInstallationId();

    void addListener(TokenListener listener);

    interface TokenListener {
    }

}
