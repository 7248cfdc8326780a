package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.Media;

import java.util.Locale;

public class ProductViewModel extends BaseViewModel {
    public r_2<ListResult<Media>> productResult;

    public ProductViewModel(Application application) {
        super(application);
    }

    public void loadProduct(final Integer productId) {
        String selection = String.format(Locale.GERMANY, "id_produkt=%d", productId);

        disposables.a(shopApi.fetchProductMedia(selection)
                .r(f9.a_2.b())
                .i(r8.a_2.a())
                .o(resource -> onProductLoaded(productId, resource), this::onProductError)
        );
    }

    private void onProductLoaded(Integer merchantId, ApiResource<Media> resource) throws Exception {
        productResult.l(new ListResult<>(resource, String.valueOf(merchantId)));
        nb.a_2.d(resource.toString());
    }

    private void onProductError(Throwable throwable) throws Exception {
        productResult.l(new ListResult<>(throwable));
        nb.a_2.f(throwable);
    }

    public LiveData<ListResult<Media>> getProductResult() {
        if (productResult == null) {
            productResult = new r_2<>();
        }

        return productResult;
    }
}
