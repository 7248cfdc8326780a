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

import com.google.android.gms.maps.model.LatLng;

import app.config.AppConstants;

import n8.g_2;

import nb.a_2;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

/**
 * Landing screen that records the device's last location and opens either main activity.
 */
public class LandingFullScreenActivity extends BaseActivity {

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

        // Runs on every resume, so the check repeats after the user comes back from any prompt.
        checkGooglePlayServices();
    }

    public final void checkGooglePlayServices() {
        int result = t3.e_2.m().g(this);
        // A result of 0 skips the prompt. Any other value starts it, and its outcomes are only
        // logged.
        if (result != 0) {

            t3.e_2.m().n(this)
                    .g(v -> onGooglePlayServicesSuccess(v))
                    .b(task -> onGooglePlayServicesComplete(task))
                    .e(e -> onGooglePlayServicesFailure(e));
        }
    }

    public static void onGooglePlayServicesSuccess(Void r) {
        a_2.d("makeGooglePlayServicesAvailable.onSuccess");
    }

    public static void onGooglePlayServicesComplete(a5.g_2 task) {
        a_2.d("makeGooglePlayServicesAvailable.onComplete");
    }

    public static void onGooglePlayServicesFailure(Exception e) {
        a_2.d("makeGooglePlayServicesAvailable.onFailure");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public final void initLocation() {
        g_2.c("map_zoom");
        g_2.c("map_lat");
        g_2.c("map_lon");

        mapLatLng = new LatLng(
                g_2.e("map_lat", AppConstants.DEFAULT_LAT).doubleValue(),
                g_2.e("map_lon", AppConstants.DEFAULT_LON).doubleValue());

        // The permission request runs unconditionally here and again below when both location
        // permissions are denied.
        VipcardApp.requestLocationPermission(this);

        q4.b_2 fusedLocationProviderClient = q4.d_2.a(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Granting either fine or coarse location is enough to read the last location.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                VipcardApp.requestLocationPermission(this);
            } else {
                fusedLocationProviderClient.k().h(this, location -> onLastLocationReceived(location));
            }
        } else {
            fusedLocationProviderClient.k().h(this, location -> onLegacyLocationReceived(location));
        }

        // Kontrola cez Google Play s vysledkom v dialogu
        new u2.a_2(this).z(v2.b_2.DIALOG).A(v2.d_2.GOOGLE_PLAY).B();
    }

    public final void initViews() {
        ToolbarLayoutBinding binding = ToolbarLayoutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.menuButton.setOnClickListener(this::onMainClicked);
        binding.backButton.setOnClickListener(this::onDonaskaClicked);
    }

    private void onLastLocationReceived(Location location) {
        // A null last location leaves mapLatLng unchanged and writes nothing.
        if (null != location) {
            mapLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            g_2.g("map_lat", mapLatLng.n);
            g_2.g("map_lon", mapLatLng.o);
            a_2.d("Posledna poloha nacitana %s", location.toString());
        }
    }

    private void onLegacyLocationReceived(Location location) {
        if (null != location) {
            mapLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            g_2.g("map_lat", mapLatLng.n);
            g_2.g("map_lon", mapLatLng.o);
            a_2.d("Posledna poloha nacitana %s", location.toString());
        }
    }

    private void onMainClicked(View view) {
        // Passing false keeps existing activity instances instead of clearing the stack above
        // them.
        MainActivity.start(this, R.id.navDonaska_items, false);
    }

    private void onDonaskaClicked(View view) {
        DonaskaMainActivity.start(this, R.id.navDonaska_items, false);
    }
}
