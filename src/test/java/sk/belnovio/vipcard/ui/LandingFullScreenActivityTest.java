/*
 * Checks that the landing screen's two buttons start MainActivity and DonaskaMainActivity, and
 * that MainActivity built from the started intent shows a fragment. The class does not extend
 * DeliveryTest, so it starts its own ShopServer, sets the server URL and clears both cached API
 * services itself, then stops the server at the end.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import sk.belnovio.vipcard.VipcardApp;

@RunWith(RobolectricTestRunner.class)
public class LandingFullScreenActivityTest {
    @Test
    public void launcherButtonsOpenTheTwoMainActivities() throws Exception {
        ShopServer server = new ShopServer();
        AppConstants.SERVER_URL = server.url();
        VipcardApp.vipApiService = null;
        VipcardApp.vipApi2Service = null;
        // The intent carries the launcher's action and category, so the landing screen starts as
        // it would from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("sk.belnovio.vipcard", LandingFullScreenActivity.class.getName());
        Activity landing = Robolectric.buildActivity(LandingFullScreenActivity.class, launch).setup().get();
        // Runs any work the landing screen posted during start-up before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        landing.findViewById(2131362147).performClick();
        // The recorded intent is consumed here, so the next getNextStartedActivity returns only
        // the second button's start.
        Intent vip = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), vip.getComponent().getClassName());
        // the VIP card part opens on a tab it knows
        MainActivity main = Robolectric.buildActivity(MainActivity.class, vip).setup().get();
        // MainActivity is built from the exact intent the landing screen sent, so it gets whatever
        // extras were put in it.
        assertFalse(main.getSupportFragmentManager().getFragments().isEmpty());

        landing.findViewById(2131362036).performClick();
        assertEquals(DonaskaMainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
