// Stand-in for Play services' GoogleApiAvailability (play-services-base is not served): the stand-ins in stubs/ are the services, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return Tasks.forResult(null);
    }
}
