/*
 * Keeps the current basket and the signed-in customer in LiveData and mirrors both into Hawk
 * storage under "current_basket" and "current_zakaznik". Every basket edit reads the live basket
 * through getBasket, changes that object and passes it to saveBasket, which stores and republishes
 * it. loadBasket must run first to fill basketResult from storage; until then getBasket returns
 * null. Customer lookups by email or user id run on the io scheduler and end in setCustomer on the
 * main thread. Many methods are alternative names that forward to these same operations.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.resource.Resource;

import app.shop.CustomerWithConsent;
import app.shop.Customer;
import app.shop.Offer;
import app.shop.Order;
import app.shop.Purchase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.orhanobut.hawk.Hawk;

public class BasketViewModel extends BaseViewModel {
    public final MutableLiveData<Resource<CustomerWithConsent>> customerResult = new MutableLiveData<>();
    public final MutableLiveData<Purchase> basketResult = new MutableLiveData<>();
    /**
     * A flag this class only stores; callers set and read it through setDirty and isDirty.
     */
    public boolean dirty;
    /** Whether the host shows its bottom navigation; screens without tabs turn it off. */
    public final MutableLiveData<Boolean> navigationVisible = new MutableLiveData<>();

    public BasketViewModel(Application application) {
        super(application);
    }

    public void addLine(Offer product) {
        // getBasket returns the same LiveData value both times, so the object that changes is the
        // one that gets saved.
        getBasket().addPolozka(product);
        saveBasket(getBasket());
    }

    public void addQuantity(Offer product, int count) {
        getBasket().addPolozka(product, count);
        saveBasket(getBasket());
    }

    public void removeLine(int position) {
        Purchase basket = getBasket();
        // The call is skipped when there is no basket, no item list, or position is at or past the
        // end. For example, with 3 items, position 3 does nothing.
        if (basket != null && basket.getPolozkyNakupu() != null && position < basket.getPolozkyNakupu().size()) {
            // Saves only when removePolozka returns the removed item, so a removal that does
            // nothing leaves storage and observers untouched.
            if (basket.removePolozka(position) != null) {
                saveBasket(basket);
            }
        }
    }

    public void removeDelivery() {
        Purchase basket = getBasket();
        if (basket != null) {
            // Saves only when removeDonaska returns 0 or more; a negative result leaves storage
            // and observers untouched.
            if (basket.removeDonaska() >= 0) {
                saveBasket(basket);
            }
        }
    }

    public void applyCustomer(final Customer customer) {
        // Copies the new fields into the customer already held, then republishes it. When no
        // customer is loaded (no value or a failed lookup), the call does nothing.
        CustomerWithConsent zakaznik = getCustomer();
        if (zakaznik != null) {
            zakaznik.copy(customer);
            setCustomer(zakaznik);
        }
    }

    /**
     * Search the customer by email
     */
    public void searchCustomer(String searchTerm) {
        // The error handler publishes a Failure carrying the error's message. The customer stored
        // in Hawk stays as it was, while getCustomer now reports no customer.
        disposables.add(tableApi.fetchCustomerByEmail(searchTerm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomerSearched, this::onSearchError)
        );
    }

    private void onCustomerSearched(CustomerWithConsent zakaznik) throws Exception {
        setCustomer(zakaznik);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        customerResult.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
    }

    public void searchCustomerByUserId(String searchTerm) {
        disposables.add(tableApi.fetchCustomerByUserId(searchTerm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomerSearchedByUserId, this::onUserIdSearchError)
        );
    }

    private void onCustomerSearchedByUserId(CustomerWithConsent zakaznik) throws Exception {
        setCustomer(zakaznik);
    }

    private void onUserIdSearchError(Throwable throwable) throws Exception {
        customerResult.setValue(new Resource.Failure(throwable.getLocalizedMessage()));
    }

    public void setCustomer(final CustomerWithConsent customer) {
        // A null customer signs the current one out: it is removed from storage and null is
        // published, which getCustomer then reads as no customer.
        if (customer == null) {
            // remove current user
            if (Hawk.contains("current_zakaznik")) {
                Hawk.delete("current_zakaznik");
            }
            customerResult.setValue(null);
        } else {
            Hawk.put("current_zakaznik", customer);
            customerResult.setValue(new Resource.Success<>(customer));
        }
    }

    public void saveBasket(Purchase basket) {
        // do not save readonly baskets
        if (basket == null || !basket.isReadonly()) {
            Hawk.put("current_basket", basket);
        }

        // Observers get the basket in every case, readonly or not.
        basketResult.setValue(basket);
    }

    public CustomerWithConsent getCustomer() {
        // Both an empty value and a Failure count as no customer, so callers only ever get the
        // data of a successful lookup.
        if (customerResult.getValue() == null || customerResult.getValue() instanceof Resource.Failure) {
            return null;
        }

        return (CustomerWithConsent) ((Resource.Success) customerResult.getValue()).getData();
    }

    /**
     * Returns 0 when no basket is loaded, so callers never receive null.
     */
    public Integer getTotalCount() {
        Purchase basket = getBasket();
        if (basket != null) {
            return basket.getTotalPocet();
        }

        return 0;
    }

    public Purchase getBasket() {
        return basketResult.getValue();
    }

    public Purchase loadBasket() {
        // Falls back to null when nothing is stored, and that null is published as the current
        // basket.
        Purchase basket = Hawk.get("current_basket", null);
        basketResult.setValue(basket);

        return basketResult.getValue();
    }

    public MutableLiveData<Purchase> getBasketResult() {
        return basketResult;
    }

    public MutableLiveData<Resource<CustomerWithConsent>> getCustomerResult() {
        return customerResult;
    }

    public Purchase getSelectedPredajca() {
        return getBasket();
    }

    public void setSelectedPredajca(Purchase basket) {
        saveBasket(basket);
    }

    public void setBasket(Purchase basket) {
        saveBasket(basket);
    }

    public void addProduct(Offer product) {
        addLine(product);
    }

    public MutableLiveData<Purchase> getCart() {
        return basketResult;
    }

    /** Changes of the signed-in customer: the screens that show the customer's data reload on them. */
    public MutableLiveData<Resource<CustomerWithConsent>> getEvents() {
        return customerResult;
    }

    public MutableLiveData<Resource<CustomerWithConsent>> getCustomerState() {
        return customerResult;
    }

    public void loadCustomerByEmail(String email) {
        searchCustomer(email);
    }

    public void loadCustomerByUserId(String userId) {
        searchCustomerByUserId(userId);
    }

    public void setNavigationVisible(boolean visible) {
        navigationVisible.setValue(visible);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The delivery basket's names for the basket (DonaskaBasketActivity). */
    public final MutableLiveData<Order> orderResult = new MutableLiveData<>();

    public Purchase getPurchase() {
        return getBasket();
    }

    public void setPurchase(Purchase purchase) {
        saveBasket(purchase);
    }

    public MutableLiveData<Purchase> getPurchaseLive() {
        return basketResult;
    }

    public void removeDeliveryItem() {
        removeDelivery();
    }

    public void removeItem(int position) {
        removeLine(position);
    }

    public Integer getBasketCount() {
        return getTotalCount();
    }

    public MutableLiveData<Order> getOrderResult() {
        return orderResult;
    }

    public Order getCurrentOrder() {
        return orderResult.getValue();
    }
}
