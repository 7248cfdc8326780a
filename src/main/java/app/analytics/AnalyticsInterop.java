/*
 * Analytics calls tagged with an origin string: user properties, events with a Bundle of
 * parameters, and listener registration, which returns a Registration handle. Registration and
 * AnalyticsListener declare no methods.
 */
package app.analytics;

import android.os.Bundle;

/**
 * Analytics as the app's parts use it, each under its origin: user properties, events, and one
 * listener per origin.
 */
public interface AnalyticsInterop {
    void setUserProperty(String origin, String name, Object value);

    void logEvent(String origin, String name, Bundle bundle);

    Registration registerListener(String origin, AnalyticsListener listener);

    interface Registration {
    }

    interface AnalyticsListener {
    }
}
