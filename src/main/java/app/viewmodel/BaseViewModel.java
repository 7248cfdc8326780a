/*
 * Holds what every screen viewmodel shares: one CompositeDisposable that gathers their RxJava
 * subscriptions, a Gson instance, and the two API services taken from the application class at
 * construction. Subclasses add each request to disposables so that onCleared can end all of them
 * at once.
 */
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
    public final Gson gson = new Gson();
    public TableApi tableApi;
    public ShopApi shopApi;

    public BaseViewModel(Application application) {
        super(application);

        tableApi = VipcardApp.getVipApiService();
        shopApi = VipcardApp.getVipApi2Service();
    }

    public TableApi getTableApi() {
        return tableApi;
    }

    public TableApi getApi() {
        return tableApi;
    }

    @Override
    public void onCleared() {
        // Pending requests are disposed before the base class clears, so none of them reaches its
        // callbacks afterwards.
        disposables.dispose();
        super.onCleared();
    }
}
