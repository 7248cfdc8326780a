/*
 * Holds a tracking API and an analytics listener given at construction; it has no behaviour of its
 * own here.
 */
package app.analytics.connector;

import app.analytics.AnalyticsInterop;

/**
 * Joins the in-app messaging origin's listener to the tracking API.
 */
public class FiamConnector {
    public final v4.TrackingApi api;
    public final AnalyticsInterop.AnalyticsListener listener;

    public FiamConnector(v4.TrackingApi api, AnalyticsInterop.AnalyticsListener listener) {
        this.api = api;
        this.listener = listener;
    }
}
