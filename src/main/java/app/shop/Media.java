/*
 * Gson fills the single field; getMedia returns null when the JSON has no media key.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A media entry of a product or seller; getMedia() is the file it shows.
 */
public class Media implements Serializable {
    @SerializedName("media") private MediaFile media;

    public MediaFile getMedia() {
        return media;
    }
}
