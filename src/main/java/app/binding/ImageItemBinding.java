/*
 * Abstract binding for an item that shows an image and a slogan. The views are fixed at
 * construction, while product is a plain public field with no setter, so assigning it schedules no
 * rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.shop.Seller;

public abstract class ImageItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView sloganView;
    public Seller product;
    public ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView sloganView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.sloganView = sloganView;
    }
}
