/*
 * Gson fills the fields by their serialized names; getLatLng builds a new LatLng on each call.
 */
package app.shop;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The courier's position as pushed to the customer; polohaTime is in epoch milliseconds.
 */
public class DonaskarLocation implements Serializable {
    @SerializedName("poloha_lat") public double polohaLat;
    @SerializedName("poloha_lon") public double polohaLon;
    @SerializedName("poloha_time") public long polohaTime;

    public LatLng getLatLng() {
        // Missing coordinates stay 0, giving a LatLng at 0,0 rather than null.
        return new LatLng(polohaLat, polohaLon);
    }
}
