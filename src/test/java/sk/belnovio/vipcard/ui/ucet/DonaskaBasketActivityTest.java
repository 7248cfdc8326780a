/*
 * Takes a delivery basket through DonaskaBasketActivity. It fills the basket from the search tab
 * of DonaskaMainActivity, then reads its lines and totals, toggles the pickup switch, removes
 * lines by swiping and empties the basket. It sends the basket to an address with a note, reacts
 * to the seller's state pushed as a local broadcast, and reopens sent purchases by id or from the
 * purchase history. The helpers chain together: basket opens the delivery screen for a postcode,
 * fill adds every search result, open starts the basket and waits for its loads, and send signs in
 * and pays to the saved address. lines joins every row's text and the toolbar subtitle into one
 * string, which most assertions compare.
 */
package sk.belnovio.vipcard.ui.ucet;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;

import app.base.FcmActivity;
import app.shop.Purchase;

import com.orhanobut.hawk.Hawk;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.test.platform.app.InstrumentationRegistry;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.DeliveryTest;
import sk.belnovio.vipcard.ui.DonaskaMainActivity;
import sk.belnovio.vipcard.ui.DonaskaMainActivityTest;
import sk.belnovio.vipcard.ui.MainActivity;
import app.category.PurchaseHistoryFragment;
import sk.belnovio.vipcard.ui.donaska.DonaskarMapsActivity;
import ui.pricelist.StoreSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class DonaskaBasketActivityTest extends DeliveryTest {
    /** A new user's basket: offers found on the search tab put in with the quantity dialog, then the basket opened. */
    static DonaskaBasketActivity basket(String psc, String query) {
        return open(fill(DonaskaMainActivityTest.open(psc), query));
    }

    /**
     * Clicks each search result in turn and waits for the dialog holding a NumberPicker. Accepting
     * it unchanged adds that offer, so every result found for the query ends up in the stored
     * basket.
     */
    static DonaskaMainActivity fill(DonaskaMainActivity screen, String query) {
        StoreSearchFragment search = DonaskaMainActivityTest.search(screen, query);
        for (int i = 0; i < search.adapter.getItemCount(); i++) {
            row(search.binding.recyclerView, i).performClick();
            waitFor(() -> dialog().isShowing() && find(dialog().getWindow().getDecorView(), NumberPicker.class) != null);
            answer(null, BUTTON_POSITIVE);
        }
        return screen;
    }

    /** Opens the stored basket from a screen, and waits for the seller and the delivery price list it asks for. */
    static DonaskaBasketActivity open(Activity from) {
        DonaskaBasketActivity.start(from);
        DonaskaBasketActivity screen = next(from, DonaskaBasketActivity.class).get();
        // The basket may show a dialog while it loads. The wait ends once no dialog is showing and
        // the merchant view model holds a result.
        waitFor(() -> (screen.dialog == null || !screen.dialog.isShowing()) && screen.merchantViewModel.getMerchantResult().getValue() != null);
        return screen;
    }

    /**
     * Each row's text is followed by "| " and the subtitle comes last. Non-breaking spaces become
     * plain spaces, so the string ends in a form like "1 x 1,50 € | 3 kusov, 17,30 €".
     */
    static String lines(DonaskaBasketActivity screen) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < screen.donaskaBinding.recyclerView.getAdapter().getItemCount(); i++) {
            all.append(text(row(screen.donaskaBinding.recyclerView, i))).append("| ");
        }
        return (all + "" + screen.getSupportActionBar().getSubtitle()).replace('\u00a0', ' ');
    }

    @Test
    public void basketShowsItsLinesAndTotalsAndThePickupSwitchTakesOrAddsTheDeliveryLine() {
        // Postcode 81101 with query pizza gives two pizzas plus a delivery line added by the
        // screen: 6,90 + 8,90 + 1,50 = 17,30 € for three items. Pickup starts unchecked.
        DonaskaBasketActivity screen = basket("81101", "pizza");
        assertEquals("Pizza Margherita Paradajky, mozzarella, bazalka 6,90 € 1 x 6,90 € | Pizza Quattro Formaggi Štyri druhy syra 8,90 € 1 x 8,90 € "
                + "| Staré Mesto (81101) Donáška na vašu adresu 1,50 € 1 x 1,50 € | 3 kusov, 17,30 €", lines(screen));
        assertFalse(screen.donaskaBinding.checkOsobnyOdber.isChecked());

        // Checking pickup removes the delivery line, leaving 6,90 + 8,90 = 15,80 € for two items,
        // and marks the purchase as pickup.
        screen.donaskaBinding.checkOsobnyOdber.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lines(screen).endsWith("8,90 € | 2 kusov, 15,80 €"));
        assertTrue(screen.basket.getPurchase().isJedloOsobnyOdber());
        // Unchecking it again puts the delivery line back, but only after the screen's dialog has
        // closed, hence the wait.
        screen.donaskaBinding.checkOsobnyOdber.performClick();
        waitFor(() -> !screen.dialog.isShowing());
        assertTrue(lines(screen).endsWith("| Staré Mesto (81101) Donáška na vašu adresu 1,50 € 1 x 1,50 € | 3 kusov, 17,30 €"));
        assertFalse(screen.basket.getPurchase().isJedloOsobnyOdber());
    }

    /** What the list's swipe helper does when a row is swiped left; 0 when the row may not be swiped. */
    static int swipe(DonaskaBasketActivity screen, int position) throws Exception {
        RecyclerView list = screen.donaskaBinding.recyclerView;
        // ItemTouchHelper attaches itself as an item decoration, so the last decoration is the
        // helper. Its private mCallback is read by reflection.
        ItemTouchHelper.Callback swipes = (ItemTouchHelper.Callback) field(list.getItemDecorationAt(list.getItemDecorationCount() - 1), "mCallback");
        RecyclerView.ViewHolder line = list.findViewHolderForAdapterPosition(position);
        // getSwipeDirs decides whether the row may be swiped at all. onSwiped is called only when
        // it allows a direction, and LEFT stands for the user's swipe.
        int directions = ((ItemTouchHelper.SimpleCallback) swipes).getSwipeDirs(list, line);
        if (directions != 0) {
            swipes.onSwiped(line, ItemTouchHelper.LEFT);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return directions;
    }

    @Test
    public void swipeRemovesALineAndTheDeliveryLineWithTheLastProduct() throws Exception {
        DonaskaBasketActivity screen = basket("81101", "pizza");
        lines(screen);
        // The first product row may be swiped left. Removing it keeps the delivery line and leaves
        // pickup unchecked.
        assertEquals(ItemTouchHelper.LEFT, swipe(screen, 0));
        assertTrue(lines(screen).startsWith("Pizza Quattro Formaggi Štyri druhy syra 8,90 € 1 x 8,90 € | Staré Mesto (81101)"));
        assertFalse(screen.donaskaBinding.checkOsobnyOdber.isChecked());
        // Swiping the last product also drops the delivery line and the purchase itself, and the
        // screen finishes with RESULT_OK.
        swipe(screen, 0);
        assertNull(screen.basket.getPurchase());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // With osobny_odber set to false for seller 1, the delivery line at position 1 of 2
        // reports no swipe directions. Asking for them already shows the snackbar text asserted
        // below.
        call("PATCH", "/api/v2/_table/predajca/1", "{\"osobny_odber\": false}");
        DonaskaBasketActivity deliveryOnly = basket("81101", "tiramisu");
        assertEquals(2, deliveryOnly.donaskaBinding.recyclerView.getAdapter().getItemCount());
        assertEquals(0, swipe(deliveryOnly, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Predajca neumožňuje osobný odber, donášku nemožno odstrániť", ((TextView) deliveryOnly.findViewById(R.id.snackbar_text)).getText().toString());
    }

    /** Picks an entry of the dialog's list and presses OK. */
    static void pick(int position) {
        // performItemClick with a null view selects the entry by position, and the id passed is
        // that position too.
        dialog().getListView().performItemClick(null, position, position);
        answer(null, BUTTON_POSITIVE);
    }

    @Test
    public void paymentSendsTheBasketToANewAddressWithTheNoteOnceTheSellerIsOpen() throws Exception {
        DonaskaBasketActivity screen = basket("81101", "pizza");
        // A pay click while signed out leaves the pay button enabled.
        screen.donaskaBinding.buttonPay.performClick();
        assertTrue(screen.donaskaBinding.buttonPay.isEnabled());
        signIn();

        // With otvorene set to 0 on the server, the pay flow still runs. The first entry is picked
        // and an address is typed, then a second list of two entries appears and its first entry
        // leads to the note. It all ends in a message dialog and a disabled pay button instead of
        // an order.
        call("PATCH", "/api/v2/_table/predajca/1", "{\"otvorene\": 0}");
        screen.donaskaBinding.buttonPay.performClick();
        pick(0);
        answer("Hlavná 1, Bratislava", BUTTON_POSITIVE);
        waitFor(() -> dialog().isShowing() && dialog().getListView() != null && dialog().getListView().getCount() == 2);
        pick(0);
        answer("Bez cibule", BUTTON_POSITIVE);
        waitFor(() -> dialog().isShowing() && message(dialog()).equals("Po-Pi 10-22\nSo-Ne 11-22"));
        assertFalse(screen.donaskaBinding.buttonPay.isEnabled());

        // Once both the server and the pushed state say the seller is open, paying asks only for
        // the entry and the note. The order then gets a server id, the pay button disappears, and
        // the stored order has the note, the typed address and the total 17.3.
        call("PATCH", "/api/v2/_table/predajca/1", "{\"otvorene\": 1}");
        sellerState(screen, "1");
        screen.donaskaBinding.buttonPay.performClick();
        pick(0);
        answer("Bez cibule", BUTTON_POSITIVE);
        waitFor(() -> screen.basket.getPurchase().getId() > 0);
        assertEquals(View.GONE, screen.donaskaBinding.buttonPay.getVisibility());
        String sent = call("GET", "/api/shop/nakup/" + screen.basket.getPurchase().getId(), null);
        assertTrue(sent.contains("\"poznamka\":\"Bez cibule\"") && sent.contains("\"adresa\":\"Hlavná 1, Bratislava\"") && sent.contains("\"suma\":17.3"));
    }

    /** The push that tells Pizzeria Roma's new state. */
    static void sellerState(DonaskaBasketActivity screen, String state) {
        // Idling the main looper lets the receiver update the screen before the caller asserts.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC)
                .putExtra("sk.belnovio.vipcard.topic", "predajca_stav").putExtra("id_predajca", "1").putExtra("stav", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sellerClosingWhileTheBasketIsOpenLetsTheUserKeepOrEmptyIt() {
        DonaskaBasketActivity screen = basket("81101", "pizza");
        // State 0 disables paying and asks what to do. The positive answer finishes with RESULT_OK
        // and keeps both lines in current_basket.
        sellerState(screen, "0");
        assertFalse(screen.donaskaBinding.buttonPay.isEnabled());
        assertEquals("Predajca práve zatvoril, objednávku teraz nemožno odoslať.", message(dialog()));
        answer(null, BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, ((Purchase) Hawk.get("current_basket")).getPolozkyNakupu().size());

        // The kept basket reopens from a blank activity. This time the negative answer empties it,
        // so current_basket is gone.
        DonaskaBasketActivity again = open(Robolectric.buildActivity(Activity.class).setup().get());
        sellerState(again, "0");
        answer(null, BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertNull(Hawk.get("current_basket"));
    }

    @Test
    @Config(qualifiers = "sk")
    public void emptyingTheBasketAsksFirst() {
        DonaskaBasketActivity screen = basket("81101", "tiramisu");
        assertEquals("2 kusy, 5,00 €", screen.getSupportActionBar().getSubtitle().toString().replace('\u00a0', ' '));
        screen.donaskaBinding.clearBasketButton.performClick();
        assertEquals("Vyprázdniť košík?", message(dialog()));
        answer(null, BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertNull(Hawk.get("current_basket"));
    }

    @Test
    public void anEmptiedBasketDoesNotComeBackWithTheNextOffer() {
        // The basket is emptied from a basket opened over the main screen, and the main screen is
        // then paused and resumed. Adding tiramisu again must give a total quantity of 1, so the
        // emptied basket is not restored.
        DonaskaMainActivity main = fill(DonaskaMainActivityTest.open("81101"), "tiramisu");
        open(main).donaskaBinding.clearBasketButton.performClick();
        answer(null, BUTTON_POSITIVE);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        fill(main, "tiramisu");
        assertEquals(1, main.basket.getBasket().getTotalPocet());
    }

    /** The basket of a signed-in customer sent to the address saved on the server, without a note. */
    static DonaskaBasketActivity send(String query) {
        // Signs in so the saved addresses load. The first pay dialog entry must be the address
        // saved on the server, and the note is left empty.
        signIn();
        DonaskaBasketActivity screen = basket("81101", query);
        waitFor(() -> screen.basketViewModel.getAddresses().getValue() != null);
        screen.donaskaBinding.buttonPay.performClick();
        assertEquals("Obchodná 20, Bratislava", dialog().getListView().getItemAtPosition(0));
        pick(0);
        answer(null, BUTTON_POSITIVE);
        waitFor(() -> screen.basket.getPurchase().getId() > 0);
        return screen;
    }

    @Test
    public void paymentOffersTheSavedAddressAndSendsTheOrderThere() throws Exception {
        DonaskaBasketActivity screen = send("tiramisu");
        assertTrue(call("GET", "/api/shop/nakup/" + screen.basket.getPurchase().getId(), null).contains("\"adresa\":\"Obchodná 20, Bratislava\""));
    }

    @Test
    public void sentOrderReadsBackWithOneDeliveryLineAndTheTotalSent() {
        int id = send("pizza").basket.getPurchase().getId();
        // Reopened by id, the sent order shows a single delivery line labelled with the address
        // and the same 17,30 € for three items.
        assertTrue(lines(purchase(id)).endsWith("8,90 € | donáška @ Obchodná 20, Bratislava 1,50 € 1 x 1,50 € | 3 kusov, 17,30 €"));
    }

    @Test
    public void sentOrderIsPublishedAndShowsItsState() {
        DonaskaBasketActivity screen = send("tiramisu");
        // After sending, the current order is the sent purchase, and the delivery options web view
        // holds its state text.
        assertEquals(screen.basket.getPurchase().getId(), (int) screen.basket.getCurrentOrder().getId());
        assertEquals(View.VISIBLE, screen.donaskaBinding.deliveryOptions.getVisibility());
        assertEquals("Odoslaný", shadowOf(screen.donaskaBinding.deliveryOptions).getLastLoadDataWithBaseURL().data);
    }

    /** A purchase opened by its id, as a push about it opens it from the delivery screen. */
    static DonaskaBasketActivity purchase(int id) {
        // A launch intent for DonaskaMainActivity with fcm_nakup_id makes that screen start the
        // basket for that purchase. The wait covers loading it by id.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DonaskaMainActivity.class).putExtra("sk.belnovio.vipcard.fcm_nakup_id", id);
        DonaskaMainActivity main = Robolectric.buildActivity(DonaskaMainActivity.class, push).setup().get();
        DonaskaBasketActivity screen = next(main, DonaskaBasketActivity.class).get();
        waitFor(() -> screen.basket.getPurchase() != null && screen.basket.getPurchase().getId() == id);
        return screen;
    }

    @Test
    public void purchaseOpenedByIdIsShownReadOnlyWithItsStateAndTheCourierMap() throws Exception {
        // Purchase 3 is first given state 7 and courier 5 on the server. It opens read-only: no
        // pay button, no swipe helper, the state text, and a map button that passes the courier
        // id.
        call("PATCH", "/api/v2/_table/nakup/3", "{\"id_nakup_stav\": 7, \"id_donaskar\": 5}");
        DonaskaBasketActivity screen = purchase(3);
        assertEquals(View.VISIBLE, screen.donaskaBinding.layoutContent.getVisibility());
        assertEquals("Pizza Quattro Formaggi  8,40 € 1 x 8,40 € | donáška @ Obchodná 20, Bratislava 1,50 € 1 x 1,50 € | 2 kusov, 9,90 €", lines(screen));
        assertEquals("Na ceste, doručenie o 18:45", screen.donaskaBinding.statusText.getText().toString());
        assertEquals(View.GONE, screen.donaskaBinding.buttonPay.getVisibility());
        // A read-only basket attaches no ItemTouchHelper, so its last decoration is something
        // else.
        assertFalse(screen.donaskaBinding.recyclerView.getItemDecorationAt(screen.donaskaBinding.recyclerView.getItemDecorationCount() - 1) instanceof ItemTouchHelper);
        screen.donaskaBinding.mapButton.performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(DonaskarMapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(Integer.valueOf(5), ((Purchase) map.getSerializableExtra("sk.belnovio.vipcard.sel_nakup")).getIdDonaskar());

        // After the state is changed on the server, an ACTION_FCM_MESSAGE broadcast with the
        // purchase id makes the screen reload it, and state 6 shows its own text.
        call("PATCH", "/api/v2/_table/nakup/3", "{\"id_nakup_stav\": 6}");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(FcmActivity.ACTION_FCM_MESSAGE).putExtra("sk.belnovio.vipcard.fcm_nakup_id", 3));
        waitFor(() -> screen.basket.getPurchase().getNakupStav() == 6);
        assertEquals("Prevzaté", screen.donaskaBinding.statusText.getText().toString());
    }

    @Test
    public void resendMenuItemPutsASavedPurchaseIntoANewBasket() {
        // Purchase 1 offers action_klonovat. Using it copies the lines into an editable basket
        // with a visible pay button.
        DonaskaBasketActivity screen = purchase(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.donaskaBinding.toolbar.getMenu().findItem(R.id.action_klonovat).isVisible());
        screen.donaskaBinding.toolbar.getMenu().performIdentifierAction(R.id.action_klonovat, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Two pizzas at 6,90 € give 13,80 €, followed by one tiramisu at 0,60 €.
        assertTrue(lines(screen).startsWith("Pizza Margherita  13,80 € 2 x 6,90 € | Tiramisu  0,60 € 1 x 0,60 €"));
        assertFalse(screen.basket.getPurchase().isReadonly());
        assertEquals(View.VISIBLE, screen.donaskaBinding.buttonPay.getVisibility());
    }

    @Test
    public void purchaseHistoryOpensASavedPurchaseInTheBasketWithItsLinePrices() {
        signIn();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // MainActivity.start opens straight on the history tab. The third row is a saved purchase
        // whose 14,40 € total is 13,80 + 0,60 from its two lines.
        MainActivity.start(launcher, R.id.navigation_historia, false);
        MainActivity main = next(launcher, MainActivity.class).get();
        PurchaseHistoryFragment history = (PurchaseHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitFor(() -> history.adapter != null);
        RecyclerView purchases = history.binding.recycler;
        assertTrue(text(row(purchases, 2)).startsWith("Pizzeria Roma 1.3.24 12:30 14,40 €"));
        // Clicking that row opens BasketActivity, which lists each line with its own price.
        row(purchases, 2).performClick();
        BasketActivity basket = next(main, BasketActivity.class).get();
        waitFor(() -> basket.adapter != null);
        assertEquals("Pizza Margherita  13,80 € 2 x 6,90 € ", text(row(basket.binding.recyclerView, 0)));
        assertEquals("Tiramisu  0,60 € 1 x 0,60 € ", text(row(basket.binding.recyclerView, 1)));
    }
}
