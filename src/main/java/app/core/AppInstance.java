/*
 * Keeps a nullable Boolean so that unset differs from off.
 */
package app.core;

/**
 * The app's data collection default: unset (null), on or off.
 */
public class AppInstance {
    private final Boolean dataCollectionDefault;

    public AppInstance(Boolean dataCollectionDefault) {
        this.dataCollectionDefault = dataCollectionDefault;
    }

    public boolean hasDataCollectionDefault() {
        return dataCollectionDefault != null;
    }

    /**
     * Returns false both when the default is off and when it is unset; call
     * hasDataCollectionDefault first to tell the two apart.
     */
    public boolean isDataCollectionDefaultEnabled() {
        return Boolean.TRUE.equals(dataCollectionDefault);
    }
}
