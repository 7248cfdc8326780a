/*
 * Abstract binding for a list screen made of a CoordinatorLayout, an AppBarLayout, a toolbar, a
 * TextView named emptyView, a RecyclerView and a SwipeRefreshLayout. It declares no variables. Its
 * constructor forwards the binding component, root and local-field count to ViewDataBinding and
 * keeps the six view references for callers to use directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;
  public final TextView emptyView;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, Toolbar toolbar, TextView emptyView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
