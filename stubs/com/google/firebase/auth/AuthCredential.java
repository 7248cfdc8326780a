// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): a provider's id and secret.
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String email;
    final String secret;

    AuthCredential(String providerId, String email, String secret) {
        this.providerId = providerId;
        this.email = email;
        this.secret = secret;
    }
}
