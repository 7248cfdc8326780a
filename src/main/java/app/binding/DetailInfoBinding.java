package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.shop.PurchaseItem;

/**
 * Holds two containers and four labels for one PurchaseItem supplied through setInfo. Views are
 * stored in parameter order.
 */
public abstract class DetailInfoBinding extends ViewDataBinding {
  public final LinearLayout container1;
  public final TextView label1;
  public final LinearLayout container2;
  public final TextView label2;
  public final TextView label3;
  public final TextView label4;
  public PurchaseItem info;
  public DetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container1, TextView label1, LinearLayout container2, TextView label2, TextView label3,
      TextView label4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container1 = container1;
    this.label1 = label1;
    this.container2 = container2;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }
  public abstract void setInfo(@Nullable PurchaseItem info);
}
