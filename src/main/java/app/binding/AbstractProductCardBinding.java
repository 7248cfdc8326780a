/*
 * Declares the product card's view references and three mutable variables: an image URL, an Offer
 * and an ItemClickListener. ProductCardBinding fills these through the abstract setters and binds
 * them to the card's views. The image view itself is held by that subclass rather than here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import xa.ItemClickListener;
import app.shop.Offer;

public abstract class AbstractProductCardBinding extends ViewDataBinding {
    public final TextView priceText;
    public final TextView nameText;
    public final TextView descriptionText;
    public final ConstraintLayout container;
    public final CardView cardView;

    /**
     * ProductCardBinding loads this URL into its image view on rebind.
     */
    public String mImageUrl;

    public Offer mProduct;
    public ItemClickListener mListener;

    /**
     * The card view comes last, after the same four views the plain product binding takes.
     */
    public AbstractProductCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView priceText,
            TextView nameText, TextView descriptionText, ConstraintLayout container, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceText = priceText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.container = container;
        this.cardView = cardView;
    }

    public abstract void setListener(ItemClickListener listener);

    public abstract void setImageUrl(String imageUrl);

    public abstract void setProduct(Offer product);
}
