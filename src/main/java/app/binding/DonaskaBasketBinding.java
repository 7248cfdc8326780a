/*
 * Drives the delivery basket screen from a Purchase. Setters store the order or the activity, set
 * a dirty bit and request a rebind. executeBindings takes and clears the flags under the lock and
 * reads the order's food, read-only and pickup flags. It adds derived bits to its local copy,
 * which decide whether the delivery and pickup-choice flags are read. It then sets the pay and
 * clear buttons' visibility, the pickup switch's visibility, enabled and checked state, the map
 * button and the status text. The four dispatchers are created before markDirtyAll, so the first
 * pass has listeners to attach.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.shop.Purchase;
import bindingadapters.ButtonBindingAdapter;
import db.ClickDispatcher;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import sk.belnovio.vipcard.ui.ucet.DonaskaBasketActivity;

/**
 * Binds the basket screen to a Purchase and a DonaskaBasketActivity. The four ClickDispatcher
 * callbacks send taps to onClick with source ids 1 to 4.
 */
public class DonaskaBasketBinding extends AbstractDonaskaBasketBinding implements ClickDispatcher.ClickHandler {
  /**
   * Maps each key to a slot in the bindings array. Slots 6 to 12 come from this table. Slots 0 to
   * 5 are found by their binding tags.
   */
  @Nullable
    public static final SparseIntArray sViewsWithIds;

  /**
   * Attached to checkOsobnyOdber with source id 1; created once in the constructor.
   */
  @Nullable
    public final View.OnClickListener pickupCallback;

  /**
   * Attached to buttonPay with source id 2.
   */
  @Nullable
    public final View.OnClickListener payCallback;

  /**
   * Attached to clearBasketButton with source id 3.
   */
  @Nullable
    public final View.OnClickListener clearBasketCallback;

  /**
   * Attached to mapButton with source id 4.
   */
  @Nullable
    public final View.OnClickListener mapCallback;

  /**
   * Starts with every bit set. The constructor's markDirtyAll then narrows it to bit 4, the
   * full-rebind bit.
   */
  public long mDirtyFlags = -1L;

  static  {
    // Filled once when the class loads, before any constructor can call mapBindings with it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362150, 6);
    sViewsWithIds.put(2131362134, 7);
    sViewsWithIds.put(2131362058, 8);
    sViewsWithIds.put(2131361913, 9);
    sViewsWithIds.put(2131362478, 10);
    sViewsWithIds.put(2131361793, 11);
    sViewsWithIds.put(2131361898, 12);
  }

  public DonaskaBasketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the size of the bindings array. It must cover the highest slot used below, which is
    // 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  /**
   * Can also be called directly with a prepared array, as long as it has 13 slots holding the view
   * types cast below.
   */
  public DonaskaBasketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order decides which view lands in which base field. Changing an index here without
    // matching the table above moves a view to the wrong field.
    super(bindingComponent, root, 0, (AppBarLayout)bindings[11], (CoordinatorLayout)bindings[0], (Toolbar)bindings[12], (RecyclerView)bindings[9], (Button)bindings[5], (MaterialButton)bindings[2], (MaterialButton)bindings[3], (TextView)bindings[8], (ProgressBar)bindings[7], (FrameLayout)bindings[6], (SwitchMaterial)bindings[1], (TextView)bindings[4], (WebView)bindings[10]);
    // Only the six tagged views lose their tags here. setRootTag then links the root back to this
    // binding.
    this.coordinator.setTag(null);
    this.mapButton.setTag(null);
    this.buttonPay.setTag(null);
    this.clearBasketButton.setTag(null);
    this.checkOsobnyOdber.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    // The second argument is the source id that onClick switches on. It must match a case label
    // there.
    this.mapCallback = new ClickDispatcher(this, 4);
    this.payCallback = new ClickDispatcher(this, 2);
    this.clearBasketCallback = new ClickDispatcher(this, 3);
    this.pickupCallback = new ClickDispatcher(this, 1);
    // Forces the first pass to attach listeners and bind the order, even if no setter is ever
    // called.
    markDirtyAll();
  }

  @Override()
  public boolean hasPendingBindings() {
    // Setters write the flags and executeBindings clears them, so every access takes this lock.
    synchronized(this) {
      return (this.mDirtyFlags != 0);
    }
  }

  public void markDirtyAll() {
    synchronized(this) {
      // Bit 4 alone means rebind everything. Every bound block below tests a mask that contains 4.
      this.mDirtyFlags = 4;
    }
    // requestRebind schedules a pass instead of binding at once, so several setter calls in a row
    // fold into one executeBindings.
    requestRebind();
  }

  @Override()
  public void executeBindings() {
    // Derived bits are added only to this local copy and never reach mDirtyFlags.
    long dirtyFlags = 0;
    // Flags are copied and cleared together under the lock. A setter that runs during this pass
    // marks a new bit and schedules another pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null order every read keeps its default. The pickup switch is GONE, disabled and
    // unchecked, and the pay and clear buttons stay VISIBLE.
    Boolean orderPovolenyOsobnyOdber = null;
    Boolean orderPovolenaDonaska = null;
    boolean orderJedlo = false;
    boolean orderReadonly = false;
    boolean orderJedloOsobnyOdber = false;
    boolean orderPovolenaDonaskaUnboxed = false;
    boolean orderPovolenyOsobnyOdberUnboxed = false;
    boolean pickupSwitchEnabled = false;
    boolean pickupSwitchChecked = false;
    // Both start at 0, which equals View.VISIBLE, and are recomputed below whenever mask 6 is set.
    int pickupSwitchVisibility = 0;
    int payButtonsVisibility = 0;
    // The order is read once, so every step of this pass uses the same object even if setPurchase
    // runs meanwhile.
    Purchase order = mOrder;

    // bit 2: order changed, bit 4: full rebind
    if ((dirtyFlags & 6) != 0) {
      // A null order leaves the food and read-only flags false and the pickup flag null.
      if (order != null) {
        // read order.jedlo
        orderJedlo = order.isJedlo();
        // read order.readonly
        orderReadonly = order.isReadonly();
        // read order.povolenyOsobnyOdber
        orderPovolenyOsobnyOdber = order.isPovolenyOsobnyOdber();
      }
      if ((dirtyFlags & 6) != 0) {
        if (orderJedlo) {
          dirtyFlags |= 64;
        } 
        else {
          dirtyFlags |= 32;
        }
      }
      if ((dirtyFlags & 6) != 0) {
        if (orderReadonly) {
          dirtyFlags |= 16;
        } 
        else {
          dirtyFlags |= 8;
        }
      }
      // read orderJedlo ? View.VISIBLE : View.GONE
      pickupSwitchVisibility = ((orderJedlo) ? (View.VISIBLE) : (View.GONE));
      // read orderReadonly ? View.GONE : View.VISIBLE
      payButtonsVisibility = ((orderReadonly) ? (View.GONE) : (View.VISIBLE));
      // safeUnbox turns a null Boolean into false, so a missing pickup flag counts as not allowed.
      orderPovolenyOsobnyOdberUnboxed = ViewDataBinding.safeUnbox(orderPovolenyOsobnyOdber);
      // Bits 256 and 1024 are set only when pickup is allowed, and they gate the two reads below.
      if ((dirtyFlags & 6) != 0) {
        if (orderPovolenyOsobnyOdberUnboxed) {
          dirtyFlags |= 256;
          dirtyFlags |= 1024;
        } 
        else {
          dirtyFlags |= 128;
          dirtyFlags |= 512;
        }
      }
    }
    // delivery and pickup flags are read only while personal pickup is allowed
    if ((dirtyFlags & 1024) != 0) {
      if (order != null) {
        // read order.jedloOsobnyOdber
        orderJedloOsobnyOdber = order.isJedloOsobnyOdber();
      }
    }
    if ((dirtyFlags & 256) != 0) {
      if (order != null) {
        // read order.povolenaDonaska
        orderPovolenaDonaska = order.isPovolenaDonaska();
      }
      // A null delivery flag also unboxes to false, which leaves the switch disabled.
      orderPovolenaDonaskaUnboxed = ViewDataBinding.safeUnbox(orderPovolenaDonaska);
    }
    if ((dirtyFlags & 6) != 0) {
      // Example: pickup and delivery both allowed gives an enabled switch. Pickup not allowed
      // gives false for both values, whatever the other flags say.
      pickupSwitchEnabled = orderPovolenyOsobnyOdberUnboxed && orderPovolenaDonaskaUnboxed;
      pickupSwitchChecked = orderPovolenyOsobnyOdberUnboxed && orderJedloOsobnyOdber;
    }
    // Listeners are attached only on a full rebind. They read mDonaskaActivity at click time, so a
    // new activity needs no re-attach.
    if ((dirtyFlags & 4) != 0) {
      this.mapButton.setOnClickListener(mapCallback);
      this.buttonPay.setOnClickListener(payCallback);
      this.clearBasketButton.setOnClickListener(clearBasketCallback);
      this.checkOsobnyOdber.setOnClickListener(pickupCallback);
    }
    // Mask 6 rewrites the order's views on an order change or a full rebind, including when the
    // order is now null.
    if ((dirtyFlags & 6) != 0) {
      // Both VipcardApp helpers are given the order as it is, which may be null.
      VipcardApp.updateMapButton(this.mapButton, order);
      this.buttonPay.setVisibility(payButtonsVisibility);
      this.clearBasketButton.setVisibility(payButtonsVisibility);
      this.checkOsobnyOdber.setEnabled(pickupSwitchEnabled);
      this.checkOsobnyOdber.setVisibility(pickupSwitchVisibility);
      ButtonBindingAdapter.setButtonEnabled(this.checkOsobnyOdber, pickupSwitchChecked);
      VipcardApp.showPurchaseStatus(this.statusText, order);
    }
  }

  @Override()
  public final void onClick(int sourceId, View view) {
    // Source ids: 1 pickup switch, 2 pay, 3 clear basket, 4 map. A null activity drops the tap.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        DonaskaBasketActivity donaskaActivity = mDonaskaActivity;
        if (donaskaActivity != null) {
          donaskaActivity.actionDonaskaOsobnyOdber(view);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        BasketActivity donaskaActivity = mDonaskaActivity;
        if (donaskaActivity != null) {
          donaskaActivity.actionZaplatit(view);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        BasketActivity donaskaActivity = mDonaskaActivity;
        if (donaskaActivity != null) {
          donaskaActivity.actionZmazatKosik(view);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        DonaskaBasketActivity donaskaActivity = mDonaskaActivity;
        if (donaskaActivity != null) {
          donaskaActivity.actionZobrazitMapu(view);
        }
        break;
      }
    }
  }

  @Override()
  public void setPurchase(@Nullable Purchase order) {
    // The field is written before the dirty bit is set, so the pass that requestRebind schedules
    // sees the new order.
    this.mOrder = order;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    // Tells registered property-change callbacks that the order changed; the rebind request
    // follows.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override()
  public void setActivity(@Nullable DonaskaBasketActivity donaskaActivity) {
    // Bit 1 is never tested in executeBindings. The activity is read only when a click arrives.
    this.mDonaskaActivity = donaskaActivity;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
}
