/*
 * Declares the delivery basket screen's view references, set once by the constructor, and two
 * mutable variables, an order and a DonaskaBasketActivity. A subclass fills these variables
 * through the abstract setPurchase and setActivity. Each constructor argument lands in the field
 * declared in the same position. The last argument is the exception: it is stored under a
 * different name.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import sk.belnovio.vipcard.ui.ucet.DonaskaBasketActivity;
import app.shop.Purchase;

/**
 * Holds the views of the delivery basket screen plus the last basket and activity given to the
 * setters. Unlike the plain basket layout, it adds a content container, a pickup switch, a status
 * line and a plain map button.
 */
public abstract class AbstractDonaskaBasketBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button mapButton;
    public final MaterialButton buttonPay;
    public final MaterialButton clearBasketButton;
    public final TextView infoText;
    public final ProgressBar progressBar;
    public final FrameLayout layoutContent;
    /**
     * Pickup switch; its name is kept as it stands, so code elsewhere must use checkOsobnyOdber to
     * reach it.
     */
    public final SwitchMaterial checkOsobnyOdber;
    public final TextView statusText;
    /**
     * Filled from the constructor argument named paymentWebView, so callers reach that web view
     * only through deliveryOptions.
     */
    public final WebView deliveryOptions;
    /**
     * Last purchase stored by a subclass's setPurchase; mutable and public, unlike the view
     * fields.
     */
    public Purchase mOrder;
    public DonaskaBasketActivity mDonaskaActivity;

    /**
     * Argument order matches the field order, with mapButton as a plain Button and the web view
     * last.
     */
    public AbstractDonaskaBasketBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
            CoordinatorLayout coordinator, Toolbar toolbar, RecyclerView recyclerView, Button mapButton,
            MaterialButton buttonPay, MaterialButton clearBasketButton, TextView infoText, ProgressBar progressBar,
            FrameLayout layoutContent, SwitchMaterial checkOsobnyOdber, TextView statusText,
            WebView paymentWebView) {
        // The local field count goes to ViewDataBinding unchanged; the view references follow.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.mapButton = mapButton;
        this.buttonPay = buttonPay;
        this.clearBasketButton = clearBasketButton;
        this.infoText = infoText;
        this.progressBar = progressBar;
        this.layoutContent = layoutContent;
        this.checkOsobnyOdber = checkOsobnyOdber;
        this.statusText = statusText;
        // The parameter and field names differ here; both refer to the same web view.
        this.deliveryOptions = paymentWebView;
    }

    public abstract void setPurchase(Purchase purchase);

    public abstract void setActivity(DonaskaBasketActivity donaskaBasketActivity);
}
