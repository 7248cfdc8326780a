/*
 * Holds the four views of a seller card (the card, a network image and two text lines) and two
 * writable slots for the shown Seller and its click handler. A subclass passes the views to the
 * constructor by position and reads the slots itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.ProductActions;
import app.shop.Seller;

/**
 * Views are fixed at construction. product and productActions are plain fields that
 * ProductCardImplBinding reads when it rebinds or handles a click.
 */
public abstract class PartnerCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final NetworkImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Public, not final and without a setter here, so assigning it directly does not trigger any
     * rebind.
     */
    public Seller product;
    public ProductActions.ProductClickHandler productActions;
    /**
     * Arguments are taken by position, and the two TextViews share a type. Swapping them still
     * compiles but binds the wrong view.
     */
    public PartnerCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , NetworkImageView imageView
        , TextView titleView
        , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
