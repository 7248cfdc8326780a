/*
 * Keeps the device's FCM token on the server and turns incoming FCM messages into local broadcasts
 * and system notifications. A new token is stored in Hawk. When a saved customer exists under
 * "current_zakaznik", the token is also patched onto that customer through TableApi, and the
 * server's reply is written back to Hawk. Data payloads become broadcasts: topic messages go out
 * under one action and other messages under another, for activities such as DonaskaMainActivity to
 * receive. A notification payload becomes an activity intent handed to showNotification. Because
 * showNotification is public and static, it needs only a context and an intent that carries the
 * title, message and image extras.
 */
package sk.belnovio.vipcard.service;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.orhanobut.hawk.Hawk;

import timber.log.Timber;

import app.network.TableApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.shop.Customer;
import app.shop.DonaskarLocation;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.DonaskaMainActivity;
import sk.belnovio.vipcard.ui.MainActivity;

import com.google.gson.Gson;

public class VipFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Read once when the service object is built. It is null if VipcardApp has no context yet, and
     * onNewToken returns early in that case.
     */
    public final Context appContext = VipcardApp.getAppContext();

    public VipFirebaseMessagingService() {
        super();
        // Hawk must be initialised before the Hawk.get and Hawk.put calls in the callbacks below;
        // with no context, initialisation is skipped.
        if (null != appContext) {
            Hawk.init(appContext).build();
        }
    }

    // Called with a new FCM token; stores it and sends it to the server for the current customer.
    @Override
    public void onNewToken(String token) {
        if (TextUtils.isEmpty(token)) {
            Timber.w("Nemam token.");
            return;
        }
        Timber.d("Novy token.");
        if (null == appContext) {
            Timber.w("Nemam app context, nemozem pokracovat!");
            return;
        }
        // The token is stored before the customer check, so it is kept locally even when nobody is
        // signed in or the patch later fails.
        Hawk.put("sk.belnovio.vipcard.current_fcm_token", token);
        TableApi api = VipcardApp.getVipApiService();
        Customer customer = Hawk.get("current_zakaznik");
        // Only a customer with a positive id is patched; a missing customer, or an id of 0 or
        // below, skips the network call.
        if (null != customer && customer.getId() > 0) {
            customer.setFcmRegid(token);
            // The patch runs on the io scheduler, and its callbacks come back on the main thread.
            api.patchCustomer(customer.getId(), customer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Customer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Timber.d("onSubscribe");
                        }

                        @Override
                        public void onNext(Customer saved) {
                            Timber.d("onNext: %s", saved.toString());
                            // The server's copy is merged into the local customer, which is then
                            // stored again under the same key, so later Hawk reads see the server
                            // state.
                            customer.copy(saved);
                            Hawk.put("current_zakaznik", customer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed patch is only reported and logged; nothing is retried here.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Timber.e(e);
                        }

                        @Override
                        public void onComplete() {
                            Timber.d("onComplete");
                        }
                    });
        }
    }

    // Handles an incoming FCM message: topic data, plain data and the notification part.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with no sender is dropped before both data handling and notification handling.
        if (TextUtils.isEmpty(remoteMessage.getFrom())) {
            return;
        }

        Timber.d("Nova sprava %s-%s", remoteMessage.getMessageId(), remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        String from = remoteMessage.getFrom();
        if (data.size() > 0) {
            if (null != from && from.startsWith("/topics/")) {
                // substring(8) strips the 8-character "/topics/" prefix, so
                // "/topics/predajca_stav" gives "predajca_stav".
                String topic = remoteMessage.getFrom().substring(8);
                if (topic.equals("predajca_stav")) {
                    // All three data values travel as strings;
                    // DonaskaMainActivity.onFcmTopicMessage parses id_predajca and stav as ints.
                    Intent intent = new Intent("sk.belnovio.vipcard.broadcast_fcm_topic");
                    intent.putExtra("sk.belnovio.vipcard.topic", "predajca_stav");
                    intent.putExtra("id_predajca", data.get("id_predajca"));
                    intent.putExtra("stav", data.get("stav"));
                    intent.putExtra("stav_popis", data.get("stav_popis"));
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                } else if (topic.startsWith("donaskar_poloha_")) {
                    // This intent carries no "sk.belnovio.vipcard.topic" extra, so receivers keyed
                    // on that extra, such as DonaskaMainActivity.onFcmTopicMessage, return early
                    // on it.
                    Intent intent = new Intent("sk.belnovio.vipcard.broadcast_fcm_topic");
                    try {
                        DonaskarLocation location = new Gson()
                                .fromJson(data.get("donaskar_poloha"), DonaskarLocation.class);
                        if (null != location) {
                            intent.putExtra("donaskar_poloha", location);

                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else {
                    // This return leaves the whole method, so the notification part of a message
                    // on an unknown topic is not shown either.
                    Timber.w("Nepoznam %s topic.", from);
                    return;
                }
            } else {
                // Each extra is added only when its key is present, so receivers must handle
                // missing title, text or image.
                Intent intent = new Intent("sk.belnovio.vipcard.broadcast_fcm_message");

                if (data.containsKey("subject")) {
                    intent.putExtra("sk.belnovio.vipcard.fcm_title", data.get("subject"));
                }
                if (data.containsKey("sprava")) {
                    intent.putExtra("sk.belnovio.vipcard.fcm_message", data.get("sprava"));
                }
                if (data.containsKey("image")) {
                    intent.putExtra("sk.belnovio.vipcard.fcm_imageurl", data.get("image"));
                }
                // Example: with nakup_id "42", nakup_zakaznik_id "7" and a stored customer with id
                // 7, extra 42 is added. With customer id 8, the method returns. With non-numeric
                // values, the exception is logged and the broadcast still goes out without a
                // purchase id.
                if (data.containsKey("nakup_id") && data.containsKey("nakup_zakaznik_id")) {
                    try {
                        Customer customer = Hawk.get("current_zakaznik");
                        if (null == customer) {
                            // Returning here also skips the broadcast and the notification part.
                            return;
                        }

                        int nakupId = Integer.parseInt(data.get("nakup_id"));
                        int zakaznikId = Integer.parseInt(data.get("nakup_zakaznik_id"));
                        if (zakaznikId != customer.getId()) {
                            return;
                        }

                        intent.putExtra("sk.belnovio.vipcard.fcm_nakup_id", nakupId);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                // The broadcast is sent even when none of the known keys were present.
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }

        // The activity to open depends only on whether notification.getClickAction() is empty.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (null != notification) {
            String body = notification.getBody();
            Intent intent;

            if (TextUtils.isEmpty(notification.getClickAction())) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), DonaskaMainActivity.class);
            }

            intent.putExtra("sk.belnovio.vipcard.fcm_title", notification.getTitle());
            intent.putExtra("sk.belnovio.vipcard.fcm_message", body);
            // The Uri is turned into a string, or null, because showNotification reads the image
            // only when this extra is non-null.
            intent.putExtra("sk.belnovio.vipcard.fcm_imageurl",
                    null == notification.getImageUrl() ? null : notification.getImageUrl().toString());

            Timber.d(
                    "Message Notification Body: %s/%s/%s",
                    notification.getTitle(), notification.getBody(), notification.getImageUrl());
            showNotification(this, intent);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Reads title, message and image URL back from the intent's extras, so callers must store them
     * under these keys; a null context or intent shows nothing.
     */
    public static void showNotification(Context context, Intent intent) {
        if (null == context) {
            return;
        }
        if (null == intent) {
            return;
        }

        // CLEAR_TOP makes a tap reuse a running instance of the target activity and close the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and the newest extras replace the older ones.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = context.getResources().getString(R.string.gmail_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title = intent.getStringExtra("sk.belnovio.vipcard.fcm_title");
        String message = intent.getStringExtra("sk.belnovio.vipcard.fcm_message");
        String imageUrl = intent.getStringExtra("sk.belnovio.vipcard.fcm_imageurl");

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setSubText(context.getString(2131886111))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(contentIntent);

        // The image is downloaded synchronously on the calling thread, so the notification appears
        // only after the download finishes or fails. An IOException leaves the notification
        // without a large icon.
        if (null != imageUrl) {
            try {
                HttpURLConnection connection = (HttpURLConnection)(new URL(imageUrl)).openConnection();
                connection.setDoInput(true);
                connection.connect();
                // try-with-resources closes the stream, and finally disconnects even when decoding
                // throws.
                try (InputStream input = connection.getInputStream()) {
                    Bitmap bmp = BitmapFactory.decodeStream(input);
                    notificationBuilder.setLargeIcon(bmp);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this runs
            // on every call.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one shown before.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
