/*
 * Holds the product detail screen's views in final fields, plus the Offer and activity the screen
 * binds to. The constructor passes the root to ViewDataBinding and stores each view argument in
 * its matching field. Subclasses decide how product and activity reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator;

import app.shop.Offer;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

/**
 * Holds the product detail screen's views plus the bound Offer and activity. Subclasses apply them
 * through the two abstract setters.
 */
public abstract class AbstractProduktDetailBinding extends ViewDataBinding {
  /**
   * Not assigned here, so it stays null until a subclass's setProduct stores an Offer.
   */
  public Offer product;
  /**
   * Also null until setActivity runs; the subclass shown reads it only when a click arrives.
   */
  public ProduktDetailActivity activity;
  public final TextView priceView;
  public final RatingBar ratingBar;
  public final TextView ratingText;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView descriptionView;
  public final Toolbar toolbar;
  public final MaterialButton actionButton;
  public final LinearLayout contentLayout;
  public final ProgressBar progressBar;
  /**
   * imageContainer, pageIndicator and imagePager get no bound values in the subclass shown, so
   * their content must be filled by screen code.
   */
  public final FrameLayout imageContainer;
  public final CircleIndicator pageIndicator;
  public final LinearLayout footerLayout;
  public final ViewPager imagePager;
  public final TextView emailView;
  public final TextView addressView;
  public final TextView phoneView;
  public final TextView webView;
  /**
   * Each view argument lands in the field at the same position, so the argument order must match
   * the field list. For example, the RatingBar passed second becomes ratingBar.
   */
  public AbstractProduktDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceView, RatingBar ratingBar, TextView ratingText, TextView titleView, TextView subtitleView,
      TextView descriptionView, Toolbar toolbar, MaterialButton actionButton, LinearLayout contentLayout,
      ProgressBar progressBar, FrameLayout imageContainer, CircleIndicator pageIndicator,
      LinearLayout footerLayout, ViewPager imagePager, TextView emailView, TextView addressView, TextView phoneView,
      TextView webView) {
    // View fields are assigned only after ViewDataBinding has been set up with the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.priceView = priceView;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.imageContainer = imageContainer;
    this.pageIndicator = pageIndicator;
    this.footerLayout = footerLayout;
    this.imagePager = imagePager;
    this.emailView = emailView;
    this.addressView = addressView;
    this.phoneView = phoneView;
    this.webView = webView;
  }
  /**
   * Both setters accept null, per their annotation.
   */
  public abstract void setProduct(@Nullable Offer product);
  /**
   * Storing an activity need not change any view; the subclass shown uses it only to route clicks.
   */
  public abstract void setActivity(@Nullable ProduktDetailActivity activity);
}
