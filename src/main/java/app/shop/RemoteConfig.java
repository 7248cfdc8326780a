/*
 * Gson fills key and value by their names; either stays null when the JSON lacks it.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

/**
 * One remote setting; an empty value removes the stored one.
 */
public class RemoteConfig {
    @SerializedName("key") private String key;
    @SerializedName("value") private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
