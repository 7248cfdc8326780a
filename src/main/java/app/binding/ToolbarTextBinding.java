package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a toolbar and four text views and binds no data. Views are stored in parameter order.
 */
public abstract class ToolbarTextBinding extends ViewDataBinding {
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView priceView;
  public final Toolbar toolbar;
  public final TextView labelView;
  public ToolbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1, TextView text2, TextView text3, Toolbar toolbar1, TextView text4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = text1;
    this.subtitleView = text2;
    this.priceView = text3;
    this.toolbar = toolbar1;
    this.labelView = text4;
  }
}
