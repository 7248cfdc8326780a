// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): an in-memory e-mail and password account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {
    private final String uid = UUID.randomUUID().toString();
    private final String email;
    private String password;

    FirebaseUser(String email) {
        this.email = email;
    }

    boolean hasPassword(String password) {
        return this.password.equals(password);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /** One entry: the e-mail and password provider. */
    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(new UserInfo() {
            public String getUid() { return email; }
            public String getProviderId() { return EmailAuthProvider.PROVIDER_ID; }
            public String getDisplayName() { return null; }
            public String getEmail() { return email; }
        });
    }

    /**
     * Only e-mail credentials pass here, unlike Firebase, which also reauthenticates with other
     * providers' credentials.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!EmailAuthProvider.PROVIDER_ID.equals(credential.providerId) || !email.equalsIgnoreCase(credential.email)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the signed-in user."));
        }
        if (!hasPassword(credential.secret)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return Tasks.forResult(null);
    }

    /**
     * No recent sign-in is needed here, unlike Firebase, which fails with
     * FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
     */
    public synchronized Task<Void> updatePassword(String password) {
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
        }
        this.password = password;
        return Tasks.forResult(null);
    }
}
