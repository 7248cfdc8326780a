package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.Media;

import java.util.Locale;

public class SellerViewModel extends BaseViewModel {
    public r_2<ListResult<Media>> sellerResult;

    public SellerViewModel(Application application) {
        super(application);
    }

    public void loadSeller(final Integer merchantId) {
        String selection = String.format(Locale.GERMANY, "id_predajca=%d", merchantId);

        disposables.a(shopApi.fetchSellerMedia(selection)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(data -> onSellerLoaded(merchantId, data), this::onSellerError)
        );
    }

    private void onSellerLoaded(Integer merchantId, ApiResource<Media> resource) throws Exception {
        sellerResult.l(new ListResult<>(resource, String.valueOf(merchantId)));
    }

    private void onSellerError(Throwable throwable) throws Exception {
        sellerResult.l(new ListResult<>(throwable));
        nb.a_2.f(throwable);
    }

    public LiveData<ListResult<Media>> getSellerResult() {
        if (sellerResult == null) {
            sellerResult = new r_2<>();
        }

        return sellerResult;
    }
}
