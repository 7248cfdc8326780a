package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.r_2;

import app.resource.Resource;

import app.shop.CustomerWithConsent;
import app.shop.Customer;
import app.shop.Offer;
import app.shop.Purchase;

public class BasketViewModel extends BaseViewModel {
    public final r_2<Resource<CustomerWithConsent>> customerResult = new r_2<>();
    public final r_2<Purchase> basketResult = new r_2<>();
    public boolean dirty;

    public BasketViewModel(Application application) {
        super(application);
    }

    public void addLine(Offer tempProdukt) {
        getBasket().addPolozka(tempProdukt);
        saveBasket(getBasket());
    }

    public void addLineAt(Offer tempProdukt, int position) {
        getBasket().addPolozka(tempProdukt, position);
        saveBasket(getBasket());
    }

    public void removeLine(int position) {
        Purchase basket = getBasket();
        if (basket != null && basket.getPolozkyNakupu() != null && position <= basket.getPolozkyNakupu().size()) {
            if (basket.removePolozka(position) != null) {
                saveBasket(basket);
            }
        }
    }

    public void removeDonation() {
        Purchase basket = getBasket();
        if (basket != null) {
            if (basket.removeDonaska() >= 0) {
                saveBasket(basket);
            }
        }
    }

    public void applyCustomer(final Customer customer) {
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
        disposables.a(shopApi.fetchCustomerByEmail(searchTerm)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onCustomerSearched, this::onSearchError)
        );
    }

    private void onCustomerSearched(CustomerWithConsent zakaznik) throws Exception {
        setCustomer(zakaznik);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        customerResult.l(new Resource.Failure(throwable.getLocalizedMessage()));
    }

    public void searchCustomerByName(String searchTerm) {
        disposables.a(shopApi.fetchCustomerByUserId(searchTerm)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onCustomerSearchedByName, this::onNameSearchError)
        );
    }

    private void onCustomerSearchedByName(CustomerWithConsent zakaznik) throws Exception {
        setCustomer(zakaznik);
    }

    private void onNameSearchError(Throwable throwable) throws Exception {
        customerResult.l(new Resource.Failure(throwable.getLocalizedMessage()));
    }

    public void setCustomer(final CustomerWithConsent customer) {
        if (customer == null) {
            // remove current user
            if (n8.g_2.b("current_zakaznik")) {
                n8.g_2.c("current_zakaznik");
            }
            customerResult.l(null);
        } else {
            n8.g_2.g("current_zakaznik", customer);
            customerResult.l(new Resource.Success<>(customer));
        }
    }

    public void saveBasket(Purchase basket) {
        // do not save readonly baskets
        if (basket == null || !basket.isReadonly()) {
            n8.g_2.g("current_basket", basket);
        }

        basketResult.l(basket);
    }

    public CustomerWithConsent getCustomer() {
        if (customerResult.e() == null || customerResult.e() instanceof Resource.Failure) {
            return null;
        }

        return (CustomerWithConsent) ((Resource.Success) customerResult.e()).getData();
    }

    public Integer getTotalCount() {
        Purchase basket = getBasket();
        if (basket != null) {
            return basket.getTotalPocet();
        }

        return 0;
    }

    public Purchase getBasket() {
        return basketResult.e();
    }

    public Purchase loadBasket() {
        Purchase basket = n8.g_2.e("current_basket", null);
        basketResult.l(basket);

        return basketResult.e();
    }

    public r_2<Purchase> getBasketResult() {
        return basketResult;
    }

    public r_2<Resource<CustomerWithConsent>> getCustomerResult() {
        return customerResult;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
