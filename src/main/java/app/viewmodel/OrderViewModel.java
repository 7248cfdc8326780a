/*
 * Handles a customer's purchases over two APIs: reads come from the shop API and writes go to the
 * table API. Each operation publishes to its own LiveData: a paged purchase list, a single
 * purchase record, the result of saving a new order with its items, and the result of patching an
 * order. savePurchase chains two writes, the order first and then its items, which it tags with
 * the order's new id. retryLoad fetches one purchase and, if that fetch fails, reloads the list
 * from the first page instead.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;
import app.api.ListResponse;
import app.api.PagingState;

import app.config.AppConstants;

import app.result.AsyncResult;
import app.result.ListResult;

import app.shop.Customer;
import app.shop.Order;
import app.shop.PurchaseItem;
import app.shop.PurchaseRecord;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class OrderViewModel extends BaseViewModel {
    /**
     * The position in the purchase list between loadPurchases calls; passing force, or calling
     * setPaging, replaces it with a fresh state.
     */
    public PagingState paging;
    public MutableLiveData<ListResult<PurchaseRecord>> listResult = new MutableLiveData<>();
    public MutableLiveData<AsyncResult<PurchaseRecord>> purchaseRecordResult = new MutableLiveData<>();
    public MutableLiveData<AsyncResult<Order>> purchaseResult = new MutableLiveData<>();
    public MutableLiveData<AsyncResult<Order>> updateResult = new MutableLiveData<>();

    public OrderViewModel(Application application) {
        super(application);
        paging = new PagingState();
    }

    public void loadPurchase(int idNakup) {
        // Ids below 1 return without publishing anything. For example, loadPurchase(0) leaves
        // purchaseRecordResult unchanged.
        if (idNakup < 1) {
            return;
        }
        disposables.add(shopApi.fetchPurchase(idNakup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPurchaseRecordLoaded, this::onPurchaseRecordError)
        );
    }

    public void loadPurchases(Customer zakaznik, boolean force) {
        // modify paging on fresh request
        if (paging == null || force) {
            paging = new PagingState();
        }
        // modify paging for next request
        int forPage = getPaging().getNext();
        // Requests PAGE_SIZE rows of the chosen page for this customer, sorted by id with the
        // highest first; the second argument is passed as null. The customer must not be null,
        // since its id is read here.
        disposables.add(shopApi.fetchPurchases(zakaznik.getId(), null, AppConstants.PAGE_SIZE, forPage, "id DESC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onListPage(forPage, data), this::onListError)
        );
    }

    /**
     * Called when the purchase has been updated
     *
     * @throws Exception error
     */
    private void onPurchaseUpdated(Order data) throws Exception {
        updateResult.setValue(new AsyncResult<>(data));
    }

    public void updatePurchase(Order data) {
        // The order must already have an id, because the patch addresses it by that id.
        disposables.add(tableApi.patchPurchase(data.getId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPurchaseUpdated, this::onUpdateError));
    }

    public void savePurchase(final Order purchaseData, List<PurchaseItem> purchaseItems) {
        // A one-element array lets the flatMap lambda hand the first call's result to the final
        // subscriber, since a lambda can only capture effectively final locals.
        final ListResult<Order>[] result = new ListResult[]{null};

        disposables.add(tableApi.updatePurchases(new ApiResource<>(Collections.singletonList(purchaseData)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(resource -> {
                    result[0] = new ListResult<>(resource, null);
                    // Only the first returned order is used; its id is what links the items to it.
                    Order savedPurchase = resource.getResource().get(0);
                    // update purchase items
                    for (PurchaseItem purchaseItem : purchaseItems) {
                        // Changes the caller's items in place, so after the call they carry the
                        // saved order's id.
                        purchaseItem.setIdNakup(savedPurchase.getId());
                    }
                    // The item list is sent as one request, even when it is empty.
                    return tableApi.updatePurchaseItems(new ApiResource<>(purchaseItems))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                })
                .subscribe(resource -> onPurchaseSaved(result, resource), this::onPurchaseError));
    }

    /**
     * Loads the purchase; reloads the customer's purchases when that fails
     */
    public void retryLoad(Customer zakaznik, int idNakup) {
        if (idNakup < 1) {
            // do nothing
            return;
        }
        if (zakaznik == null) {
            // do nothing
            return;
        }
        // The fetch runs only when a list has already loaded without error. For example, before
        // any list load, retryLoad does nothing.
        if (listResult.getValue() == null || listResult.getValue().getError() != null) {
            // do nothing
            return;
        }

        disposables.add(shopApi.fetchPurchase(idNakup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetriedPurchaseLoaded, throwable -> onRetryError(zakaznik, throwable))
        );
    }

    private void onPurchaseSaved(ListResult<Order>[] result, final ApiResource<PurchaseItem> data) throws Exception {
        // result[0] - data from order update
        PurchaseItem savedItem = data.getResource().get(0);
        // Publishes the saved order from result[0], which was filled in the flatMap step, rather
        // than anything from the item response.
        purchaseResult.setValue(new AsyncResult<>(result[0].getList().get(0)));
    }

    private void onPurchaseError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        purchaseResult.setValue(new AsyncResult<>(throwable));
    }

    /**
     * Called when the purchase update fails
     *
     * @throws Exception error
     */
    private void onUpdateError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        updateResult.setValue(new AsyncResult<>(throwable));
    }

    private void onListError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        listResult.setValue(new ListResult<>(throwable));
    }

    private void onPurchaseRecordError(Throwable throwable) throws Exception {
        purchaseRecordResult.setValue(new AsyncResult<>(throwable));
        Timber.e(throwable);
    }

    /**
     * Reloads the customer's purchases from the first page
     *
     * @throws Exception error
     */
    private void onRetryError(Customer zakaznik, Throwable throwable) throws Exception {
        loadPurchases(zakaznik, true);
    }

    /**
     * Called when paged results are ready
     *
     * @throws Exception error
     */
    private void onListPage(int forPage, ListResponse data) throws Exception {
        Timber.d(data.toString());
        listResult.setValue(new ListResult<>(data, forPage));
    }

    private void onRetriedPurchaseLoaded(final PurchaseRecord purchaseDetails) throws Exception {
        purchaseRecordResult.setValue(new AsyncResult<>(purchaseDetails));
    }

    private void onPurchaseRecordLoaded(final PurchaseRecord purchaseDetails) throws Exception {
        purchaseRecordResult.setValue(new AsyncResult<>(purchaseDetails));
    }

    public LiveData<AsyncResult<Order>> getPurchaseResult() {
        // Each getter recreates its holder if a caller has set the public field to null, so
        // observers always get a non-null LiveData.
        if (purchaseResult == null) {
            purchaseResult = new MutableLiveData<>();
        }
        return purchaseResult;
    }

    public LiveData<AsyncResult<Order>> getUpdateResult() {
        if (updateResult == null) {
            updateResult = new MutableLiveData<>();
        }
        return updateResult;
    }

    public LiveData<ListResult<PurchaseRecord>> getListResult() {
        if (listResult == null) {
            listResult = new MutableLiveData<>();
        }
        return listResult;
    }

    public LiveData<AsyncResult<PurchaseRecord>> getPurchaseRecordResult() {
        if (purchaseRecordResult == null) {
            purchaseRecordResult = new MutableLiveData<>();
        }
        return purchaseRecordResult;
    }

    public PagingState getPaging() {
        return paging;
    }

    public void setPaging(PagingState paging) {
        // Null is replaced with a fresh state, so paging is never null after this call.
        if (paging == null) {
            this.paging = new PagingState();
        } else {
            this.paging = paging;
        }
    }
}
