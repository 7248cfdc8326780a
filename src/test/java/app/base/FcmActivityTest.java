/*
 * Runs FcmActivity through a minimal subclass to check its start-up state and its handling of push
 * broadcasts. Screen gives the activity a content view and records the topic extra of each topic
 * message. One test stores a basket and a customer in Hawk under the keys the activity reads, then
 * checks the activity's basket and customer manager. The other sends local broadcasts and checks
 * that they reach the screen only while it is resumed.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shop.CustomerWithConsent;
import app.shop.Offer;
import app.shop.Purchase;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FcmActivityTest {
    public static class Screen extends FcmActivity {
        final List<String> topics = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onFcmTopicMessage(Intent intent) {
            topics.add(intent.getStringExtra("sk.belnovio.vipcard.topic"));
        }
    }

    @Test
    public void screenStartsWithTheStoredBasketAndCustomer() {
        Offer offer = new Offer();
        offer.setId(3);
        // Two units at a discounted price of 2.5 make the expected basket total of 5.0.
        offer.setCenaZlava(2.5);
        Purchase stored = new Purchase(false);
        stored.addPolozka(offer, 2);
        Hawk.put("current_basket", stored);
        CustomerWithConsent customer = new CustomerWithConsent(7, "jana@example.sk", "jana@example.sk");
        Hawk.put("current_zakaznik", customer);

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals(5.0, screen.basket.getBasket().getTotalCena(), 0.001);
        // Id 7 comes from the record stored under current_zakaznik.
        assertEquals(Integer.valueOf(7), screen.customerManager.getCustomer().getId());
    }

    @Test
    public void pushBroadcastsReachTheScreenWhileItIsInFront() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());

        broadcasts.sendBroadcast(new Intent(FcmActivity.ACTION_FCM_MESSAGE)
                .putExtra("sk.belnovio.vipcard.fcm_title", "Nákup")
                .putExtra("sk.belnovio.vipcard.fcm_message", "Váš nákup je pripravený."));
        broadcasts.sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC).putExtra("sk.belnovio.vipcard.topic", "predajca_stav"));
        // LocalBroadcastManager hands broadcasts to the main looper, so the looper is run before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A message broadcast shows a dialog whose message view carries the message extra.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Váš nákup je pripravený.", message.getText().toString());
        assertEquals(List.of("predajca_stav"), controller.get().topics);

        // After pause the same topic broadcast is not delivered, so the list keeps its single
        // entry.
        controller.pause();
        broadcasts.sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC).putExtra("sk.belnovio.vipcard.topic", "predajca_stav"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().topics.size());
    }
}
