/*
 * Holds the views of a seller detail screen: rating, toolbar, image pager with its indicator,
 * contact and text lines, and a product list with its own progress bar. A subclass passes all
 * fifteen views by position and implements setProduct. Apart from the views, the only state is the
 * public product field.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import app.shop.Seller;

/**
 * Views of the seller detail screen. setProduct is the only bound value.
 */
public abstract class SupplierDetailBinding extends ViewDataBinding {
    public final RatingBar ratingBar;
    public final TextView ratingText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final ProgressBar loadingBar;
    public final CircleIndicator pageIndicator;
    public final ViewPager imagePager;
    public final TextView emailView;
    public final TextView addressView;
    public final TextView nameView;
    public final TextView infoView;
    public final RecyclerView productList;
    public final ProgressBar progress;
    public final TextView sloganView;
    public final TextView phoneView;
    /**
     * Typed TextView, not a web view.
     */
    public final TextView webView;
    /**
     * Public and directly writable; setProduct is the abstract entry point, and this base class
     * does nothing when the field is assigned.
     */
    public Seller product;
    /**
     * Fifteen views arrive by position. Eight TextViews and two ProgressBars share types, so
     * swapped arguments compile and land in the wrong field.
     */
    public SupplierDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RatingBar ratingBar
        , TextView ratingText
        , androidx.appcompat.widget.Toolbar toolbar
        , ProgressBar loadingBar
        , CircleIndicator pageIndicator
        , ViewPager imagePager
        , TextView emailView
        , TextView addressView
        , TextView nameView
        , TextView infoView
        , RecyclerView relatedList
        , ProgressBar relatedLoadingBar
        , TextView sloganView
        , TextView phoneView
        , TextView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
        this.toolbar = toolbar;
        this.loadingBar = loadingBar;
        this.pageIndicator = pageIndicator;
        this.imagePager = imagePager;
        this.emailView = emailView;
        this.addressView = addressView;
        this.nameView = nameView;
        this.infoView = infoView;
        // The list and its progress bar are stored under names other than their parameters:
        // relatedList becomes productList and relatedLoadingBar becomes progress, while loadingBar
        // keeps its name.
        this.productList = relatedList;
        this.progress = relatedLoadingBar;
        this.sloganView = sloganView;
        this.phoneView = phoneView;
        this.webView = webView;
    }
    /**
     * Takes a Seller; whether null is accepted depends on the subclass.
     */
    public abstract void setProduct(Seller product);
}
