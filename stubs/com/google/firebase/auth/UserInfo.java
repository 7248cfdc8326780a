// Stand-in for Firebase Auth's UserInfo (firebase-auth is not served).
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();
}
