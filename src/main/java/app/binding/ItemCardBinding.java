/*
 * Abstract data-binding base for a merchant card layout: the constructor stores five final view
 * references handed over by a subclass, while mItem and mHandler hold the bound merchant and the
 * callbacks used for taps. Subclasses implement setItem and setHandler; ItemCardImageBinding does
 * so by storing the value, marking a dirty bit under the lock and requesting a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView statusView;
    public final android.widget.TextView nameView;
    public app.shop.Merchant mItem;
    public app.base.MainActivityCallbacks mHandler;

    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView imageView
        , android.widget.TextView statusView
        , android.widget.TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.statusView = statusView;
        this.nameView = nameView;
    }
    public abstract void setItem(app.shop.Merchant item);
    public abstract void setHandler(app.base.MainActivityCallbacks handler);
}
