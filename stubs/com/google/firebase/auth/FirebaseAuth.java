// Stand-in for Firebase Auth (firebase-auth is not served and needs Google's servers): accounts live in memory for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    /**
     * Needs no FirebaseApp here, unlike Firebase, which throws IllegalStateException when the
     * default app is not initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Every task returned here is already complete, and currentUser is set before the caller sees
     * it, unlike Firebase, which completes after a server round trip.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(email);
        Task<Void> passwordSet = user.updatePassword(password);
        if (!passwordSet.isSuccessful()) {
            return Tasks.forException(passwordSet.getException());
        }
        accounts.put(key(email), user);
        return signIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // A null email gives a failed task here, unlike Firebase, which throws
        // IllegalArgumentException for a null or empty email or password.
        FirebaseUser user = email == null ? null : accounts.get(key(email));
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        if (!user.hasPassword(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return signIn(user);
    }

    /** E-mail credentials sign in; other providers' credentials cannot be checked here and fail. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!EmailAuthProvider.PROVIDER_ID.equals(credential.providerId)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", credential.providerId + " sign-in is not available."));
        }
        return signInWithEmailAndPassword(credential.email, credential.secret);
    }

    /** Checks that the account exists; there is no mail server, so no e-mail is sent. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }
}
