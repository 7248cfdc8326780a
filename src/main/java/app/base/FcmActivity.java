/*
 * Subscribes to the screen's push topics from onCreate until onDestroy. It listens for the two
 * local broadcast actions only between onResume and onPause. fcmReceiver sends topic broadcasts to
 * onFcmTopicMessage and all others to onFcmMessage. By default onFcmMessage shows the message in a
 * dialog and onFcmTopicMessage does nothing. Subclasses choose their topics by overriding
 * getTopics.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.belnovio.vipcard.R;

/**
 * An activity that takes the push messages VipFirebaseMessagingService passes on as local
 * broadcasts while it is in the foreground, and subscribes to its push topics while it exists.
 */
public class FcmActivity extends BaseActivity {
    public static final String ACTION_FCM_MESSAGE = "sk.belnovio.vipcard.broadcast_fcm_message";
    public static final String ACTION_FCM_TOPIC = "sk.belnovio.vipcard.broadcast_fcm_topic";

    private final BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only these two actions, so anything not marked as a topic message
            // is handled as a plain message.
            if (ACTION_FCM_TOPIC.equals(intent.getAction())) {
                onFcmTopicMessage(intent);
            } else {
                onFcmMessage(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes per activity instance, so a rotation unsubscribes in onDestroy and subscribes
        // again in the new onCreate.
        for (String topic : topics()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_FCM_MESSAGE);
        filter.addAction(ACTION_FCM_TOPIC);
        // Registered only while resumed, so a screen in the background receives none of these
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, filter);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (String topic : topics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        super.onDestroy();
    }

    /**
     * Drops null entries so subscribe and unsubscribe never get a null topic; getTopics is called
     * twice on each run.
     */
    private List<String> topics() {
        List<String> topics = new ArrayList<>();
        if (getTopics() != null) {
            for (String topic : getTopics()) {
                if (topic != null) {
                    topics.add(topic);
                }
            }
        }
        return topics;
    }

    /** The push topics this screen listens to; null or empty for none. */
    public List<String> getTopics() {
        return Collections.emptyList();
    }

    /** A push message: shows its title and text when it carries a text. */
    public void onFcmMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        // A message without the text extra shows nothing; a missing title falls back to the brand
        // name.
        if (extras != null && extras.containsKey("sk.belnovio.vipcard.fcm_message")) {
            new AlertDialog.Builder(this)
                    .setTitle(extras.getString("sk.belnovio.vipcard.fcm_title", getString(R.string.brand_name)))
                    .setMessage(extras.getString("sk.belnovio.vipcard.fcm_message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /** A message of one of the topics from getTopics(); the topic is in the extra "sk.belnovio.vipcard.topic". */
    public void onFcmTopicMessage(Intent intent) {
    }
}
