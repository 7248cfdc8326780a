/*
 * Checks that AnalyticsRegistry passes allowed user properties and events to its delegate, tracks
 * listener registration per origin, and follows data-collection events. Each test builds a fresh
 * registry through registry(). It then reads what the delegate recorded: properties, events and
 * the data-collection flag.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppInstance;
import app.core.DataCollectionEvent;
import app.events.EventSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRegistryTest {
    private final EventSubscriber events = new EventSubscriber();
    private final AnalyticsInterop.AnalyticsListener listener = new AnalyticsInterop.AnalyticsListener() {
    };

    private AnalyticsRegistry registry(Boolean dataCollectionDefault) {
        // getInstance keeps one shared instance, so it is cleared first. Otherwise every test
        // would reuse the first registry and delegate, with their recorded calls and
        // data-collection default.
        AnalyticsRegistry.instance = null;
        return (AnalyticsRegistry) AnalyticsRegistry.getInstance(new AppInstance(dataCollectionDefault),
                RuntimeEnvironment.getApplication(), events);
    }

    @Test
    public void userPropertyAndEventReachTheTrackingApi() {
        AnalyticsRegistry registry = registry(null);
        Bundle params = new Bundle();
        params.putInt("points", 5);
        registry.setUserProperty("app", "card_level", "gold");
        registry.logEvent("app", "purchase", params);
        assertEquals("gold", registry.delegate.userProperties.get("card_level"));
        // The int 5 put into the bundle is read back as 5L from the recorded event's params.
        assertEquals(5L, registry.delegate.events.get(0).params.get("points"));
    }

    @Test
    public void listenerRegistersForAnAllowedOrigin() {
        AnalyticsRegistry registry = registry(null);
        assertNotNull(registry.registerListener("fiam", listener));
        assertTrue(registry.hasListener("fiam"));
    }

    @Test
    public void dataCollectionDefaultFollowsItsEvent() {
        AnalyticsRegistry registry = registry(false);
        assertFalse(registry.delegate.dataCollectionEnabled);
        // Publishing through the same EventSubscriber given to getInstance is what flips the
        // delegate's flag from the false default to true.
        events.publish(new EventSubscriber.Event(new DataCollectionEvent(true)));
        assertTrue(registry.delegate.dataCollectionEnabled);
    }

    @Test
    public void rulesRefuseUnknownOriginsBadNamesAndParams() {
        AnalyticsRegistry registry = registry(null);
        registry.setUserProperty("ads", "card_level", "gold");
        registry.setUserProperty("app", "1level", "gold");
        // This name has 25 characters, one more than 24.
        registry.setUserProperty("app", "a_name_over_24_characters", "gold");
        Bundle tooMany = new Bundle();
        // An event with 26 parameters is refused as a whole.
        for (int i = 0; i < 26; i++) {
            tooMany.putLong("p" + i, i);
        }
        Bundle badValue = new Bundle();
        badValue.putIntArray("ids", new int[] {1});
        Bundle longText = new Bundle();
        longText.putString("note", "x".repeat(101));
        registry.logEvent("ads", "purchase", null);
        registry.logEvent("app", "bad-name", null);
        registry.logEvent("app", "purchase", tooMany);
        registry.logEvent("app", "purchase", badValue);
        registry.logEvent("app", "purchase", longText);
        assertTrue(registry.delegate.userProperties.isEmpty());
        assertTrue(registry.delegate.events.isEmpty());
        // A second registration for an origin that already has a listener returns null, like one
        // for an origin that isn't allowed.
        assertNull(registry.registerListener("ads", listener));
        registry.registerListener("crash", listener);
        assertNull(registry.registerListener("crash", listener));
    }
}
