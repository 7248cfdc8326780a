package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import app.shop.Merchant2;

/**
 * setProduct is the only bound value. The subclass decides which product field each view shows;
 * priceView, for example, receives the email, so check the subclass before trusting a field name.
 */
public abstract class SupplierDetailBinding extends ViewDataBinding {
    public final RatingBar ratingBar;
    public final TextView nameView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final ProgressBar loadingBar;
    public final CircleIndicator pageIndicator;
    public final ViewPager imagePager;
    public final TextView priceView;
    public final TextView descriptionView;
    public final TextView contactView;
    public final TextView emailView;
    public final RecyclerView productList;
    public final ProgressBar progress;
    public final TextView webView;
    public final TextView phoneView;
    public final TextView sloganView;
    public Merchant2 product;
    /**
     * Fifteen views arrive by position. Eight TextViews and two ProgressBars share types, so
     * swapped arguments compile and land in the wrong field.
     */
    public SupplierDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RatingBar ratingBar
        , TextView nameView
        , androidx.appcompat.widget.Toolbar toolbar
        , ProgressBar loadingBar
        , CircleIndicator pageIndicator
        , ViewPager imagePager
        , TextView priceView
        , TextView descriptionView
        , TextView contactView
        , TextView emailView
        , RecyclerView relatedList
        , ProgressBar relatedLoadingBar
        , TextView webView
        , TextView phoneView
        , TextView sloganView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingBar = ratingBar;
        this.nameView = nameView;
        this.toolbar = toolbar;
        this.loadingBar = loadingBar;
        this.pageIndicator = pageIndicator;
        this.imagePager = imagePager;
        this.priceView = priceView;
        this.descriptionView = descriptionView;
        this.contactView = contactView;
        this.emailView = emailView;
        this.productList = relatedList;
        this.progress = relatedLoadingBar;
        this.webView = webView;
        this.phoneView = phoneView;
        this.sloganView = sloganView;
    }
    public abstract void setProduct(Merchant2 product);
}
