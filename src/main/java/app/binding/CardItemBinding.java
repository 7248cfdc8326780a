/*
 * Abstract data-binding base for a merchant card: the constructor stores final references to a
 * network logo view and two text views, and a public mItem holds the Merchant that a subclass's
 * executeBindings reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {

    public final com.android.volley.toolbox.NetworkImageView logo;
    public final android.widget.TextView statusView;
    public final android.widget.TextView nameView;
    public app.shop.Merchant mItem;

    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.android.volley.toolbox.NetworkImageView logo
        , android.widget.TextView statusView
        , android.widget.TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.statusView = statusView;
        this.nameView = nameView;
    }
}
