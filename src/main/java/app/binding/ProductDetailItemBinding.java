/*
 * Binds an Offer to a product item card and routes taps on its layout to a NewsActions handler.
 * setNewsItem and setActions, also reached through setVariable ids 12 and 3, store the value, set
 * a dirty bit and request a rebind. executeBindings later pushes the item's getNazov,
 * getCenaZlava, getCesta and getBezplatny values into the views. The bits are 0x1 for actions, 0x2
 * for the item and 0x4 for a full invalidate. One ClickDispatcher with source id 1 calls back into
 * onClick, which reads the current item and actions at tap time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import adapter.NewsActions;
import adapters.BindingAdapters;
import db.ClickDispatcher;
import app.shop.Offer;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

public class ProductDetailItemBinding extends NewsItemBinding implements ClickDispatcher.ClickHandler {
  // Maps view ids to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362275, 4);
    sViewsWithIds.put(2131362284, 5);
  }
  /**
   * Created once in the constructor before invalidateAll, so the same listener exists for the
   * first scheduled binding pass and is reused afterwards.
   */
  public final View.OnClickListener itemClickListener;
  public long mDirtyFlags = -1;

  public ProductDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  public ProductDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (NetworkImageView) bindings[1]
        , (CardView) bindings[4]
        , (LinearLayout) bindings[0]
        , (ImageView) bindings[5]
        );
    this.priceView.setTag(null);
    this.nameView.setTag(null);
    this.imageView.setTag(null);
    this.layout.setTag(null);
    setRootTag(root);
    itemClickListener = new ClickDispatcher(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id leaves the binding unchanged and returns false, so the caller can tell the
    // variable was not accepted.
    if (3 == variableId) {
      setActions((NewsActions) variable);
    }
    else if (12 == variableId) {
      setNewsItem((Offer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }


  @Override
  public void setNewsItem(@Nullable Offer newsItem) {
    this.mNewsItem = newsItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Observers of property 12 learn of the new item at once. requestRebind only schedules
    // executeBindings, so the views change later.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setActions(@Nullable NewsActions actions) {
    this.mActions = actions;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {
    Offer newsItem = mNewsItem;
    NewsActions actions = mActions;
    if (actions != null) {
      actions.onItemClick(view, newsItem);
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String newsItemNazov = null;
    Offer newsItem = mNewsItem;
    java.lang.Boolean newsItemBezplatnyBoxed = null;
    java.lang.String newsItemCesta = null;
    boolean newsItemBezplatny = false;
    java.lang.Double newsItemCenaZlava = null;
    double newsItemCenaZlavaUnboxed = 0;
    int priceVisibility = 0;
    // Mask 0x6 matches the item bit 0x2 or the invalidate bit 0x4. For example, after setActions
    // alone the flags are 0x1, and 0x1 & 0x6 is 0, so the views keep their current content.
    if ((dirtyFlags & 0x6L) != 0) {
        if (newsItem != null) {
          newsItemCenaZlava = newsItem.getCenaZlava();
          newsItemBezplatnyBoxed = newsItem.getBezplatny();
          newsItemCesta = newsItem.getCesta();
          newsItemNazov = newsItem.getNazov();
        }
        // safeUnbox turns a null Boolean into false and a null Double into 0. A missing item
        // therefore shows the price as visible, with a value of 0.
        newsItemBezplatny = ViewDataBinding.safeUnbox(newsItemBezplatnyBoxed);
        newsItemCenaZlavaUnboxed = ViewDataBinding.safeUnbox(newsItemCenaZlava);
      if((dirtyFlags & 0x6L) != 0) {
        if(newsItemBezplatny) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
    // Free items hide their price.
    priceVisibility = ((newsItemBezplatny) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.priceView.setVisibility(priceVisibility);
      ProduktDetailActivity.setPrice(this.priceView, newsItemCenaZlavaUnboxed);
        BindingAdapters.setText(this.nameView, newsItemNazov);
        VipcardApp.loadImage(this.imageView, newsItemCesta);
    }
    // The click listener is only wired on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
        this.layout.setOnClickListener(itemClickListener);
    }
  }
}
