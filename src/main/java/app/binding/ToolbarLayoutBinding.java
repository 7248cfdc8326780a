/*
 * Abstract binding for a toolbar layout that holds a coordinator root, a toolbar, back and menu
 * buttons and a container. Its static factories inflate that layout without a parent and return
 * the binding that the data binding library creates for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
    public final ImageButton backButton;

  @NonNull
    public final LinearLayout container;

  @NonNull
    public final CoordinatorLayout rootCoordinator;

  @NonNull
    public final Toolbar toolbar;

  @NonNull
    public final ImageButton menuButton;

  public ToolbarLayoutBinding(Object _bindingComponent, View root, int localFieldCount, CoordinatorLayout rootCoordinator, Toolbar toolbar,
      ImageButton backButton, LinearLayout container, ImageButton menuButton) {
    super(_bindingComponent, root, localFieldCount);
    this.rootCoordinator = rootCoordinator;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.container = container;
    this.menuButton = menuButton;
  }

  @NonNull()
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default DataBindingComponent, which is null unless one has been
    // set through DataBindingUtil.
    return ToolbarLayoutBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  @Deprecated
  public static ToolbarLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent together with false for attaching means the inflated root is not added to any
    // view group, so the caller must add the binding's root view itself.
    return ViewDataBinding.inflateInternal(inflater, 2131558432, null, false, component);
  }
}
