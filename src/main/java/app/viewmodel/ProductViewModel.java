/*
 * Loads the media rows of one product from the table API by filtering on id_produkt. The rows,
 * tagged with the product id, or a failed ListResult, are published to productResult on the main
 * thread, and observers read them through getProductResult.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiResource;

import app.result.ListResult;

import app.shop.Media;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class ProductViewModel extends BaseViewModel {
    public MutableLiveData<ListResult<Media>> productResult = new MutableLiveData<>();

    public ProductViewModel(Application application) {
        super(application);
    }

    public void loadProduct(final Integer productId) {
        // For example, productId 42 gives the selection id_produkt=42.
        String selection = String.format(Locale.GERMANY, "id_produkt=%d", productId);

        disposables.add(tableApi.fetchProductMedia(selection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resource -> onProductLoaded(productId, resource), this::onProductError)
        );
    }

    private void onProductLoaded(Integer productId, ApiResource<Media> resource) throws Exception {
        // The product id string goes out with the rows so observers can tell which product the
        // media belong to.
        productResult.setValue(new ListResult<>(resource, String.valueOf(productId)));
        Timber.d(resource.toString());
    }

    private void onProductError(Throwable throwable) throws Exception {
        productResult.setValue(new ListResult<>(throwable));
        Timber.e(throwable);
    }

    public LiveData<ListResult<Media>> getProductResult() {
        // Recreates the holder if a caller has set the public field to null.
        if (productResult == null) {
            productResult = new MutableLiveData<>();
        }

        return productResult;
    }
}
