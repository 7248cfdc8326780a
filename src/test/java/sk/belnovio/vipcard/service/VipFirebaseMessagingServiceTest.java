/*
 * Drives VipFirebaseMessagingService directly and checks what comes out of it: the stored FCM
 * token, local broadcasts for plain and topic messages, posted notifications, and the dialog shown
 * by a screen in front. Each test builds a RemoteMessage from key/value pairs and hands it to the
 * service. setUp creates the service and registers one receiver for both broadcast actions. That
 * receiver appends every intent to the shared broadcasts list in arrival order. setUp also stores
 * customer 1 in Hawk, so purchase messages can be matched to the current customer. JUnit runs
 * DeliveryTest's own @Before first, so each test already has its own server.
 */
package sk.belnovio.vipcard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.shop.DonaskarLocation;
import app.shop.Purchase;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sk.belnovio.vipcard.ui.DeliveryTest;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.DonaskaMainActivity;
import sk.belnovio.vipcard.ui.MainActivity;
import sk.belnovio.vipcard.ui.donaska.DonaskarMapsActivity;

/** The test plays the push server: it builds each RemoteMessage and hands it to the service. */
@RunWith(RobolectricTestRunner.class)
public class VipFirebaseMessagingServiceTest extends DeliveryTest {
    /**
     * The local broadcast manager and the notification manager are both looked up on this
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver registered in setUp, in the order the service sends. Tests index it
     * by push order, and a test that expects nothing checks that it is empty.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private VipFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // setupService creates the service and runs its onCreate, so onMessageReceived and
        // onNewToken can be called on it directly.
        service = Robolectric.setupService(VipFirebaseMessagingService.class);
        // One filter holds both actions, so message and topic broadcasts land in the same list and
        // keep their relative order.
        IntentFilter filter = new IntentFilter("sk.belnovio.vipcard.broadcast_fcm_message");
        filter.addAction("sk.belnovio.vipcard.broadcast_fcm_topic");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // Purchase messages are matched against this customer id: nakup_zakaznik_id 1 is passed
        // on, while 2 is dropped in messagesThatAreNotPassedOn.
        Hawk.put("current_zakaznik", new CustomerWithConsent(1, "jana@mail.example", ""));
    }

    /** Hands a message with these key/value pairs to the service and runs the main looper. */
    private void push(String... pairs) {
        Bundle bundle = new Bundle();
        // Reads the pairs two at a time as key then value. An odd count would throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        // Idling the main looper delivers whatever the service posted to it, such as broadcasts
        // and dialogs, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newTokenIsStoredAndSavedOnTheCustomer() throws Exception {
        service.onNewToken("token-2");
        // The token is expected in Hawk as soon as onNewToken returns, but saving it on the
        // customer happens later, hence the waitFor on the cached customer.
        assertEquals("token-2", Hawk.get("sk.belnovio.vipcard.current_fcm_token"));
        waitFor(() -> "token-2".equals(((Customer) Hawk.get("current_zakaznik")).getFcmRegid()));
        // The server's copy is fetched by email to show the update reached it, and a freshly built
        // MainActivity's view model must read the same token.
        Customer saved = VipcardApp.getVipApiService().fetchCustomerByEmail("jana@mail.example").blockingFirst();
        assertEquals("token-2", saved.getFcmRegid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("token-2", main.mainViewModel.getCustomer().getFcmRegid());
    }

    @Test
    public void dataMessageBecomesTheMessageBroadcast() {
        // The sender is numeric rather than /topics/..., and nakup_zakaznik_id 1 matches the
        // stored customer, so the message is broadcast with nakup_id "7" parsed to an int.
        push("from", "1234567890", "subject", "Objednávka", "sprava", "Je na ceste", "nakup_id", "7", "nakup_zakaznik_id", "1");
        Intent intent = broadcasts.get(0);
        assertEquals("sk.belnovio.vipcard.broadcast_fcm_message", intent.getAction());
        assertEquals("Objednávka", intent.getStringExtra("sk.belnovio.vipcard.fcm_title"));
        assertEquals("Je na ceste", intent.getStringExtra("sk.belnovio.vipcard.fcm_message"));
        // The default 0 can't be mistaken for the expected 7, so a missing or unparsed extra fails
        // here.
        assertEquals(7, intent.getIntExtra("sk.belnovio.vipcard.fcm_nakup_id", 0));
    }

    @Test
    public void topicMessagesBecomeTopicBroadcasts() {
        // A sender under /topics/ becomes a topic broadcast: the name after the prefix goes into
        // the topic extra and the other fields are copied as string extras.
        push("from", "/topics/predajca_stav", "id_predajca", "3", "stav", "0", "stav_popis", "Zatvorené");
        // On a donaskar_poloha topic the JSON value is parsed and sent as a serializable
        // DonaskarLocation rather than as text.
        push("from", "/topics/donaskar_poloha_5", "donaskar_poloha", "{\"poloha_lat\":48.15,\"poloha_lon\":17.11,\"poloha_time\":1700000000000}");
        Intent state = broadcasts.get(0);
        assertEquals("predajca_stav", state.getStringExtra("sk.belnovio.vipcard.topic"));
        assertEquals("3", state.getStringExtra("id_predajca"));
        assertEquals("0", state.getStringExtra("stav"));
        assertEquals("Zatvorené", state.getStringExtra("stav_popis"));
        DonaskarLocation location = (DonaskarLocation) broadcasts.get(1).getSerializableExtra("donaskar_poloha");
        assertEquals(48.15, location.getLatLng().latitude, 1e-9);
        // The millisecond timestamp must arrive as a long without loss.
        assertEquals(1700000000000L, location.polohaTime);
    }

    @Test
    public void notificationIsShownOnItsChannelAndOpensTheMainActivity() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The gcm.notification.* keys give the message a notification part, which is posted with
        // id 0 on the vipcard_spravy channel.
        push("from", "1234567890", "gcm.notification.title", "Akcia", "gcm.notification.body", "Zľava 20 %");
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("vipcard_spravy", shown.getChannelId());
        assertEquals("Akcia", shadowOf(shown).getContentTitle());
        // Tapping the notification opens MainActivity with the body as its message extra, and the
        // PendingIntent must be immutable.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Zľava 20 %", open.getStringExtra("sk.belnovio.vipcard.fcm_message"));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());

        // The second push reuses id 0 and so replaces the first notification. Its DONASKA
        // click_action sends the tap to DonaskaMainActivity instead.
        push("from", "1234567890", "gcm.notification.title", "Donáška", "gcm.notification.click_action", "DONASKA");
        open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(DonaskaMainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void subscribedScreenGetsItsTopic() throws Exception {
        Purchase purchase = new Purchase(true);
        purchase.setId(3);
        purchase.setIdDonaskar(41);
        Intent open = new Intent(app, DonaskarMapsActivity.class).putExtra("sk.belnovio.vipcard.sel_nakup", purchase);
        DonaskarMapsActivity map = Robolectric.buildActivity(DonaskarMapsActivity.class, open).setup().get();
        // The subscribed set is read from FirebaseMessaging's declared topics field by reflection.
        // A rename of that field fails here with NoSuchFieldException.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        // Opening the map for a purchase with courier 41 must subscribe to that courier's position
        // topic.
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).contains("donaskar_poloha_41"));

        // A position on that same topic must reach the open map, which then places its marker. A
        // poloha_time of 0 is accepted.
        push("from", "/topics/donaskar_poloha_41", "donaskar_poloha", "{\"poloha_lat\":48.15,\"poloha_lon\":17.11,\"poloha_time\":0}");
        assertNotNull(map.marker);
    }

    @Test
    public void screenInFrontShowsTheMessage() {
        // With MainActivity in front, a data message appears in a dialog, and its
        // android.R.id.message view holds the sprava text.
        Robolectric.buildActivity(MainActivity.class).setup();
        push("from", "1234567890", "subject", "Objednávka", "sprava", "Je pripravená");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Je pripravená", message.getText().toString());
    }

    @Test
    public void messagesThatAreNotPassedOn() {
        // another customer's purchase: neither broadcast nor notification
        push("from", "1234567890", "sprava", "Pre Petra", "nakup_id", "8", "nakup_zakaznik_id", "2", "gcm.notification.title", "Petrov nákup");
        // a courier position that is not JSON
        push("from", "/topics/donaskar_poloha_5", "donaskar_poloha", "48.15,17.11");
        // Both pushes share one broadcasts list, so an empty list shows that neither was passed
        // on. The non-JSON position is dropped without the service throwing.
        assertTrue(broadcasts.isEmpty());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void shortSenderWithoutPurchaseIsBroadcastWhole() {
        // nakup_zakaznik_id still matches customer 1, so the text goes out even though nakup_id
        // "x" can't be parsed.
        push("from", "42", "sprava", "Ahoj", "nakup_id", "x", "nakup_zakaznik_id", "1");
        assertEquals("Ahoj", broadcasts.get(0).getStringExtra("sk.belnovio.vipcard.fcm_message"));
        // getExtras().get returns null only when no purchase-id extra was put at all, which tells
        // absence apart from a 0 default.
        assertNull(broadcasts.get(0).getExtras().get("sk.belnovio.vipcard.fcm_nakup_id"));
    }
}
