// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served and reports to Google's servers): keeps what it is given.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Object> customKeys = new ConcurrentHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * The list grows without bound here, unlike Crashlytics, which keeps only the most recent 64
     * kB of log per session.
     */
    public void log(String message) {
        logs.add(message);
    }

    /** A null throwable is ignored. */
    public void recordException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }

    public void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }
}
