package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.r_2;

import app.api.ApiResource;

import app.result.AsyncResult;

import app.shop.Consent;
import app.shop.Customer;
import app.shop.CustomerWithConsent;

import java.util.Collections;

public class CustomerViewModel extends BaseViewModel {
    public r_2<AsyncResult<Customer>> customerResult;
    public r_2<AsyncResult<CustomerWithConsent>> customerConsentResult;
    public String customerId;

    public CustomerViewModel(Application application) {
        super(application);
    }

    public void saveCustomer(Customer customer) {
        disposables.a(shopApi.patchCustomer(customer.getId(), customer)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onCustomerSaved, this::onCustomerError)
        );
    }

    private void onCustomerSaved(Customer customer) throws Exception {
        customerResult.l(new AsyncResult<>(customer, null));
    }

    private void onCustomerError(Throwable throwable) throws Exception {
        customerResult.l(new AsyncResult<>(throwable));
    }

    public r_2<AsyncResult<Customer>> getCustomerResult() {
        if (customerResult == null) {
            customerResult = new r_2<>();
        }
        return customerResult;
    }

    /**
     * Saves the customer and creates its consent record
     */
    public void requestConsent(final Customer customer) {
        disposables.a(shopApi.updateCustomers(new ApiResource<>(Collections.singletonList(customer)))
                .i(r8.a_2.a())
                .r(f9.a_2.b())
                .d(applyData -> attachConsentRecord(customer, applyData))
                .o(result -> onConsentSaved(customer, result),
                        this::onConsentError)
        );
    }

    private void onConsentSaved(Customer customer, ApiResource<Consent> result) throws Exception {
        CustomerWithConsent customerWithConsent = new CustomerWithConsent(customer);
        customerWithConsent.setZakaznikSuhlasRecord(result.getResource().get(0));
        customerConsentResult.l(new AsyncResult<>(customerWithConsent, null));
        nb.a_2.d(result.toString());
    }

    private void onConsentError(Throwable throwable) throws Exception {
        customerConsentResult.l(new AsyncResult<>(throwable));
        nb.a_2.f(throwable);
    }

    private p8.f_2 attachConsentRecord(final Customer customer, ApiResource<Customer> applyData) throws Exception {
        Customer newCustomer = applyData.getResource().get(0);
        customer.setId(newCustomer.getId());

        Consent consent = new Consent();
        consent.setIdZakaznik(customer.getId());

        return shopApi.updateCustomerConsents(new ApiResource<>(Collections.singletonList(consent)))
                .i(r8.a_2.a())
                .r(f9.a_2.b());

    }

    public r_2<AsyncResult<CustomerWithConsent>> getConsentResult() {
        if (customerConsentResult == null) {
            customerConsentResult = new r_2<>();
        }
        return customerConsentResult;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
