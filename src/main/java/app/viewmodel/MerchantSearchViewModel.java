/*
 * Searches one merchant's offers in the current language, optionally narrowed by a keyword matched
 * against nazov or popis. The request runs on the io scheduler, and the whole result list, tagged
 * with the merchant id, or the error, is published to searchResult on the main thread.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;
import app.api.PagingState;

import app.result.ListResult;

import app.shop.Offer;

import sk.belnovio.vipcard.VipcardApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class MerchantSearchViewModel extends BaseViewModel {
    public MutableLiveData<ListResult<Offer>> searchResult = new MutableLiveData<>();
    public PagingState paging;

    public MerchantSearchViewModel(Application application) {
        super(application);

        paging = new PagingState();
    }

    public void search(
            final Integer merchantId, String keyword
    ) {
        String language = VipcardApp.getLanguage();

        String selection = String.format("(id_lang=%s)", language);

        StringBuilder queryBuilder = new StringBuilder(selection);
        // %s prints the Integer as text, so a null merchantId puts the word null into the filter.
        queryBuilder.append(String.format(" AND (id_predajca=%s)", merchantId));

        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is a quoted value, its quotes doubled, so it stays text in the filter.
            keyword = keyword.replace("'", "''");
            // For example, the keyword O'Neil becomes O''Neil, and the clause reads nazov LIKE
            // '%O''Neil%'.
            queryBuilder.append(
                    String.format(" AND ((nazov LIKE '%%%s%%') OR (popis LIKE '%%%s%%'))", keyword, keyword)
            );
        }

        // Results come sorted by id, highest first.
        disposables.add(tableApi.fetchCategoryProducts(queryBuilder.toString(), 0, 0, "id DESC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onSearchPage(merchantId, data), this::onSearchError)
        );
    }

    /**
     * Called when the search results are ready
     *
     * @throws Exception error
     */
    private void onSearchPage(Integer merchantId, ApiResource<Offer> resource) throws Exception {
        // The merchant id string goes out with the list so observers can match the results to the
        // merchant they asked for.
        searchResult.setValue(new ListResult<>(resource, String.valueOf(merchantId)));
        Timber.d(resource.toString());
    }

    private void onSearchError(Throwable throwable) throws Exception {
        searchResult.setValue(new ListResult<>(throwable));
        Timber.e(throwable);
    }

    public LiveData<ListResult<Offer>> getSearchResult() {
        if (searchResult == null) {
            searchResult = new MutableLiveData<>();
        }
        return searchResult;
    }
}
