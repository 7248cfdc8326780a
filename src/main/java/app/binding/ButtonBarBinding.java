package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.info.HelpFragment;

/**
 * Holds six buttons and a toolbar, plus a HelpFragment supplied through setMenu.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {
  public final MaterialButton button1;
  public final MaterialButton button2;
  public final MaterialButton button3;
  public final MaterialButton button4;
  public final MaterialButton button5;
  public final MaterialButton button6;
  public final Toolbar toolbar;
  public HelpFragment mMenu;
  /**
   * The toolbar comes first among the view arguments, before the six buttons, unlike the field
   * order.
   */
  public ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar1,
      MaterialButton mbutton1, MaterialButton mbutton2, MaterialButton mbutton3,
      MaterialButton mbutton4, MaterialButton mbutton5, MaterialButton mbutton6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar1;
    this.button1 = mbutton1;
    this.button2 = mbutton2;
    this.button3 = mbutton3;
    this.button4 = mbutton4;
    this.button5 = mbutton5;
    this.button6 = mbutton6;
  }
  public abstract void setMenu(@Nullable HelpFragment menu);
}
