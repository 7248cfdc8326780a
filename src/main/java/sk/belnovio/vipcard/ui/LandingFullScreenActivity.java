/*
 * Landing screen that prepares map coordinates and then lets the user enter one of two main
 * screens. On creation it resets the stored map position to defaults, requests location
 * permission, and, when permission is granted, replaces the defaults with the last known location
 * in both mapLatLng and Hawk. It also starts a Google Play update check shown as a dialog. Each
 * resume checks Play services availability. The two toolbar buttons open MainActivity or
 * DonaskaMainActivity on a chosen tab.
 */
package sk.belnovio.vipcard.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.binding.ToolbarLayoutBinding;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import app.config.AppConstants;

import com.orhanobut.hawk.Hawk;

import timber.log.Timber;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

public class LandingFullScreenActivity extends BaseActivity {

    /**
     * Starts at AppConstants defaults and is replaced when a last known location arrives.
     */
    public LatLng mapLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLocation();

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        checkGooglePlayServices();
    }

    public final void checkGooglePlayServices() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any non-zero result asks Play services to make itself available, which can show a system
        // dialog; the three listeners below only log.
        if (result != 0) {

            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener(v -> onGooglePlayServicesSuccess(v))
                    .addOnCompleteListener(task -> onGooglePlayServicesComplete(task))
                    .addOnFailureListener(e -> onGooglePlayServicesFailure(e));
        }
    }

    public static void onGooglePlayServicesSuccess(Void r) {
        Timber.d("makeGooglePlayServicesAvailable.onSuccess");
    }

    public static void onGooglePlayServicesComplete(Task task) {
        Timber.d("makeGooglePlayServicesAvailable.onComplete");
    }

    public static void onGooglePlayServicesFailure(Exception e) {
        Timber.d("makeGooglePlayServicesAvailable.onFailure");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public final void initLocation() {
        // Deleting first makes the two reads below fall back to DEFAULT_LAT and DEFAULT_LON, so
        // coordinates from an earlier run are never reused.
        Hawk.delete("map_zoom");
        Hawk.delete("map_lat");
        Hawk.delete("map_lon");

        mapLatLng = new LatLng(
                Hawk.get("map_lat", AppConstants.DEFAULT_LAT).doubleValue(),
                Hawk.get("map_lon", AppConstants.DEFAULT_LON).doubleValue());

        VipcardApp.requestLocationPermission(this);

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either fine or coarse permission is enough. With neither, only a permission request
            // is made, and no location is read on this run.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                VipcardApp.requestLocationPermission(this);
            } else {
                // The listener is scoped to this activity; a null location, meaning no fix is
                // known, is ignored by the handler.
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, location -> onLastLocationReceived(location));
            }
        } else {
            // Before API level M, permissions are granted at install, so the location is read
            // without a check.
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, location -> onLegacyLocationReceived(location));
        }

        // Kontrola cez Google Play s vysledkom v dialogu
        new AppUpdater(this).setDisplay(Display.DIALOG).setUpdateFrom(UpdateFrom.GOOGLE_PLAY).start();
    }

    public final void initViews() {
        // menuButton opens MainActivity on the product tab, and backButton opens
        // DonaskaMainActivity on its items tab.
        ToolbarLayoutBinding binding = ToolbarLayoutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.menuButton.setOnClickListener(this::onMainClicked);
        binding.backButton.setOnClickListener(this::onDonaskaClicked);
    }

    private void onLastLocationReceived(Location location) {
        if (null != location) {
            mapLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            Hawk.put("map_lat", mapLatLng.latitude);
            Hawk.put("map_lon", mapLatLng.longitude);
            Timber.d("Posledna poloha nacitana %s", location.toString());
        }
    }

    private void onLegacyLocationReceived(Location location) {
        if (null != location) {
            mapLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            Hawk.put("map_lat", mapLatLng.latitude);
            Hawk.put("map_lon", mapLatLng.longitude);
            Timber.d("Posledna poloha nacitana %s", location.toString());
        }
    }

    private void onMainClicked(View view) {
        // clearCurrent false launches without clearing activities above an existing instance.
        MainActivity.start(this, R.id.navigation_produkt, false);
    }

    private void onDonaskaClicked(View view) {
        DonaskaMainActivity.start(this, R.id.navDonaska_items, false);
    }
}
