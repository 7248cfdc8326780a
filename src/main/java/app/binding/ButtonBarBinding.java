/*
 * Abstract binding for a layout with a toolbar and six MaterialButton views, plus a HelpFragment
 * variable held in mMenu. The constructor passes the binding component, root and local-field count
 * to ViewDataBinding and then keeps the seven view references. A concrete subclass must implement
 * setMenu.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.info.HelpFragment;

public abstract class ButtonBarBinding extends ViewDataBinding {
  public final MaterialButton button1;
  public final MaterialButton button2;
  public final MaterialButton button3;
  public final MaterialButton button4;
  public final MaterialButton button5;
  public final MaterialButton button6;
  public final Toolbar toolbar;
  /**
   * The constructor does not set this, so it is null until something assigns it.
   */
  public HelpFragment mMenu;
  public ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar,
      MaterialButton button1, MaterialButton button2, MaterialButton button3,
      MaterialButton button4, MaterialButton button5, MaterialButton button6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
  }
  public abstract void setMenu(@Nullable HelpFragment menu);
}
