package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.api.ApiResource;
import app.api.PagingState;

import app.result.ListResult;

import app.shop.Offer;

import sk.belnovio.vipcard.VipcardApp;

public class MerchantSearchViewModel extends BaseViewModel {
    public r_2<ListResult<Offer>> searchResult;
    public PagingState paging;

    public MerchantSearchViewModel(Application application) {
        super(application);

        paging = new PagingState();
    }

    public void search(
            final Integer merchantId, String keyword
    ) {
        String locale = VipcardApp.getLanguage();

        String selection = String.format("(id_lang=%s)", locale);

        StringBuilder queryBuilder = new StringBuilder(selection);
        queryBuilder.append(String.format(" AND (id_predajca=%s)", merchantId));

        if (!TextUtils.isEmpty(keyword)) {
            queryBuilder.append(
                    String.format(" AND ((nazov LIKE %%%s%%) OR (popis LIKE %%%s%%))", keyword, keyword)
            );
        }

        disposables.a(shopApi.fetchCategoryProducts(queryBuilder.toString(), 0, 0, "id DESC")
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(data -> onSearchPage(merchantId, data), this::onSearchError)
        );
    }

    /**
     * Called when the search results are ready
     *
     * @throws Exception error
     */
    private void onSearchPage(Integer merchantId, ApiResource<Offer> resource) throws Exception {
        searchResult.l(new ListResult<>(resource, String.valueOf(merchantId)));
        nb.a_2.d(resource.toString());
    }

    private void onSearchError(Throwable throwable) throws Exception {
        searchResult.l(new ListResult<>(throwable));
        nb.a_2.f(throwable);
    }

    public LiveData<ListResult<Offer>> getSearchResult() {
        if (searchResult == null) {
            searchResult = new r_2<>();
        }
        return searchResult;
    }
}
