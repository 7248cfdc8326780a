// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not served): a wrong, malformed or weak credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
