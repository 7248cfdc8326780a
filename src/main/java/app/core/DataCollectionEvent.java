/*
 * Immutable payload holding the new on/off state.
 */
package app.core;

/**
 * Published when data collection is turned on or off.
 */
public class DataCollectionEvent {
    public final boolean enabled;

    public DataCollectionEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
