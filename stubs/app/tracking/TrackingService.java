// Stand-in for the analytics backend's tracking service (it cannot work here): hands out an API that keeps what it is given.
package app.tracking;

import android.content.Context;
import android.os.Bundle;

import v4.TrackingApi;

public class TrackingService {
    private final TrackingApi api;

    private TrackingService(Bundle settings) {
        api = new TrackingApi(settings.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static TrackingService getInstance(Context context, String origin, String appId, String name, Bundle settings) {
        return new TrackingService(settings);
    }

    public TrackingApi getApi() {
        return api;
    }
}
