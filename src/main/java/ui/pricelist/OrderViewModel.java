package ui.pricelist;

import app.resource.Resource;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;
import app.network.PriceListRepository;
import app.shop.CustomerAddress;
import app.shop.Customer;
import app.shop.DeliveryZone;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;

import app.log.Logger;

import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.orhanobut.hawk.Hawk;

/**
 * Fragments obtain one shared instance through ViewModelProvider. Each MutableLiveData field holds the latest
 * Resource for one kind of request.
 */
public class OrderViewModel extends BaseViewModel {

  public final MutableLiveData<Resource<List<DeliveryZone>>> priceListsLive = new MutableLiveData<>();

  public final MutableLiveData<Resource<List<CustomerAddress>>> addressesLive = new MutableLiveData<>();

  public final MutableLiveData<Resource<CustomerAddress>> selectedAddressLive = new MutableLiveData<>();

  public final MutableLiveData<Resource<DeliveryZone>> priceListLive = new MutableLiveData<>();

  public final MutableLiveData<String> pscLive = new MutableLiveData<>();

  public final MutableLiveData<Resource<Order>> orderLive = new MutableLiveData<>();

  public final MutableLiveData<Resource<Order>> orderStatusLive = new MutableLiveData<>();

  /**
   * A zone with no PSC matches any PSC, including null; otherwise the match is exact. zone must not
   * be null.
   */
  public static boolean matchesPsc(String psc, final DeliveryZone zone) {
    //  If price list does not have PSC, it is applicable for any PSC
    return TextUtils.isEmpty(zone.getPsc()) || zone.getPsc().equals(psc);
  }

  /**
   * Only the first zone is published, so result must contain at least one element.
   */
  private void onFirstPriceListLoaded(List<DeliveryZone> result) throws Exception {
    priceListLive.setValue(new Resource.Success<>(result.get(0)));
  }

  private void onAddressesLoaded(List<CustomerAddress> result) throws Exception {
    addressesLive.setValue(new Resource.Success<>(result));
  }

  private void onPriceListsLoaded(List<DeliveryZone> result) throws Exception {
    priceListsLive.setValue(new Resource.Success<>(result));
  }

  /**
   * Failures carry only the localized message, which may be null.
   */
  private void onAddressesError(Throwable throwable) throws Exception {
    addressesLive.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onAddressSelected(CustomerAddress address) throws Exception {
    selectedAddressLive.setValue(new Resource.Success<>(address));
  }

  private void onAddressSelectError(Throwable throwable) throws Exception {
    selectedAddressLive.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onPriceListError(Throwable throwable) throws Exception {
    priceListLive.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onPriceListsError(Throwable throwable) throws Exception {
    priceListsLive.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onOrderError(Throwable throwable) throws Exception {
    orderLive.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
  }

  private void onOrderCreated(Order order) throws Exception {
    orderLive.setValue(new Resource.Success<>(order));
  }

  public OrderViewModel(Application application) {
    super(application);
  }

  /**
   * This fetches the customer's addresses and publishes them on addressesLive.
   */
  public void loadAddresses(Integer customerId) {
    disposables.add(
        shopApi.fetchAddresses(customerId)
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onAddressesLoaded, this::onAddressesError));
  }

  /**
   * Load the first price list for a seller and PSC code.
   *
   * @param sellerId seller ID
   * @param psc entered PSC code
   */
  public void loadPriceListsForSeller(Integer sellerId, String psc) {
    // Nothing is posted for a null id, so priceListLive keeps its previous value.
    if (sellerId == null) {
      Logger.e("Pre nacitanie cennikov chyba id predajcu.");
      return;
    }
    disposables.add(
        PriceListRepository.getInstance(shopApi)
            .fetchPriceList(sellerId, psc)
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onFirstPriceListLoaded, this::onPriceListError));
  }

  public void loadAllPriceLists() {
    disposables.add(
        PriceListRepository.getInstance(shopApi)
            .fetchDefaultPriceList()
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onPriceListsLoaded, this::onPriceListsError));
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
    disposables.add(
        shopApi.createPurchase(purchase)
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onOrderCreated, this::onOrderError));
    // True only means the request was queued; success or failure arrives later on orderLive.
    return true;
  }

  public boolean submitPurchase(final Customer customer, final Purchase purchase) {
    return createOrder(customer, purchase);
  }

  /**
   * Loads the order again and publishes it on orderLive, as createOrder does.
   */
  public void loadOrder(Integer orderId) {
    disposables.add(
        shopApi.fetchPurchase(orderId)
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onOrderCreated, this::onOrderError));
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
    disposables.add(
        shopApi.saveAddress(customerId, addr)
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(this::onAddressSelected, this::onAddressSelectError));
  }

  /**
   * Store (donaska) PSC to persistent preferences
   *
   * @param psc PSC code to save
   */
  public void setPsc(String psc) {
    // An empty PSC removes the stored key instead of saving an empty value.
    if (TextUtils.isEmpty(psc)) {
      Hawk.delete("sk.belnovio.vipcard.donaska_psc");
    } else {
      Hawk.put("sk.belnovio.vipcard.donaska_psc", psc);
    }
    // This is published even when the value is unchanged; StoreListFragment.loadData relies on
    // that.
    pscLive.setValue(psc);
  }

  /**
   * Load the stored delivery PSC.
   *
   * @return postal code
   */
  public String getPsc() {
    return Hawk.get("sk.belnovio.vipcard.donaska_psc");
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
    Resource<List<DeliveryZone>> result = priceListsLive.getValue();
    return result instanceof Resource.Success &&
        ((Resource.Success<List<DeliveryZone>>) result).getData() != null && ((Resource.Success<List<DeliveryZone>>) result).getData()
        .stream()
        .filter(p -> matchesPsc(psc, p))
        .findAny()
        .isPresent();
  }

  public boolean isPscSupported(String psc) {
    return isPscAvailable(psc);
  }

  /**
   * Order view model. Get addresses for user
   *
   * @return address
   */
  public MutableLiveData<Resource<List<CustomerAddress>>> getAddresses() {
    return addressesLive;
  }

  public MutableLiveData<Resource<DeliveryZone>> getPriceList() {
    return priceListLive;
  }

  public MutableLiveData<Resource<List<DeliveryZone>>> getPriceLists() {
    return priceListsLive;
  }

  public MutableLiveData<Resource<List<DeliveryZone>>> getPscListResult() {
    return priceListsLive;
  }

  public MutableLiveData<Resource<CustomerAddress>> getSelectedAddress() {
    return selectedAddressLive;
  }

  /**
   * Order view model  return PSC code
   *
   * @return PSC code
   */
  public MutableLiveData<String> getPscLive() {
    return pscLive;
  }

  public MutableLiveData<String> getPscData() {
    return pscLive;
  }

  public MutableLiveData<Resource<Order>> getOrderLive() {
    return orderLive;
  }
}
