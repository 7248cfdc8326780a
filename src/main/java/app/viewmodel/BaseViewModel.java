package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;

import app.network.ShopApi;
import app.network.TableApi;

import sk.belnovio.vipcard.VipcardApp;

import u7.e_2;

/**
 * Base class for the viewmodels
 */
public abstract class BaseViewModel extends a_2 {
    public final s8.a_2 disposables = new s8.a_2();
    public final e_2 queryBuilder = new e_2();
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

    @Override
    public void d() {
        disposables.d();
        super.d();
    }
}
