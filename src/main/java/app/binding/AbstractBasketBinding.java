/*
 * Declares the basket screen's view references, which are fixed once by the constructor, and two
 * mutable variables: a Purchase and a BasketActivity. A concrete binding such as BasketBinding
 * fills these variables through the two abstract setters. It then reads them when it rebinds the
 * views and when it handles button clicks.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import app.shop.Purchase;

public abstract class AbstractBasketBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final MaterialButton payButton;
    public final MaterialButton deleteButton;
    public final MaterialButton cancelReservationButton;
    public final TextView infoText;
    public final ProgressBar progressBar;
    public final WebView paymentWebView;
    /**
     * Last basket handed to setBasket. BasketBinding reads it on each rebind to decide whether the
     * pay and delete buttons show.
     */
    public Purchase mBasket;
    /**
     * Target of the pay, cancel and delete clicks in BasketBinding; while it is null, those clicks
     * do nothing.
     */
    public BasketActivity mBasketActivity;

    public AbstractBasketBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
            CoordinatorLayout coordinator, Toolbar toolbar, RecyclerView recyclerView, MaterialButton payButton,
            MaterialButton deleteButton, MaterialButton cancelReservationButton, TextView infoText,
            ProgressBar progressBar, WebView paymentWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.payButton = payButton;
        this.deleteButton = deleteButton;
        this.cancelReservationButton = cancelReservationButton;
        this.infoText = infoText;
        this.progressBar = progressBar;
        this.paymentWebView = paymentWebView;
    }

    /**
     * In BasketBinding this stores the basket and schedules a rebind instead of touching views
     * directly.
     */
    public abstract void setBasket(Purchase basket);

    public abstract void setBasketActivity(BasketActivity basketActivity);
}
