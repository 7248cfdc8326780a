/*
 * Abstract binding for a product list item with a container, network image, card, two text views
 * and an icon. product and productActions are public fields that the two abstract setters fill.
 * ProductItemImplBinding reads them when binding and when the item is tapped.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.ProductActions;
import app.shop.Seller;

public abstract class ProductItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final NetworkImageView imageView;
    public final CardView cardView;
    public final TextView nameView;
    public final TextView sloganView;
    public final ImageView iconView;
    public Seller product;
    /**
     * May be null; ProductItemImplBinding then ignores taps on the item.
     */
    public ProductActions.ProductClickHandler productActions;
    /**
     * Arguments go by position. nameView and sloganView share a type, so swapping them compiles
     * but puts text in the wrong view.
     */
    public ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , NetworkImageView imageView
        , CardView cardView
        , TextView nameView
        , TextView sloganView
        , ImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.cardView = cardView;
        this.nameView = nameView;
        this.sloganView = sloganView;
        this.iconView = iconView;
    }
    /**
     * An implementation decides which dirty bit each setter raises; ProductItemImplBinding uses
     * 0x2 for the product and 0x1 for the handler.
     */
    public abstract void setProduct(Seller product);
    public abstract void setActions(ProductActions.ProductClickHandler actions);
}
