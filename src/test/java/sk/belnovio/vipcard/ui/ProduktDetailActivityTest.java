/*
 * Exercises ProduktDetailActivity for products loaded by id and for a product passed whole. It
 * checks what the title, price, media and buy button show. It also checks what buying does for a
 * free product, both with and without a signed-in customer, and for a paid product added to the
 * stored basket. open launches the screen through the activity's own start method from a blank
 * caller, so the tests use exactly the extras that method builds. Outcomes are read from the
 * activity's result code and intent and from Preferences.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.shop.Offer;
import app.shop.Order;
import app.shop.Purchase;
import app.storage.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

public class ProduktDetailActivityTest extends ScreenTest {
    /** Opens the product as ProduktDetailActivity.start does and waits for it. */
    static ProduktDetailActivity open(int id) {
        // A blank Activity receives the start call. Its next started intent is then used to build
        // the screen under test.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProduktDetailActivity.start(caller, id, "Predajca");
        ProduktDetailActivity activity = Robolectric.buildActivity(ProduktDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // 0 is View.VISIBLE, so the wait ends once the progress bar is no longer visible and the
        // media list exists.
        waitFor(() -> activity.binding.progressBar.getVisibility() != 0 && activity.mediaItems != null);
        return activity;
    }

    /**
     * Waits for the Material snackbar's action view to exist and presses it. Booking and basket
     * changes both end with this step.
     */
    static void tapSnackbarAction(Activity activity) {
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    @Test
    public void productByIdShowsItsMediaInOrderAndPriceAndByJsonAtOnce() {
        ProduktDetailActivity activity = open(1);
        assertEquals("Pizza Margherita", activity.binding.titleView.getText().toString());
        // The formatted price may contain a non-breaking space before the euro sign. It is
        // replaced by a plain space before comparing.
        assertEquals("6,90 €", activity.binding.priceView.getText().toString().replace('\u00a0', ' '));
        // Media are listed in the order of types 5, 1, 3. Three media give three indicator dots.
        assertEquals(5, (int) activity.mediaItems.get(0).getMedia().getMediaTyp());
        assertEquals(1, (int) activity.mediaItems.get(1).getMedia().getMediaTyp());
        assertEquals(3, (int) activity.mediaItems.get(2).getMedia().getMediaTyp());
        assertEquals(3, activity.binding.pageIndicator.getChildCount());

        // startWithProduct passes the loaded product itself. The second screen therefore shows its
        // title and action button right after setup, with no wait.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProduktDetailActivity.startWithProduct(caller, activity.product);
        ProduktDetailActivity byJson = Robolectric.buildActivity(ProduktDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("Pizza Margherita", byJson.binding.titleView.getText().toString());
        assertTrue(byJson.binding.actionButton.isShown());
    }

    @Test
    public void buyButtonShowsStockAndValidity() throws Exception {
        ProduktDetailActivity lowStock = open(2);
        // For product 2 the button shows the num_items quantity string for 3 and stays enabled.
        assertEquals(lowStock.getResources().getQuantityString(R.plurals.num_items, 3, 3), lowStock.binding.actionButton.getText().toString());
        assertTrue(lowStock.binding.actionButton.isEnabled());

        // Product 3 gets a start of validity in the future. The button then shows
        // offer_start_after with the date formatted as d.M.yy, so 2099-01-02 becomes 2.1.99, and
        // the button is disabled.
        addRows("produkt", "[{\"id\": 3, \"platnost_od\": \"2099-01-02 00:00:00\"}]");
        ProduktDetailActivity later = open(3);
        assertEquals(later.getString(R.string.offer_start_after, "2.1.99"), later.binding.actionButton.getText().toString());
        assertFalse(later.binding.actionButton.isEnabled());
    }

    @Test
    public void freeProductIsBookedForASignedInCustomer() {
        // Signing in before open lets the screen see a customer when it loads.
        signIn();
        ProduktDetailActivity activity = open(7);
        // Buying free product 7 and pressing the snackbar action books it. The screen finishes
        // with RESULT_OK and an Order under rezervacia_data.
        activity.binding.actionButton.performClick();
        tapSnackbarAction(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Order order = (Order) shadowOf(activity).getResultIntent().getSerializableExtra("rezervacia_data");
        // The booking gets order id 5 on the server. Fetching purchase items filtered by
        // id_nakup=5 confirms that exactly one item was stored.
        assertEquals(5, (int) order.getId());
        assertEquals(1, (int) VipcardApp.getVipApiService().fetchPurchaseItems("id_nakup=5").blockingFirst().getResource().size());
    }

    @Test
    public void freeProductAsksAGuestToSignIn() {
        // Without signIn, the same click shows a dialog titled only_for_registered_users.
        // Accepting it starts MainActivity and stores navigation_login under last_navigation_id,
        // which MainActivity reads as its tab.
        ProduktDetailActivity activity = open(7);
        activity.binding.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.only_for_registered_users), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.navigation_login, (int) Preferences.get("last_navigation_id", 0));
    }

    @Test
    public void paidProductGoesToTheBasketAfterTheFoodQuestion() {
        // A basket built with Purchase(true) is stored first, so the paid product goes into an
        // existing basket. The question dialog is answered positively before the snackbar action
        // is pressed.
        Preferences.put("current_basket", new Purchase(true));
        ProduktDetailActivity activity = open(1);
        activity.binding.actionButton.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        tapSnackbarAction(activity);
        Purchase basket = Preferences.get("current_basket");
        // The stored basket now counts 1 of the product, and isJedlo is false.
        assertEquals(1f, basket.findPocetProdukt(activity.product), 0f);
        assertFalse(basket.isJedlo());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void contactsOpenMapMailPhoneAndWeb() {
        ProduktDetailActivity activity = open(1);
        activity.binding.addressView.performClick();
        // The map intent carries the seller's address URL-encoded in its query parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("query=Obchodn%C3%A1+12"));
        activity.binding.emailView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.binding.webView.performClick();
        assertEquals("https://roma.shop.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // As on the partner screen, calling waits for CALL_PHONE. Here the grant arrives under
        // request code 2222.
        activity.binding.phoneView.performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(2222, new String[] {"android.permission.CALL_PHONE"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+421 900 000 001", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
