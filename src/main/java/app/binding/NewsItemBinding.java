package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.NewsActions;
import app.shop.Offer;

/**
 * mNewsItem and mActions back the two abstract setters. The views are fixed at construction.
 */
public abstract class NewsItemBinding extends ViewDataBinding {
    public final TextView nameView;
    public final TextView priceView;
    public final NetworkImageView imageView;
    public final CardView cardView;
    public final LinearLayout layout;
    public final ImageView iconView;
    public Offer mNewsItem;
    public NewsActions mActions;
    /**
     * Arguments go by position. nameView and priceView share a type, so swapping them compiles but
     * fills the wrong view.
     */
    public NewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameView
        , TextView priceView
        , NetworkImageView imageView
        , CardView cardView
        , LinearLayout layout
        , ImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.priceView = priceView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.layout = layout;
        this.iconView = iconView;
    }
    public abstract void setActions(NewsActions actions);
    public abstract void setNewsItem(Offer newsItem);
}
