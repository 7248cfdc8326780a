/*
 * Each load builds a JSON or text filter, calls the shop or table API on an io thread, and posts
 * the outcome to a LiveData on the main thread; every subscription goes into disposables. The two
 * paged searches share resultData and the paging field: nextPage reads paging to choose the page,
 * and onPage replaces it with the paging that came back. Seller products and offer details use
 * their own LiveData and leave paging alone.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ListResponse;
import app.api.PagingState;
import app.config.AppConstants;
import app.result.AsyncResult;
import app.result.ListResult;
import app.shop.Offer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sk.belnovio.vipcard.VipcardApp;

/**
 * Paged search of offers or sellers (resultData), a seller's offers for a postcode (sellerOffers) and
 * the detail of one offer (detailResult).
 */
public class OfferViewModel extends BaseViewModel {
    public final MutableLiveData<ListResult<?>> resultData = new MutableLiveData<>();
    public final MutableLiveData<ListResult<Offer>> sellerOffers = new MutableLiveData<>();
    public final MutableLiveData<AsyncResult<Offer>> detailResult = new MutableLiveData<>();
    /**
     * Replaced on force and after each successful page. A failed request leaves it as it is, so
     * the next call asks for the same page again.
     */
    public PagingState paging = new PagingState();

    public OfferViewModel(Application application) {
        super(application);
    }

    /** The next page of offers matching text (all offers when it is empty); force starts over. */
    public void loadPage(String text, boolean force) {
        int page = nextPage(force);
        loadResults(shopApi.searchOffers(filter(null, text, null), AppConstants.PAGE_SIZE, page, "nazov"), page);
    }

    /** The next page of offers of the sellers delivering to psc that match text (StoreSearchFragment's DeliveryAdapter lists them). */
    public void loadMerchants(String psc, String text, boolean force) {
        int page = nextPage(force);
        // Same request as loadPage, except that psc joins the filter when it is non-empty.
        loadResults(shopApi.searchOffers(filter(psc, text, null), AppConstants.PAGE_SIZE, page, "nazov"), page);
    }

    public void loadProducts(String psc, Integer sellerId) {
        // Not paged: page size and page are passed as 0, paging is untouched, and the result goes
        // to sellerOffers with page 0.
        disposables.add(shopApi.searchOffers(filter(psc, null, sellerId), 0, 0, "nazov")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> sellerOffers.setValue(new ListResult<>(data, 0)),
                        throwable -> sellerOffers.setValue(new ListResult<>(throwable))));
    }

    /** An unknown id is an error. */
    public void loadDetail(int productId) {
        // Locale.US keeps %d in ASCII digits; productId 42 gives (id=42) AND (id_lang=<language>).
        String filter = String.format(Locale.US, "(id=%d) AND (id_lang=%s)", productId, VipcardApp.getLanguage());
        // map takes the first row. An empty resource list throws inside map, and that exception
        // reaches the error callback, which is how an unknown id becomes an error result.
        disposables.add(tableApi.fetchCategoryProducts(filter, 0, 0, "id")
                .map(data -> data.getResource().get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offer -> detailResult.setValue(new AsyncResult<>(offer)),
                        throwable -> detailResult.setValue(new AsyncResult<>(throwable))));
    }

    private int nextPage(boolean force) {
        if (force) {
            paging = new PagingState();
        }
        return paging.getNext();
    }

    private <T> void loadResults(Observable<ListResponse<T>> request, int page) {
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onPage(new ListResult<>(data, page)),
                        throwable -> resultData.setValue(new ListResult<>(throwable))));
    }

    /** Observers still see the paging the page was asked with; the page's own paging follows. */
    private void onPage(ListResult<?> result) {
        resultData.setValue(result);
        paging = result.getPaging();
    }

    /**
     * Builds a JSON object with id_lang always, psc and query only when non-empty, and id_predajca
     * only when non-null. For example, psc 01001, text null and sellerId 7 give the keys id_lang,
     * psc and id_predajca; key order follows the HashMap.
     */
    private String filter(String psc, String text, Integer sellerId) {
        Map<String, Object> filters = new HashMap<>();
        filters.put("id_lang", VipcardApp.getLanguage());
        if (!TextUtils.isEmpty(psc)) {
            filters.put("psc", psc);
        }
        if (!TextUtils.isEmpty(text)) {
            filters.put("query", text);
        }
        if (sellerId != null) {
            filters.put("id_predajca", sellerId);
        }
        return gson.toJson(filters);
    }

    public PagingState getPaging() {
        return paging;
    }

    public LiveData<ListResult<?>> getResultData() {
        return resultData;
    }

    public LiveData<ListResult<Offer>> getSellerOffers() {
        return sellerOffers;
    }

    public LiveData<AsyncResult<Offer>> getDetailResult() {
        return detailResult;
    }
}
