// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth is not served): an e-mail already in use.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
