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
  public Offer product;
  public ProduktDetailActivity activity;
  public final TextView priceView;
  public final RatingBar ratingBar;
  public final TextView pathView;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView descriptionView;
  public final Toolbar toolbar;
  public final MaterialButton actionButton;
  public final LinearLayout contentLayout;
  public final ProgressBar progressBar;
  public final FrameLayout imageContainer;
  public final CircleIndicator pageIndicator;
  public final LinearLayout footerLayout;
  public final ViewPager imagePager;
  public final TextView labelView1;
  public final TextView labelView2;
  public final TextView labelView3;
  public final TextView labelView4;
  /**
   * Each view argument lands in the field at the same position, so the argument order must match
   * the field list. For example, the RatingBar passed second becomes ratingBar.
   */
  public AbstractProduktDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1, RatingBar button1, TextView text2, TextView text3, TextView text4,
      TextView text5, Toolbar toolbar1, MaterialButton button2, LinearLayout layout,
      ProgressBar progressBar1, FrameLayout frame1, CircleIndicator indicator,
      LinearLayout layout2, ViewPager pager, TextView text6, TextView text7, TextView text8,
      TextView text9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceView = text1;
    this.ratingBar = button1;
    this.pathView = text2;
    this.titleView = text3;
    this.subtitleView = text4;
    this.descriptionView = text5;
    this.toolbar = toolbar1;
    this.actionButton = button2;
    this.contentLayout = layout;
    this.progressBar = progressBar1;
    this.imageContainer = frame1;
    this.pageIndicator = indicator;
    this.footerLayout = layout2;
    this.imagePager = pager;
    this.labelView1 = text6;
    this.labelView2 = text7;
    this.labelView3 = text8;
    this.labelView4 = text9;
  }
  /**
   * Both setters accept null, per their annotation.
   */
  public abstract void setProduct(@Nullable Offer product);
  public abstract void setActivity(@Nullable ProduktDetailActivity activity);
}
