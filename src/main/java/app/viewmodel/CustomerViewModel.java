/*
 * Sends customer changes to the table API and reports outcomes through two LiveData holders that
 * wrap AsyncResult. saveCustomer patches an existing customer by id and publishes the result to
 * customerResult. requestConsent makes two calls in order: it writes the customer, copies the
 * returned id onto the caller's Customer object, then creates a Consent record for that id. Only
 * when both succeed does customerConsentResult receive a CustomerWithConsent built from both
 * results; an error in either step is published there and logged.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;

import app.result.AsyncResult;

import app.shop.Consent;
import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.storage.Preferences;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class CustomerViewModel extends BaseViewModel {
    public MutableLiveData<AsyncResult<Customer>> customerResult = new MutableLiveData<>();
    public MutableLiveData<AsyncResult<CustomerWithConsent>> customerConsentResult = new MutableLiveData<>();
    /**
     * Only stored and returned through the getter and setter; no request in this class reads it.
     */
    public String customerId;

    public CustomerViewModel(Application application) {
        super(application);
    }

    public void saveCustomer(Customer customer) {
        // The customer must already have an id, because the patch addresses it by that id.
        disposables.add(tableApi.patchCustomer(customer.getId(), customer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomerSaved, this::onCustomerError)
        );
    }

    private void onCustomerSaved(Customer customer) throws Exception {
        customerResult.setValue(new AsyncResult<>(customer, null));
    }

    private void onCustomerError(Throwable throwable) throws Exception {
        customerResult.setValue(new AsyncResult<>(throwable));
    }

    /** The device's push token, as the messaging service stored it. */
    public String getFcmRegid() {
        return Preferences.get("sk.belnovio.vipcard.current_fcm_token");
    }

    public void updateCustomer(Customer customer) {
        saveCustomer(customer);
    }

    public void update(Customer customer) {
        saveCustomer(customer);
    }

    public MutableLiveData<AsyncResult<Customer>> getCustomerResult() {
        // Recreates the holder if a caller has set the public field to null, so observers always
        // get a non-null LiveData.
        if (customerResult == null) {
            customerResult = new MutableLiveData<>();
        }
        return customerResult;
    }

    /**
     * Saves the customer and creates its consent record
     */
    public void requestConsent(final Customer customer) {
        disposables.add(tableApi.updateCustomers(new ApiResource<>(Collections.singletonList(customer)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(savedCustomers -> attachConsentRecord(customer, savedCustomers))
                .subscribe(result -> onConsentSaved(customer, result),
                        this::onConsentError)
        );
    }

    private void onConsentSaved(Customer customer, ApiResource<Consent> result) throws Exception {
        CustomerWithConsent customerWithConsent = new CustomerWithConsent(customer);
        // The first consent record of the response becomes the customer's consent record.
        customerWithConsent.setZakaznikSuhlasRecord(result.getResource().get(0));
        customerConsentResult.setValue(new AsyncResult<>(customerWithConsent, null));
        Timber.d(result.toString());
    }

    private void onConsentError(Throwable throwable) throws Exception {
        customerConsentResult.setValue(new AsyncResult<>(throwable));
        Timber.e(throwable);
    }

    private Observable<ApiResource<Consent>> attachConsentRecord(final Customer customer, ApiResource<Customer> savedCustomers) throws Exception {
        Customer newCustomer = savedCustomers.getResource().get(0);
        // Writes the id back into the caller's object, so the Customer given to requestConsent,
        // and later to onConsentSaved, carries the server-assigned id.
        customer.setId(newCustomer.getId());

        Consent consent = new Consent();
        // The new consent is linked to the customer only by id; its other fields keep Consent's
        // defaults.
        consent.setIdZakaznik(customer.getId());

        return tableApi.updateCustomerConsents(new ApiResource<>(Collections.singletonList(consent)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }

    public void login(Customer customer) {
        requestConsent(customer);
    }

    public MutableLiveData<AsyncResult<CustomerWithConsent>> getResult() {
        return getConsentResult();
    }

    public MutableLiveData<AsyncResult<CustomerWithConsent>> getConsentResult() {
        if (customerConsentResult == null) {
            customerConsentResult = new MutableLiveData<>();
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
