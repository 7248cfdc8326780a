/*
 * Declares the product row's four view references and two mutable variables, an Offer and an
 * ItemClickListener. ProductDetailBinding fills these through the abstract setters and reads them
 * when binding and on clicks.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import xa.ItemClickListener;
import app.shop.Offer;

public abstract class AbstractProductBinding extends ViewDataBinding {
    public final TextView priceText;
    public final TextView nameText;
    public final TextView descriptionText;
    public final ConstraintLayout container;
    /**
     * Read by ProductDetailBinding both when binding texts and when a click is passed to the
     * listener.
     */
    public Offer mProduct;
    /**
     * Read at click time, so changing it needs no view update.
     */
    public ItemClickListener mListener;

    public AbstractProductBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView priceText,
            TextView nameText, TextView descriptionText, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceText = priceText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.container = container;
    }

    public abstract void setListener(ItemClickListener listener);

    public abstract void setProduct(Offer product);
}
