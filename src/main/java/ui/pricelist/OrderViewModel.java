package ui.pricelist;

import resource.Resource;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.r_2;

import app.viewmodel.BaseViewModel;
import app.network.PriceListRepository;
import app.shop.CustomerAddress;
import app.shop.Customer;
import app.shop.DeliveryZone;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;

import logging.Logger;

import java.util.Date;
import java.util.List;

/**
 * Fragments obtain one shared instance through ViewModelProvider. Each r_2 field holds the latest
 * Resource for one kind of request.
 */
public class OrderViewModel extends BaseViewModel {

  public final r_2<Resource<List<DeliveryZone>>> priceListsLive = new r_2<>();

  public final r_2<Resource<List<CustomerAddress>>> addressesLive = new r_2<>();

  public final r_2<Resource<CustomerAddress>> selectedAddressLive = new r_2<>();

  public final r_2<Resource<DeliveryZone>> priceListLive = new r_2<>();

  public final r_2<String> pscLive = new r_2<>();

  public final r_2<Resource<Order>> orderLive = new r_2<>();

  public final r_2<Resource<Order>> orderStatusLive = new r_2<>();

  /**
   * A zone with no PSC matches any PSC, including null; otherwise the match is exact. p must not
   * be null.
   */
  public static boolean matchesPsc(String psc, final DeliveryZone p) {
    //  If price list does not have PSC, it is applicable for any PSC
    return TextUtils.isEmpty(p.getPsc()) || p.getPsc().equals(psc);
  }

  /**
   * Only the first zone is published, so result must contain at least one element.
   */
  private void onFirstPriceListLoaded(List<DeliveryZone> result) throws Exception {
    final DeliveryZone pl = result.get(0);
    priceListLive.l(new Resource.Success<>(pl));
  }

  private void onAddressesLoaded(List<CustomerAddress> result) throws Exception {
    addressesLive.l(new Resource.Success<>(result));
  }

  private void onPriceListsLoaded(List<DeliveryZone> result) throws Exception {
    priceListsLive.l(new Resource.Success<>(result));
  }

  /**
   * Failures carry only the localized message, which may be null.
   */
  private void onAddressesError(Throwable throwable) throws Exception {
    addressesLive.l(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onAddressSelected(CustomerAddress address) throws Exception {
    selectedAddressLive.l(new Resource.Success<>(address));
  }

  private void onAddressSelectError(Throwable throwable) throws Exception {
    selectedAddressLive.l(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onPriceListError(Throwable throwable) throws Exception {
    priceListLive.l(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onPriceListsError(Throwable throwable) throws Exception {
    priceListsLive.l(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onOrderError(Throwable throwable) throws Exception {
    orderLive.l(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onOrderCreated(Order order) throws Exception {
    orderLive.l(new Resource.Success<>(order));
  }

  public OrderViewModel(Application application) {
    super(application);
  }

  /**
   * This fetches the customer's addresses and publishes them on addressesLive; no price list is
   * loaded here.
   */
  public void loadPriceLists(Integer customerId) {
    disposables.a(
        productApi.fetchAddresses(customerId)
            .k(3L)
            .i(r8.a_2.a())
            .r(f9.a_2.a())
            .o(this::onAddressesLoaded, this::onAddressesError));
  }

  /**
   * Load the first price list for a seller and PSC code.
   *
   * @param customerId seller ID
   * @param psc entered PSC code
   */
  public void loadPriceListsForSeller(Integer customerId, String psc) {
    // Nothing is posted for a null id, so priceListLive keeps its previous value.
    if (customerId == null) {
      Logger.e("Pre nacitanie cennikov chyba id predajcu.");
      return;
    }
    disposables.a(
        PriceListRepository.getInstance(productApi)
            .fetchPriceList(customerId, psc)
            .k(3L)
            .i(r8.a_2.a())
            .r(f9.a_2.a())
            .o(this::onFirstPriceListLoaded, this::onPriceListError));
  }

  public void loadAllPriceLists() {
    disposables.a(
        PriceListRepository.getInstance(productApi)
            .fetchDefaultPriceList()
            .k(3L)
            .i(r8.a_2.a())
            .r(f9.a_2.a())
            .o(this::onPriceListsLoaded, this::onPriceListsError));
  }

  /**
   * Create new order
   * @param customer customer
   * @param purchase purchase order
   * @return true if the order request was sent
   */
  public boolean createOrder(final Customer customer, final Purchase purchase) {
    if (customer == null || purchase == null) {
      return false;
    }
    // Set customer ID
    purchase.setIdZakaznik(customer.getId());
    // Set current date for purchase
    purchase.setDatumPlatby(new Date());
    purchase.setNakupStav(OrderState.eOdoslany.getValue());
    // Submit order
    disposables.a(
        productApi.createPurchase(purchase)
            .k(3L)
            .i(r8.a_2.a())
            .r(f9.a_2.a())
            .o(this::onOrderCreated, this::onOrderError));
    // True only means the request was queued; success or failure arrives later on orderLive.
    return true;
  }

  /**
   * Update address and PSC for customer.
   */
  public void updateAddress(Integer customerId, String address, String psc) {
    // The address returned by the save call is published on selectedAddressLive, not
    // addressesLive.
    CustomerAddress addr = new CustomerAddress();
    addr.setAdresa(address);
    addr.setPsc(psc);
    disposables.a(
        productApi.saveAddress(customerId, addr)
            .k(3L)
            .i(r8.a_2.a())
            .r(f9.a_2.a())
            .o(this::onAddressSelected, this::onAddressSelectError));
  }

  /**
   * Store (donaska) PSC to persistent preferences
   *
   * @param psc PSC code to save
   */
  public void setPsc(String psc) {
    // An empty PSC removes the stored key instead of saving an empty value.
    if (TextUtils.isEmpty(psc)) {
      n8.g_2.c("sk.belnovio.vipcard.donaska_psc");
    } else {
      n8.g_2.g("sk.belnovio.vipcard.donaska_psc", psc);
    }
    // This is published even when the value is unchanged; StoreListFragment.loadData relies on
    // that.
    pscLive.l(psc);
  }

  /**
   * Load the stored delivery PSC.
   *
   * @return postal code
   */
  public String getPsc() {
    return (String) n8.g_2.d("sk.belnovio.vipcard.donaska_psc");
  }

  /**
   * Order view model. Test if any loaded price list applies to the PSC code.
   *
   * @param psc PSC code
   * @return true if exists
   */
  public boolean isPscAvailable(String psc) {
    // An empty PSC is never available.
    if (TextUtils.isEmpty(psc)) {
      return false;
    }
    // Only a Success with non-null data is searched; any other state yields false. For example,
    // zones with PSCs "01001" and "" make every non-empty PSC available, because the empty one
    // matches any.
    Resource<List<DeliveryZone>> result = priceListsLive.e();
    return result instanceof Resource.Success &&
        ((Resource.Success<List<DeliveryZone>>) result).getData() != null && ((Resource.Success<List<DeliveryZone>>) result).getData()
        .stream()
        .filter(p -> matchesPsc(psc, p))
        .findAny()
        .isPresent();
  }

  /**
   * Order view model. Get addresses for user
   *
   * @return address
   */
  public r_2<Resource<List<CustomerAddress>>> getAddresses() {
    return addressesLive;
  }

  public r_2<Resource<DeliveryZone>> getPriceList() {
    return priceListLive;
  }

  public r_2<Resource<List<DeliveryZone>>> getPriceLists() {
    return priceListsLive;
  }

  public r_2<Resource<CustomerAddress>> getSelectedAddress() {
    return selectedAddressLive;
  }

  /**
   * Order view model  return PSC code
   *
   * @return PSC code
   */
  public r_2<String> getPscLive() {
    return pscLive;
  }

  public r_2<Resource<Order>> getOrderLive() {
    return orderLive;
  }
}
