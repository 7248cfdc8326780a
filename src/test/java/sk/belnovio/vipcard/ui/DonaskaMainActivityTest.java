/*
 * Runs the delivery side of the app against each test's server. open takes the launcher into
 * DonaskaMainActivity and answers its postcode dialog. The tests then check the store list, the
 * bottom-navigation tabs, offer-search paging, the one-seller basket rule, postcode changes and
 * the seller detail screen. shown and stores read whatever fragment currently fills
 * main_container, and search switches to the search tab and waits for its first results. Extra
 * sellers, offers and price rows are posted through call before a screen is opened. A PATCH on
 * seller 2 opens it in the middle of a test.
 */
package sk.belnovio.vipcard.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.shawnlin.numberpicker.NumberPicker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.FcmActivity;
import app.category.LoginFragment;
import app.category.PurchaseHistoryFragment;
import app.shop.Offer;
import app.shop.Purchase;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.partneri.DonaskaPredajcaDetailActivity;
import sk.belnovio.vipcard.ui.ucet.DonaskaBasketActivity;
import ui.info.HelpFragment;
import ui.pricelist.StoreListFragment;
import ui.pricelist.StoreSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class DonaskaMainActivityTest extends DeliveryTest {
    /** The launcher's second button, and the postcode a new user enters in the dialog that follows. */
    public static DonaskaMainActivity open(String psc) {
        // Clearing the saved postcode makes the screen ask for one. Resetting dialogs keeps
        // dialog() from returning one left over from an earlier screen.
        Hawk.delete("sk.belnovio.vipcard.donaska_psc");
        ShadowDialog.reset();
        LandingFullScreenActivity landing = Robolectric.buildActivity(LandingFullScreenActivity.class).setup().get();
        // Clicking backButton on the landing screen is what starts DonaskaMainActivity here.
        landing.findViewById(R.id.backButton).performClick();
        DonaskaMainActivity screen = next(landing, DonaskaMainActivity.class).get();
        // The postcode dialog shows up after setup returns, so it is waited for rather than
        // expected at once.
        waitFor(() -> dialog() != null && dialog().isShowing());
        // A null psc leaves the dialog open for the caller to answer, as the rejection test does.
        if (psc != null) {
            answer(psc, BUTTON_POSITIVE);
            // The list's adapter is set only once the stores for the postcode have loaded.
            waitFor(() -> stores(screen).getAdapter() != null);
        }
        return screen;
    }

    static Fragment shown(DonaskaMainActivity screen) {
        // Callers cast the result to the fragment the selected tab should show, so a wrong tab
        // fails with ClassCastException.
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static RecyclerView stores(DonaskaMainActivity screen) {
        return ((StoreListFragment) shown(screen)).binding.recyclerView;
    }

    @Test
    public void postcodeDialogRejectsEmptyAndUnsupportedPostcodesThenListsTheStoresWithTheirState() throws Exception {
        DonaskaMainActivity screen = open(null);
        // Both an empty postcode and one the server does not serve raise a toast and keep the
        // dialog open, and neither is saved in Hawk.
        answer("", BUTTON_POSITIVE);
        assertEquals("PSČ nesmie byť prázdne", ShadowToast.getTextOfLatestToast());
        answer("04001", BUTTON_POSITIVE);
        assertEquals("Pre toto PSČ zatiaľ nemáme žiadnu ponuku", ShadowToast.getTextOfLatestToast());
        assertNull(Hawk.get("sk.belnovio.vipcard.donaska_psc"));

        answer("81101", BUTTON_POSITIVE);
        waitFor(() -> stores(screen).getAdapter() != null);
        StoreListFragment list = (StoreListFragment) shown(screen);
        // 81101 is served. Its two sellers are listed with their state, row 0 closed and row 1
        // open.
        assertEquals("PSČ 81101", list.binding.toolbar.getSubtitle());
        assertEquals(2, stores(screen).getAdapter().getItemCount());
        assertTrue(text(row(stores(screen), 0)).contains("Bistro Lipa Zatvorené"));
        assertTrue(text(row(stores(screen), 1)).contains("Pizzeria Roma Otvorené"));

        // A predajca_stav topic broadcast for seller 2 with stav 1 flips row 0 to open in place,
        // which shows that row 0 is seller 2 and that the list listens for topic broadcasts.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(FcmActivity.ACTION_FCM_TOPIC)
                .putExtra("sk.belnovio.vipcard.topic", "predajca_stav").putExtra("id_predajca", "2").putExtra("stav", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(row(stores(screen), 0)).contains("Bistro Lipa Otvorené"));
    }

    @Test
    public void tabsShowTheirScreens() {
        DonaskaMainActivity screen = open("81101");
        // Before sign-in the help tab is hidden and the login tab is shown. Signing in and calling
        // onLoginChanged swaps them and returns to the store list.
        assertFalse(screen.binding.bottomNavigation.getMenu().findItem(R.id.navDonaska_help).isVisible());
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof StoreSearchFragment);
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_basket);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof PurchaseHistoryFragment);
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof LoginFragment);

        signIn();
        screen.onLoginChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof StoreListFragment);
        assertFalse(screen.binding.bottomNavigation.getMenu().findItem(R.id.navDonaska_login).isVisible());
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_help);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof HelpFragment);
        // The help tab hides the bottom navigation, and selecting another tab shows it again.
        assertEquals(View.GONE, screen.binding.bottomNavigation.getVisibility());
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_items);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.binding.bottomNavigation.getVisibility());
    }

    @Test
    public void storeTapOpensAnOpenStoreOrShowsAClosedOnesOpeningHours() {
        DonaskaMainActivity screen = open("81101");
        // Tapping a closed store shows its opening hours instead of opening it. Tapping the open
        // one starts the detail screen with seller id 1 and its name.
        row(stores(screen), 0).performClick();
        assertEquals("Otváracie hodiny:\nPo-Pi 11-15", message(dialog()));
        row(stores(screen), 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DonaskaPredajcaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("predajca_id", 0));
        assertEquals("Pizzeria Roma", detail.getStringExtra("predajca_nazov"));
    }

    /** The search tab, once it lists the offers matching a text. */
    public static StoreSearchFragment search(DonaskaMainActivity screen, String query) {
        // Switching to the search tab and sending the search editor action runs the query. The
        // wait ends at the first non-empty result, so the fragment returned holds at least one
        // offer.
        screen.binding.bottomNavigation.setSelectedItemId(R.id.navDonaska_search);
        shadowOf(Looper.getMainLooper()).idle();
        StoreSearchFragment search = (StoreSearchFragment) shown(screen);
        search.binding.searchInput.setText(query);
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.adapter != null && search.adapter.getItemCount() > 0);
        return search;
    }

    @Test
    public void offerSearchLoadsItsNextPageAtTheEnd() throws Exception {
        StringBuilder offers = new StringBuilder();
        // Offers 8 to 29 add 22 offers named "Bageta n", all from seller 1.
        for (int id = 8; id < 30; id++) {
            offers.append(id > 8 ? "," : "").append("{\"id\": ").append(id).append(", \"nazov\": \"Bageta ").append(id).append("\", \"id_predajca\": 1, \"id_lang\": \"sk\", \"cena\": 2, \"cena_zlava\": 2}");
        }
        call("POST", "/api/v2/_table/produkt", "{\"resource\": [" + offers + "]}");
        StoreSearchFragment search = search(open("81101"), "bageta");
        // The first page stops at 20, and the remaining 2 arrive only after scrolling to the end.
        assertEquals(20, search.adapter.getItemCount());
        // Laying the list out first gives scrollBy rows to scroll. 20000 px goes well past the
        // last row.
        row(search.binding.recyclerView, 0);
        search.binding.recyclerView.scrollBy(0, 20000);
        waitFor(() -> search.adapter.getItemCount() == 22);
    }

    @Test
    public void offerTapChecksTheSellerAsksBeforeMixingSellersAndFillsTheBasket() throws Exception {
        DonaskaMainActivity screen = open("81101");
        // The query "i" matches offers of both sellers. Row 1 belongs to the open seller, and row
        // 0 to seller 2, which is closed at first.
        StoreSearchFragment search = search(screen, "i");
        RecyclerView offers = search.binding.recyclerView;
        row(offers, 1).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), NumberPicker.class) != null);
        // The picker's value 2 becomes the quantity, so the basket's total count is 2.
        find(dialog().getWindow().getDecorView(), NumberPicker.class).setValue(2);
        answer(null, BUTTON_POSITIVE);
        assertEquals(2, screen.basket.getBasket().getTotalPocet());
        assertTrue(screen.basket.getBasket().isJedlo());

        // The seller is checked on each tap: while seller 2 is closed, the tap gets its opening
        // hours instead of a quantity dialog.
        row(offers, 0).performClick();
        waitFor(() -> dialog().isShowing() && message(dialog()).contains("Po-Pi 11-15"));
        dialog().dismiss();
        // Once seller 2 is open on the server, the same tap reaches the one-seller rule.
        // Confirming empties the basket, and the next tap adds seller 2's offer.
        call("PATCH", "/api/v2/_table/predajca/2", "{\"otvorene\": 1}");
        row(offers, 0).performClick();
        waitFor(() -> dialog().isShowing() && message(dialog()).equals("V košíku máte tovar od iného predajcu. Vyprázdniť košík?"));
        answer(null, BUTTON_POSITIVE);
        assertNull(screen.basket.getBasket());
        row(offers, 0).performClick();
        waitFor(() -> dialog().isShowing() && find(dialog().getWindow().getDecorView(), NumberPicker.class) != null);
        answer(null, BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(2), screen.basket.getBasket().getPredajcaId());

        // DonaskaBasketActivity must read the same saved basket, still holding seller 2.
        shadowOf(screen).clickMenuItem(R.id.action_basket);
        assertEquals(Integer.valueOf(2), next(screen, DonaskaBasketActivity.class).get().basket.getBasket().getPredajcaId());
    }

    @Test
    public void storeListRefreshesAndLoadsMoreAtItsEnd() throws Exception {
        StringBuilder sellers = new StringBuilder(), zones = new StringBuilder();
        // Sellers 4 to 23 add 20 open sellers with a price row for 81101, 22 with the two already
        // there. The first page holds 20, and the end scroll brings 2 more.
        for (int id = 4; id < 24; id++) {
            sellers.append(id > 4 ? "," : "").append("{\"id\": ").append(id).append(", \"nazov\": \"Stánok ").append(id).append("\", \"id_lang\": \"sk\", \"otvorene\": 1}");
            zones.append(id > 4 ? "," : "").append("{\"id_predajca\": ").append(id).append(", \"psc\": \"81101\", \"cena\": 1}");
        }
        call("POST", "/api/v2/_table/predajca", "{\"resource\": [" + sellers + "]}");
        call("POST", "/api/v2/_table/cennik", "{\"resource\": [" + zones + "]}");
        DonaskaMainActivity screen = open("81101");
        StoreListFragment list = (StoreListFragment) shown(screen);
        assertEquals(20, stores(screen).getAdapter().getItemCount());

        // The PATCH opens seller 2 just before the refresh, so row 0 must show the new state
        // afterwards.
        call("PATCH", "/api/v2/_table/predajca/2", "{\"otvorene\": 1}");
        ((SwipeRefreshLayout.OnRefreshListener) field(list.refreshLayout, "mListener")).onRefresh();
        waitFor(() -> !list.isLoading);
        // A refresh reloads the first page, so the count stays 20 instead of growing.
        assertEquals(20, stores(screen).getAdapter().getItemCount());
        assertTrue(text(row(stores(screen), 0)).contains("Bistro Lipa Otvorené"));

        row(stores(screen), 0);
        stores(screen).scrollBy(0, 20000);
        waitFor(() -> !list.isLoading);
        assertEquals(22, stores(screen).getAdapter().getItemCount());
        // After paging, the top row is still the first seller, which shows the extra page was
        // appended rather than swapped in.
        stores(screen).scrollToPosition(0);
        assertTrue(text(row(stores(screen), 0)).contains("Bistro Lipa"));
    }

    @Test
    public void menuPostcodeItemTakesANewPostcodeAndAsksBeforeEmptyingTheBasket() {
        DonaskaMainActivity screen = open("81101");
        Offer pizza = new Offer();
        pizza.setId(1);
        Purchase basket = new Purchase(true);
        basket.addPolozka(pizza, 1);
        // A saved one-item basket is what makes the postcode change ask before going on.
        screen.basket.saveBasket(basket);

        shadowOf(screen).clickMenuItem(R.id.menu_psc);
        answer("82105", BUTTON_POSITIVE);
        // Declining the warning keeps both the old postcode and the basket.
        answer(null, BUTTON_NEGATIVE);
        assertEquals("81101", screen.priceListViewModel.getPsc());
        assertEquals(1, screen.basket.getBasket().getPolozkyNakupu().size());

        shadowOf(screen).clickMenuItem(R.id.menu_psc);
        answer("82105", BUTTON_POSITIVE);
        assertEquals("Zmenou PSČ sa vyprázdni košík. Pokračovať?", message(dialog()));
        // Accepting empties the basket and reloads the list for 82105, where one store is listed.
        answer(null, BUTTON_POSITIVE);
        assertNull(screen.basket.getBasket());
        waitFor(() -> stores(screen).getAdapter().getItemCount() == 1);
        assertEquals("PSČ 82105", ((StoreListFragment) shown(screen)).binding.toolbar.getSubtitle());
    }

    @Test
    public void priceListsThatFailToLoadAreReported() {
        // Stopping the server before open makes loading fail, and the latest dialog then carries
        // the load-failure title.
        server.stop();
        open(null);
        assertEquals("Predajcu sa nepodarilo nájsť", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void sellerDetailListsItsProductsForThePostcodeAndPutsOneInTheBasket() {
        DonaskaMainActivity screen = open("81101");
        // Row 1 is the open seller. Its detail lists three products for 81101, and confirming the
        // quantity dialog puts the first one in the detail screen's basket.
        row(stores(screen), 1).performClick();
        DonaskaPredajcaDetailActivity detail = next(screen, DonaskaPredajcaDetailActivity.class).get();
        waitFor(() -> detail.binding.productList.getAdapter() != null);
        assertEquals(3, detail.binding.productList.getAdapter().getItemCount());
        assertTrue(text(row(detail.binding.productList, 0)).contains("Pizza Margherita"));
        row(detail.binding.productList, 0).performClick();
        answer(null, BUTTON_POSITIVE);
        assertEquals("Pizza Margherita", detail.basket.getBasket().getPolozkyNakupu().get(0).getProdukt().getNazov());
    }
}
