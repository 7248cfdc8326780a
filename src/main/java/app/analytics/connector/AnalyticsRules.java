/*
 * Static checks of what may be sent to tracking, plus normalizeEvent, which rewrites an event's
 * parameter values in place. isOriginAllowed checks against a fixed set of origins. The name
 * checks share isName, which caps the length and matches one pattern. isEventAllowed limits the
 * parameter count, while isEventParamsAllowed checks each key and value.
 */
package app.analytics.connector;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What may reach the tracking API: known origins, names that start with a letter and hold only
 * letters, digits and '_' (user properties up to 24 characters, events and parameters up to 40),
 * at most 25 parameters an event, each a number, a boolean or a text of up to 100 characters.
 */
public final class AnalyticsRules {
    private static final Set<String> ORIGINS =
            new HashSet<>(Arrays.asList("app", "fcm", "fiam", "crash", "clx"));
    /**
     * matches() needs the whole name to fit: "a_1" passes, while "1a" and "a-b" fail.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    private AnalyticsRules() {
    }

    public static boolean isOriginAllowed(String origin) {
        return ORIGINS.contains(origin);
    }

    public static boolean isUserPropertyAllowed(String origin, String name) {
        // Only the name is checked; the origin does not change the result.
        return isName(name, 24);
    }

    public static boolean isEventAllowed(String name, Bundle params) {
        // params must not be null here. An event with 26 parameters fails even when its name is
        // valid.
        return isName(name, 40) && params.size() <= 25;
    }

    public static boolean isEventParamsAllowed(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // A string over 100 characters, any other type, or a null value makes the whole bundle
            // fail.
            boolean valueAllowed = value instanceof Number || value instanceof Boolean
                    || value instanceof String && ((String) value).length() <= 100;
            if (!isName(key, 40) || !valueAllowed) {
                return false;
            }
        }
        return true;
    }

    /** Stores every number as a long or a double, and a boolean as 1 or 0. */
    public static void normalizeEvent(String origin, String name, Bundle params) {
        // Loops over a copy of the keys because it writes back into the same bundle.
        for (String key : new ArrayList<>(params.keySet())) {
            Object value = params.get(key);
            if (value instanceof Boolean) {
                // true becomes 1L and false becomes 0L.
                params.putLong(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                params.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                // Every other Number goes through longValue, so an int 7 becomes 7L and any
                // fraction of a non-float type is dropped.
                params.putLong(key, ((Number) value).longValue());
            }
        }
    }

    private static boolean isName(String name, int maxLength) {
        // A null name fails before the pattern runs.
        return name != null && name.length() <= maxLength && NAME.matcher(name).matches();
    }
}
