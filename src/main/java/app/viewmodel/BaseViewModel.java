package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.network.ShopApi;
import app.network.TableApi;

import sk.belnovio.vipcard.VipcardApp;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base class for the viewmodels
 */
public abstract class BaseViewModel extends AndroidViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Gson queryBuilder = new Gson();
    public TableApi shopApi;
    public ShopApi productApi;

    public BaseViewModel(Application application) {
        super(application);

        shopApi = VipcardApp.getVipApiService();
        productApi = VipcardApp.getVipApi2Service();
    }

    public TableApi getShopApi() {
        return shopApi;
    }

    public TableApi getApi() {
        return shopApi;
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
