/*
 * Static pass-throughs to Hawk with generic return types, so the caller's variable type chooses T;
 * put returns Hawk's result flag.
 */
package app.storage;

import com.orhanobut.hawk.Hawk;

/**
 * Values kept across runs, in Hawk.
 */
public final class Preferences {
    public static <T> T get(String key) { return Hawk.get(key); }
    public static <T> T get(String key, T defaultValue) { return Hawk.get(key, defaultValue); }
    /**
     * The same call as get(key) under another name.
     */
    public static <T> T getValue(String key) { return Hawk.get(key); }
    public static <T> boolean put(String key, T value) { return Hawk.put(key, value); }
}
