/*
 * Filters analytics calls through AnalyticsRules before passing them to a shared TrackingService
 * API, and keeps one connector per listener origin. getInstance lazily builds the single registry
 * under a class lock, and may first wire data-collection events to its delegate. setUserProperty
 * and logEvent return silently when a rule check fails. registerListener stores a connector in the
 * listeners map, keyed by origin.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.analytics.connector.AnalyticsRules;
import app.analytics.connector.CrashConnector;
import app.analytics.connector.FiamConnector;

import app.checks.Checks;

import app.core.AppInstance;
import app.core.DataCollectionEvent;

import app.events.EventSubscriber;

import app.tracking.TrackingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsRegistry implements AnalyticsInterop {

    /**
     * Maps an origin string to the connector created for it; a ConcurrentHashMap, so puts and
     * lookups from different threads need no outside lock.
     */
    public final Map listeners;

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully built registry
     * once another thread has assigned it.
     */
    public volatile static AnalyticsInterop instance = null;

    public final v4.TrackingApi delegate;

    public AnalyticsRegistry(v4.TrackingApi delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsInterop getInstance(AppInstance app, Context context, EventSubscriber subscriber) {
        Checks.checkNotNull(app);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());

        // Double-checked locking: the outer test skips the lock once the registry exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if(instance == null) {
            synchronized (AnalyticsRegistry.class) {
                if(instance == null) {
                    Bundle bundle = new Bundle(1);
                    if(app.hasDataCollectionDefault()) {
                        // Forward later changes of the data collection setting to the delegate
                        subscriber.subscribe(DataCollectionEvent.class,
                                runnable -> runnable.run(),
                                event -> {
                                    // Runs on the publishing thread, because the executor passed
                                    // above just calls run(); it takes the same class lock as
                                    // creation before reaching the delegate.
                                    boolean enabled = ((DataCollectionEvent) event.getPayload()).enabled;
                                    synchronized (AnalyticsRegistry.class) {
                                        ((AnalyticsRegistry) Checks.checkNotNull(instance)).delegate.setDataCollectionEnabled(enabled);
                                    }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                app.isDataCollectionDefaultEnabled());
                    }
                    // The bundle stays empty unless the app has a data-collection default, in
                    // which case it carries that default under dataCollectionDefaultEnabled.
                    instance = new AnalyticsRegistry(TrackingService.getInstance(context, null, null, null, bundle).getApi());
                }
            }
        }
        return instance;
    }

    @Override
    public void setUserProperty(final String origin,
                                final String name,
                                final Object value) {
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return;
        }
        if (!AnalyticsRules.isUserPropertyAllowed(origin, name)) {
            return;
        }

        delegate.setUserProperty(origin, name, value);
    }

    @Override
    public void logEvent(final String origin, final String name,
                         final Bundle bundle) {
        // A null bundle becomes an empty one, so the rule checks, normalizeEvent and the delegate
        // all receive a non-null Bundle.
        Bundle b = bundle!=null ? bundle : new Bundle();
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return;
        }
        if (!AnalyticsRules.isEventAllowed(name, b)) {
            return;
        }
        if (!AnalyticsRules.isEventParamsAllowed(origin, name, b)) {
            return;
        }

        // Reached only after all three checks pass; the same bundle object is then logged, so any
        // changes normalizeEvent makes to it reach the delegate.
        AnalyticsRules.normalizeEvent(origin, name, b);
        delegate.logEvent(origin, name, b);
    }

    @Override
    public AnalyticsInterop.Registration registerListener(final String origin,
                                                          final AnalyticsInterop.AnalyticsListener listener) {
        Checks.checkNotNull(listener);
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return null;
        }
        // Only one connector per origin: a second registration for the same origin returns null
        // and leaves the first in place.
        if (hasListener(origin)) {
            return null;
        }
        v4.TrackingApi api =
                delegate;
        Object analyticsConnector;
        if ("fiam".equals(origin)) {
            analyticsConnector = new FiamConnector(api, listener);
        } else if ("crash".equals(origin) || "clx".equals(origin)) {
            analyticsConnector = new CrashConnector(api, listener);
        } else {
            analyticsConnector = null;
        }

        // Origins other than fiam, crash and clx get no connector, so nothing is stored and null
        // is returned.
        if (analyticsConnector != null) {
            listeners.put(origin, analyticsConnector);
            return new AnalyticsInterop.Registration() {
            };
        }
        return null;
    }

    /**
     * False for an empty origin; otherwise true only when the map holds a non-null connector under
     * that key.
     */
    public final boolean hasListener(String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }
}
