/*
 * Checks the courier map of a purchase. It covers the push topic the screen listens to, how pushed
 * positions move one marker, where the camera starts, how the camera is saved to Hawk on pause,
 * and the close button. open starts the map through DonaskarMapsActivity.start from a blank
 * activity, for purchase 3 with or without a courier id. It then idles the main looper so the map
 * is ready before a test reads it.
 */
package sk.belnovio.vipcard.ui.donaska;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.belnovio.vipcard.ui.DeliveryTest.field;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.FcmActivity;
import app.shop.DonaskarLocation;
import app.shop.Purchase;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.belnovio.vipcard.R;

@RunWith(RobolectricTestRunner.class)
public class DonaskarMapsActivityTest {
    /** Opens the map the way the basket does, for a purchase with a courier or without one. */
    static ActivityController<DonaskarMapsActivity> open(Integer courier) {
        Activity basket = Robolectric.buildActivity(Activity.class).setup().get();
        Purchase purchase = new Purchase(true);
        purchase.setId(3);
        if (courier != null) {
            purchase.setIdDonaskar(courier);
        }
        DonaskarMapsActivity.start(basket, purchase);
        Intent intent = shadowOf(basket).getNextStartedActivity();
        ActivityController<DonaskarMapsActivity> map = Robolectric.buildActivity(DonaskarMapsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void courierMarkerFollowsThePushedPositions() throws Exception {
        DonaskarMapsActivity screen = open(5).get();
        // With courier 5, the screen lists exactly one topic, and that topic ends in the courier
        // id.
        assertEquals(List.of("donaskar_poloha_5"), screen.getTopics());

        DonaskarLocation at = new DonaskarLocation();
        at.polohaLat = 48.15;
        at.polohaLon = 17.11;
        // The time is parsed in the default time zone with the same pattern the marker snippet
        // shows, so the snippet reads back exactly as the input.
        at.polohaTime = new java.text.SimpleDateFormat("d.M.yy HH:mm:ss").parse("9.3.24 18:30:05").getTime();
        // The position arrives as a local ACTION_FCM_TOPIC broadcast carrying a DonaskarLocation.
        // Idling lets the receiver place the marker.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC).putExtra("donaskar_poloha", at));
        shadowOf(Looper.getMainLooper()).idle();
        Marker marker = screen.marker;
        // field reads the marker's private title and snippet by reflection. The title contains
        // purchase number 3.
        assertEquals("Donáška nákupu č. 3", field(marker, "title"));
        assertEquals("9.3.24 18:30:05", field(marker, "snippet"));

        // A second position must move the existing marker, not add a new one. The same instance
        // now reports latitude 48.2.
        at.polohaLat = 48.2;
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC).putExtra("donaskar_poloha", at));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(marker, screen.marker);
        assertEquals(48.2, ((LatLng) field(marker, "position")).latitude, 1e-9);
    }

    @Test
    public void cameraStartsAtTheLastLocationOrTheSavedOrDefaultCentreAndIsKeptOnPause() {
        // With nothing saved in Hawk and no location, the camera opens at latitude 48.1486 with
        // zoom 12.5.
        CameraPosition camera = open(null).get().map.getCameraPosition();
        assertEquals(48.1486, camera.target.latitude, 1e-9);
        assertEquals(12.5f, camera.zoom, 0.001f);

        // Values saved under map_lat, map_lon and map_zoom take precedence over that default.
        Hawk.put("map_lat", 49.0);
        Hawk.put("map_lon", 18.0);
        Hawk.put("map_zoom", 15f);
        ActivityController<DonaskarMapsActivity> map = open(null);
        assertEquals(49.0, map.get().map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, map.get().map.getCameraPosition().zoom, 0.001f);
        // After the camera is moved, pause must write the new centre and zoom to Hawk, here 48.7
        // and 11.
        map.get().map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.7, 21.2), 11f));
        map.pause();
        assertEquals(48.7, (Double) Hawk.get("map_lat"), 1e-9);
        assertEquals(11f, (Float) Hawk.get("map_zoom"), 0.001f);

        // Once fine location is granted and every provider reports 48.3, 17.6, a new map centres
        // there. That location wins over the 48.7 saved just before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (String provider : locations.getAllProviders()) {
            Location here = new Location(provider);
            here.setLatitude(48.3);
            here.setLongitude(17.6);
            shadowOf(locations).simulateLocation(here);
        }
        assertEquals(48.3, open(null).get().map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void closeButtonClosesTheMap() {
        DonaskarMapsActivity screen = open(5).get();
        // The close button finishes the activity.
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
