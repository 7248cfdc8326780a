/*
 * Shows a map and moves one marker to each delivery-person location received as a push topic
 * message. The Purchase arrives as an intent extra. setupViewModels builds locationTopic from its
 * delivery-person id, and getTopics reports that topic to the FcmActivity base. onFcmTopicMessage
 * then hands each received location to showLocation. initView requests the map asynchronously, and
 * onMapReady stores it and centers it. onPause saves the camera position, which centerMap uses as
 * its fallback the next time.
 */
package sk.belnovio.vipcard.ui.donaska;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.base.FcmActivity;
import app.config.AppConstants;
import app.log.Logger;
import app.shop.DonaskarLocation;
import app.shop.Purchase;
import app.storage.Preferences;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

/**
 * Mapa urcena pre donaskarov.
 */
public class DonaskarMapsActivity extends FcmActivity implements OnMapReadyCallback {

    /**
     * Created on the first received location and moved on later ones, so the map holds at most one
     * such marker.
     */
    public Marker marker;
    public GoogleMap map;
    public Purchase purchase;
    public String locationTopic;

    public static void start(Activity ctx, Purchase purchase) {
        Intent intent = new Intent(ctx, DonaskarMapsActivity.class);
        // The purchase travels as a Serializable extra under the key setupViewModels reads back.
        intent.putExtra("sk.belnovio.vipcard.sel_nakup", purchase);
        ctx.startActivity(intent);
    }

    /**
     * Centralizacia mapy.
     */
    public final void centerMap() {
        // Order of choice: the device's last known location, tried only on Android M or later with
        // fine or coarse permission granted. Otherwise the saved map_lat and map_lon are used, or
        // the AppConstants defaults. The zoom is the saved map_zoom, or 12.5 if none is saved.
        Float zoom = Preferences.get("map_zoom", 12.5F);
        LatLng location = null;
        LocationManager manager = (LocationManager)getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // Passing false to getBestProvider lets it pick among all providers, not only
                // enabled ones. A null last location falls through to the saved position.
                Location center = manager.getLastKnownLocation(manager.getBestProvider(criteria, false));
                if (center != null) {
                    location = new LatLng(center.getLatitude(), center.getLongitude());
                }
            }
        }

        if (location == null) {
            Double lat = Preferences.get("map_lat", AppConstants.DEFAULT_LAT);
            Double lon = Preferences.get("map_lon", AppConstants.DEFAULT_LON);
            location = new LatLng(lat, lon);
        }

        // Needs map to be set. centerMap is called only from onMapReady after the assignment.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
    }

    public final void showLocation(DonaskarLocation loc) {
        // Locations that arrive before the map is ready, or null locations, are dropped.
        if (map == null || loc == null) {
            return;
        }

        Date pointTime = new Date(loc.polohaTime);
        // polohaTime is read as milliseconds by Date. The snippet shows day, month and two-digit
        // year without leading zeros on day and month, then 24-hour time with seconds.
        String snippet = new SimpleDateFormat("d.M.yy HH:mm:ss", Locale.GERMANY).format(pointTime);

        if (marker != null) {
            marker.setSnippet(snippet);
            marker.setPosition(loc.getLatLng());
        } else {
            // The first location creates the marker titled with the purchase id. Later ones only
            // update its snippet and position.
            String title = getString(R.string.text_maps_title, purchase.getId());
            marker = map.addMarker(new MarkerOptions().position(loc.getLatLng()).title(title).snippet(snippet));
        }
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        purchase = (Purchase)getIntent().getSerializableExtra("sk.belnovio.vipcard.sel_nakup");

        if (purchase != null && purchase.getIdDonaskar() != null) {
            // The topic is "donaskar_poloha_" followed by the delivery person's id. Locale.US
            // keeps the digits ASCII. Without a delivery person, locationTopic stays null.
            locationTopic = String.format(Locale.US, "%s%d", "donaskar_poloha_", purchase.idDonaskar);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Map features are configured before the permission check. Without permission on M or
        // later, permission is requested and the my-location layer stays off, while the
        // my-location button setting is still enabled.
        this.map = map;
        this.map.setBuildingsEnabled(true);
        this.map.setIndoorEnabled(true);
        this.map.getUiSettings().setZoomControlsEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
                VipcardApp.requestLocationPermission(this);
            } else {
                this.map.setMyLocationEnabled(true);
            }
        } else {
            this.map.setMyLocationEnabled(true);
        }

        this.map.getUiSettings().setMyLocationButtonEnabled(true);
        // Centering is done only here, because centerMap needs the map object.
        centerMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (map != null) {
            // Saves the camera target and zoom that centerMap falls back to when no device
            // location is available.
            CameraPosition position = map.getCameraPosition();

            Logger.debug("Camera move %s", position.target.toString());
            Preferences.put("map_lat", position.target.latitude);
            Preferences.put("map_lon", position.target.longitude);
            Preferences.put("map_zoom", position.zoom);
        }
    }

    @Override
    public void onFcmTopicMessage(Intent data) {
        if (data == null) {
            return;
        }

        // Reads the location from the "donaskar_poloha" extra. A missing or null extra leaves the
        // marker unchanged.
        DonaskarLocation loc = (DonaskarLocation)data.getSerializableExtra("donaskar_poloha");
        if (loc != null) {
            showLocation(loc);
        }
    }

    @Override
    public List<String> getTopics() {
        return Arrays.asList(locationTopic);
    }

    public void initView() {
        // The map fragment is declared in map_activity, so it can only be found after
        // setContentView.
        View contentView = getLayoutInflater().inflate(R.layout.map_activity, null);
        setContentView(contentView);

        // inicializacia map fragmentu
        SupportMapFragment fragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.maps);
        if (fragment == null) {
            finish();
        }

        fragment.getMapAsync(this);

        // zatvorenie mapy
        contentView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
