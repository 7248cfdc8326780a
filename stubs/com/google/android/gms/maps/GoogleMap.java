// Stand-in for Google Maps' GoogleMap (play-services-maps is not served): keeps its camera, markers and settings; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private boolean buildingsEnabled;
    private boolean indoorEnabled;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /** True when indoor maps are now on: this is the only map, so nothing else holds them. */
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return enabled;
    }

    /**
     * Only stores the flag, with no permission check, unlike Google Maps, which throws
     * SecurityException when neither location permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
