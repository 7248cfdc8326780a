// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (firebase-auth is not served): no such account.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
