// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging is not served): read from a Bundle with FCM's keys.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * "from" is the sender, "google.message_id" the id, "gcm.notification.title", ".body", ".image" and
 * ".click_action" the notification; every other String entry is data.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * There is no fallback to a plain message_id key here, unlike Firebase, which reads it when
     * google.message_id is absent.
     */
    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // collapse_key and message_type stay in the data here, unlike Firebase, whose getData
            // leaves them out as well.
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null when the message has no notification part. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(Notification.PREFIX)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        static final String PREFIX = "gcm.notification.";
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString(PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(PREFIX + "body");
        }

        public Uri getImageUrl() {
            String url = bundle.getString(PREFIX + "image");
            return url == null ? null : Uri.parse(url);
        }

        public String getClickAction() {
            return bundle.getString(PREFIX + "click_action");
        }
    }
}
