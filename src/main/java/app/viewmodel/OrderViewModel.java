package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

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

public class OrderViewModel extends BaseViewModel {
    public PagingState paging;
    public r_2<ListResult<PurchaseRecord>> listResult;
    public r_2<AsyncResult<PurchaseRecord>> productResult;
    public r_2<AsyncResult<Order>> purchaseResult;
    public r_2<AsyncResult<Order>> detailResult;

    public OrderViewModel(Application application) {
        super(application);
        paging = new PagingState();
    }

    public void loadProduct(int idNakup) {
        if (idNakup < 1) {
            return;
        }
        disposables.a(productApi.fetchPurchase(idNakup)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onProductSingle, this::onProductError)
        );
    }

    public void loadPurchases(Customer zakaznik, boolean force) {
        // modify paging on fresh request
        if (paging == null || force) {
            paging = new PagingState();
        }
        // modify paging for next request
        int forPage = getPaging().getNext();
        disposables.a(productApi.fetchPurchases(zakaznik.getId(), null, AppConstants.PAGE_SIZE, forPage, "id DESC")
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(data -> onListPage(forPage, data), this::onListError)
        );
    }

    /**
     * Called when the purchase has been updated
     *
     * @throws Exception error
     */
    private void onDetailLoaded(Order data) throws Exception {
        detailResult.l(new AsyncResult<>(data));
    }

    public void loadPurchase(Order data) {
        disposables.a(shopApi.patchPurchase(data.getId(), data)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onDetailLoaded, this::onDetailError));
    }

    public void savePurchase(final Order purchaseData, List<PurchaseItem> purchaseItems) {
        final ListResult<Order>[] result = new ListResult[]{null};

        disposables.a(shopApi.updatePurchases(new ApiResource<>(Collections.singletonList(purchaseData)))
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .d(resource -> {
                    result[0] = new ListResult<>(resource, null);
                    Order savedPurchase = (Order) resource.getResource().get(0);
                    // update purchase items
                    for (PurchaseItem purchaseItem : purchaseItems) {
                        purchaseItem.setIdNakup(savedPurchase.getId());
                    }
                    return shopApi.updatePurchaseItems(new ApiResource<>(purchaseItems))
                            .r(f9.a_2.b())
                            .i(r8.a_2.a());

                })
                .o(resource -> onPurchaseSaved(result, resource), this::onPurchaseError));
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
        if (listResult.e() == null || listResult.e().getError() != null) {
            // do nothing
            return;
        }

        disposables.a(productApi.fetchPurchase(idNakup)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(this::onProductLoaded, throwable -> onRetryError(zakaznik, throwable))
        );
    }

    private void onPurchaseSaved(ListResult<Order>[] result, final ApiResource<PurchaseItem> data) throws Exception {
        // result[0] - data from order update
        PurchaseItem savedItem = data.getResource().get(0);
        purchaseResult.l(new AsyncResult<>((Order) result[0].getList().get(0)));
    }

    private void onPurchaseError(Throwable throwable) throws Exception {
        nb.a_2.f(throwable);
        purchaseResult.l(new AsyncResult<>(throwable));
    }

    /**
     * Called when the purchase update fails
     *
     * @throws Exception error
     */
    private void onDetailError(Throwable throwable) throws Exception {
        nb.a_2.f(throwable);
        detailResult.l(new AsyncResult<>(throwable));
    }

    private void onListError(Throwable throwable) throws Exception {
        nb.a_2.f(throwable);
        listResult.l(new ListResult<>(throwable));
    }

    private void onProductError(Throwable throwable) throws Exception {
        productResult.l(new AsyncResult<>(throwable));
        nb.a_2.f(throwable);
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
        nb.a_2.d(data.toString());
        listResult.l(new ListResult<>(data, forPage));
    }

    private void onProductLoaded(final PurchaseRecord purchaseDetails) throws Exception {
        productResult.l(new AsyncResult<>(purchaseDetails));
    }

    private void onProductSingle(final PurchaseRecord purchaseDetails) throws Exception {
        productResult.l(new AsyncResult<>(purchaseDetails));
    }

    public LiveData<AsyncResult<Order>> getPurchaseResult() {
        if (purchaseResult == null) {
            purchaseResult = new r_2<>();
        }
        return purchaseResult;
    }

    public LiveData<AsyncResult<Order>> getDetailResult() {
        if (detailResult == null) {
            detailResult = new r_2<>();
        }
        return detailResult;
    }

    public LiveData<ListResult<PurchaseRecord>> getListResult() {
        if (listResult == null) {
            listResult = new r_2<>();
        }
        return listResult;
    }

    public LiveData<AsyncResult<PurchaseRecord>> getProductResult() {
        if (productResult == null) {
            productResult = new r_2<>();
        }
        return productResult;
    }

    public PagingState getPaging() {
        return paging;
    }

    public void setPaging(PagingState paging) {
        if (paging == null) {
            this.paging = new PagingState();
        } else {
            this.paging = paging;
        }
    }
}
