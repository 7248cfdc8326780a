/*
 * Abstract base binding that stores a toolbar and four TextViews named title, subtitle, version
 * and label as public final fields fixed at construction. ProfileHeaderBinding fills them from its
 * mapped slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTextBinding extends ViewDataBinding {
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView versionView;
  public final Toolbar toolbar;
  public final TextView labelView;
  public ToolbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, TextView versionView, Toolbar toolbar, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.versionView = versionView;
    this.toolbar = toolbar;
    this.labelView = labelView;
  }
}
