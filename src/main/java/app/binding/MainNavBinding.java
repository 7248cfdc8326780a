/*
 * Abstract base binding that exposes a bottom navigation view and a FrameLayout container. Both
 * are set once in the constructor from the views the subclass maps out of its layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavBinding extends ViewDataBinding {
  @NonNull
    public final BottomNavigationView bottomNavigation;

  @NonNull
    public final FrameLayout container;

  public MainNavBinding(Object _bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, FrameLayout container) {
    super(_bindingComponent, root, localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.container = container;
  }
}
