/*
 * Runs each view model's load and save jobs through to the LiveData they publish, against the
 * server and waitFor inherited from DeliveryTest. The next helper captures the current value,
 * starts the job and polls until the LiveData holds a different object, so each assert sees that
 * job's result. The tests cover filtered search, paging counters, record and item round trips,
 * values kept in Hawk, and server errors that arrive as error results instead of exceptions.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.PagingState;
import app.resource.Resource;
import app.result.AsyncResult;
import app.result.ListResult;
import app.shop.Customer;
import app.shop.DeliveryZone;
import app.shop.Media;
import app.shop.MediaProfile;
import app.shop.Merchant;
import app.shop.Offer;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;
import app.shop.PurchaseItem;
import app.shop.PurchaseRecord;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.belnovio.vipcard.ui.DeliveryTest;

/** Each view model job against the shop server stand-in, with the schedulers the code uses. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelJobsTest extends DeliveryTest {
    /**
     * Robolectric's application, passed to every view model constructor.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts a job and returns the next value it publishes. */
    static <T> T next(LiveData<T> live, Runnable job) {
        T before = live.getValue();
        job.run();
        // The comparison is by reference, so any newly published object ends the wait, even one
        // equal to the old value.
        waitFor(() -> live.getValue() != before);
        return live.getValue();
    }

    @Test
    public void sellerProfilesAreFilteredProjectedAndLoadedById() {
        MediaViewModel vm = new MediaViewModel(app);
        // The lowercase text matches one profile. In the list result its slogan is null, and a
        // next of 0 comes with this single page.
        ListResult<MediaProfile> list = next(vm.getMediaListResult(), () -> vm.loadMediaList("roma", true));
        assertEquals(1, list.getItems().size());
        assertEquals("Pizzeria Roma", list.getItems().get(0).getNazov());
        assertNull(list.getItems().get(0).getSlogan());
        assertEquals(0, list.getPaging().getNext());
        // A stray closing parenthesis in the filter gives an empty list with no error, so filter
        // text must not break the request.
        ListResult<MediaProfile> none = next(vm.getMediaListResult(), () -> vm.loadMediaList("Roma)", true));
        assertNull(none.getError());
        assertEquals(0, none.getItems().size());

        // Loading by id returns the profile's detail through a separate LiveData from the list.
        AsyncResult<MediaProfile> detail = next(vm.getMediaResult(), () -> vm.loadMedia(3));
        assertEquals("Kaviareň Mlyn", detail.getData().getNazov());
    }

    @Test
    public void sellerOffersAreSearched() {
        MerchantSearchViewModel vm = new MerchantSearchViewModel(app);
        // With null text, seller 1's offers are returned unfiltered, and the first has id 3.
        assertEquals(3, next(vm.getSearchResult(), () -> vm.search(1, null)).getItems().get(0).getId().intValue());
        List<Offer> found = next(vm.getSearchResult(), () -> vm.search(1, "syr")).getItems();
        assertEquals(1, found.size());
        assertEquals("Pizza Quattro Formaggi", found.get(0).getNazov());
        // The same parenthesis check for offer search: the result carries no error.
        ListResult<Offer> none = next(vm.getSearchResult(), () -> vm.search(1, "syr)"));
        assertNull(none.getError());
    }

    @Test
    public void merchantsArePagedByPostcodeAndCheckedOpen() {
        MerchantViewModel vm = new MerchantViewModel(app);
        // Paging by postcode: this page reports next 2 and count 2. The following call narrows by
        // postcode and text to one merchant.
        ListResult<Merchant> list = next(vm.getMerchantListResult(), () -> vm.loadMerchants("81101", null, true));
        assertEquals("Bistro Lipa", list.getItems().get(0).getNazov());
        assertEquals(2, list.getPaging().getNext());
        assertEquals(2, list.getPaging().getCount());
        assertEquals(1, next(vm.getMerchantListResult(), () -> vm.loadMerchants("82105", "pizz", true)).getItems().size());

        // A one-element array lets the lambdas record which callback ran. Both lambdas return null
        // because only that side effect matters.
        String[] state = {null};
        vm.checkOpenState(2, () -> { state[0] = "open"; return null; }, () -> { state[0] = "closed"; return null; });
        // The open check finishes asynchronously, so the test waits until one of the callbacks has
        // fired.
        waitFor(() -> state[0] != null);
        assertEquals("closed", state[0]);
        Merchant merchant = next(vm.getMerchantResult(), () -> vm.loadMerchant(1)).getResult();
        assertTrue(merchant.getOtvorene());
    }

    @Test
    public void purchasesArePagedReloadedAndSavedWithTheirItems() {
        OrderViewModel vm = new OrderViewModel(app);
        Customer jana = new Customer(1, "jana@mail.example");
        // With this preset paging, the page holds record 1 with its two items and reports next 3
        // and count 3.
        vm.setPaging(new PagingState(2, 0));
        ListResult<PurchaseRecord> page = next(vm.getListResult(), () -> vm.loadPurchases(jana, false));
        assertEquals(1, page.getItems().size());
        assertEquals(1, page.getItems().get(0).getId().intValue());
        assertEquals(2, page.getItems().get(0).getPolozkyNakupu().size());
        assertEquals(3, page.getPaging().getNext());
        assertEquals(3, page.getPaging().getCount());
        // retryLoad reloads record 3. Rebuilt as a Purchase, its line at index 1 is a delivery
        // line costing 1.5, so that record has a delivery price.
        PurchaseRecord record = next(vm.getPurchaseRecordResult(), () -> vm.retryLoad(jana, 3)).getValue();
        assertEquals(1.5, new Purchase(record, true).getPolozkyNakupu().get(1).getCenaSpolu(), 0.001);

        Order order = new Order();
        order.idZakaznik = 2;
        order.idNakupStav = OrderState.eUhradeny.getValue();
        order.suma = 0.0;
        // Gson reads the offer from JSON using the server's snake_case keys. A price of 0 still
        // saves.
        Offer coffee = new Gson().fromJson("{\"id\":7,\"id_predajca\":3,\"nazov\":\"Káva zadarmo\",\"cena_zlava\":0}", Offer.class);
        Order saved = next(vm.getPurchaseResult(), () -> vm.savePurchase(order, Collections.singletonList(new PurchaseItem(coffee, 1)))).getData();
        assertEquals(5, saved.getId().intValue());

        PurchaseViewModel items = new PurchaseViewModel(app);
        // Loading purchase 5 with PurchaseViewModel returns the coffee line, which shows the items
        // were saved with the order.
        List<PurchaseItem> savedItems = next(items.getPurchaseResult(), () -> items.loadPurchase(5)).getItems();
        assertEquals("Káva zadarmo", savedItems.get(0).getNazov());
    }

    @Test
    public void productAndSellerMediaAreListed() {
        ProductViewModel product = new ProductViewModel(app);
        product.loadProduct(1);
        // the result arrives before any observer has asked for the LiveData
        waitFor(() -> product.productResult.getValue() != null);
        List<Media> media = product.getProductResult().getValue().getData();
        assertEquals(3, media.size());
        assertEquals(5, media.get(1).getMedia().getMediaTyp().intValue());
        SellerMediaViewModel seller = new SellerMediaViewModel(app);
        assertEquals(1, next(seller.getSellerMediaResult(), () -> seller.loadSellerMedia(2)).getData().size());
    }

    @Test
    public void customerIsRegisteredWithConsentAndPatched() {
        CustomerViewModel vm = new CustomerViewModel(app);
        // The new customer gets id 3, and the returned consent record points to that same id.
        AsyncResult<app.shop.CustomerWithConsent> registered = next(vm.getConsentResult(), () -> vm.requestConsent(new Customer("eva@mail.example")));
        assertEquals(3, registered.getValue().getId().intValue());
        assertEquals(3, registered.getValue().getZakaznikSuhlasRecord().getIdZakaznik().intValue());

        Customer jana = new Customer(1, "jana@mail.example");
        jana.setMeno("Janka");
        // saveCustomer sends the changed meno, and the returned customer carries it.
        assertEquals("Janka", next(vm.getCustomerResult(), () -> vm.saveCustomer(jana)).getValue().getMeno());
    }

    @Test
    public void basketFindsAndStoresTheCustomerAndRemovesLines() {
        BasketViewModel vm = new BasketViewModel(app);
        // A found customer is published as Success, kept in the view model with its consent
        // record, and stored in Hawk under "current_zakaznik".
        assertTrue(next(vm.getCustomerResult(), () -> vm.searchCustomer("jana@mail.example")) instanceof Resource.Success);
        assertTrue(vm.getCustomer().getZakaznikSuhlasRecord().getVop());
        assertEquals("jana@mail.example", Hawk.<Customer>get("current_zakaznik").getEmail());

        Offer pizza = new Gson().fromJson("{\"id\":1,\"id_predajca\":1,\"cena_zlava\":6.9}", Offer.class);
        // A basket must be saved before addQuantity has one to add to. Adding 2 units makes a
        // single line, so removeLine(1) changes nothing and the count stays 2.
        vm.saveBasket(new Purchase(true));
        vm.addQuantity(pizza, 2);
        vm.removeLine(1);
        assertEquals(2, vm.getTotalCount().intValue());
        vm.removeLine(0);
        assertEquals(0, vm.getTotalCount().intValue());
    }

    @Test
    public void remoteConfigIsStoredAndEmptyValuesRemoved() {
        RemoteConfigViewModel vm = new RemoteConfigViewModel(app);
        // A stale value is seeded so the test can see fetchConfig remove a key whose server value
        // is empty. getConfigString then falls back to "none", while the stored "false" for
        // fblogin overrides the default "true".
        Hawk.put(vm.configKey("info_text"), "old");
        assertTrue(next(vm.configResult, vm::fetchConfig) instanceof Resource.Success);
        assertEquals("false", vm.getConfigString("fblogin", "true"));
        assertEquals("none", vm.getConfigString("info_text", "none"));
    }

    @Test
    public void deliverySearchProductsAndDetail() {
        OfferViewModel vm = new OfferViewModel(app);
        // Each offer carries its predajca, and the paging state moves to next 2.
        ListResult<?> offers = next(vm.getResultData(), () -> vm.loadPage("pizza", true));
        assertEquals(2, offers.getItems().size());
        assertEquals("Pizzeria Roma", ((Offer) offers.getItems().get(0)).getPredajca().getNazov());
        assertEquals(2, vm.getPaging().getNext());
        // A postcode and text search publishes offers to the same LiveData as the text search
        // above.
        ListResult<?> delivered = next(vm.getResultData(), () -> vm.loadMerchants("81101", "rizoto", true));
        assertEquals("Bistro Lipa", ((Offer) delivered.getItems().get(0)).getPredajca().getNazov());
        assertEquals(3, next(vm.getSellerOffers(), () -> vm.loadProducts("81101", 1)).getItems().size());
        assertEquals("Espresso", next(vm.getDetailResult(), () -> vm.loadDetail(6)).getData().getNazov());
        // An unknown id yields a result with an error set, not an exception.
        assertNotNull(next(vm.getDetailResult(), () -> vm.loadDetail(99)).getError());
    }

    @Test
    public void priceListsOrdersAndAddresses() {
        // Fully qualified because app.viewmodel has its own OrderViewModel, which is in scope
        // here.
        ui.pricelist.OrderViewModel vm = new ui.pricelist.OrderViewModel(app);
        // The price lists must be loaded before isPscSupported, which checks postcodes against
        // them.
        next(vm.getPriceLists(), vm::loadAllPriceLists);
        assertTrue(vm.isPscSupported("82105"));
        assertFalse(vm.isPscSupported("01001"));
        // Seller 1 has a zone for 82105. Seller 3 has none for 81101, which gives Failure.
        Resource<DeliveryZone> zone = next(vm.getPriceList(), () -> vm.loadPriceListsForSeller(1, "82105"));
        assertEquals("Ružinov", ((Resource.Success<DeliveryZone>) zone).getData().getNazov());
        assertTrue(next(vm.getPriceList(), () -> vm.loadPriceListsForSeller(3, "81101")) instanceof Resource.Failure);

        Offer pizza = new Gson().fromJson("{\"id\":1,\"id_predajca\":1,\"cena_zlava\":6.9}", Offer.class);
        Purchase basket = new Purchase(true);
        basket.addPolozka(pizza, 2);
        // Submitting the basket creates an order in the eOdoslany state. Reloading it by id shows
        // seller 1, taken from the pizza offer.
        Resource<Order> created = next(vm.getOrderLive(), () -> vm.submitPurchase(new Customer(1, "jana@mail.example"), basket));
        Order order = ((Resource.Success<Order>) created).getData();
        assertEquals(OrderState.eOdoslany.getValue(), order.getIdNakupStav().intValue());
        Resource<Order> reloaded = next(vm.getOrderLive(), () -> vm.loadOrder(order.getId()));
        assertEquals(1, ((Resource.Success<Order>) reloaded).getData().getIdPredajca().intValue());

        // The address update is awaited first, so the following address list already includes it:
        // two entries.
        next(vm.getSelectedAddress(), () -> vm.updateAddress(1, "Nová 5, Bratislava", "82105"));
        assertEquals(2, ((Resource.Success<List<app.shop.CustomerAddress>>) next(vm.getAddresses(), () -> vm.loadAddresses(1))).getData().size());
    }

    @Test
    public void serverErrorsReachObserversAsErrorResults() {
        MerchantViewModel merchants = new MerchantViewModel(app);
        // An unknown merchant gives an error result, and the list LiveData, never loaded, stays
        // null.
        assertNotNull(next(merchants.getMerchantResult(), () -> merchants.loadMerchant(99)).getError());
        assertNull(merchants.getMerchantListResult().getValue());

        BasketViewModel basket = new BasketViewModel(app);
        // A missing customer gives a Failure whose message includes the HTTP status 404, and no
        // customer is kept.
        Resource<?> missing = next(basket.getCustomerResult(), () -> basket.searchCustomer("nobody@mail.example"));
        assertTrue(((Resource.Failure<?>) missing).getMessage().contains("404"));
        assertNull(basket.getCustomer());

        // Once the server is stopped, a list load publishes an error with null items rather than
        // an empty list.
        server.stop();
        MediaViewModel media = new MediaViewModel(app);
        ListResult<MediaProfile> failed = next(media.getMediaListResult(), () -> media.loadMediaList("a", true));
        assertNotNull(failed.getError());
        assertNull(failed.getItems());
    }
}
