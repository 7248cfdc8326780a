/*
 * Keeps the views of a searchable list screen: app bar, toolbar, search box, a swipe-to-refresh
 * list and an empty-state text. Subclasses map the layout and pass each view to the constructor,
 * which stores them in final fields for screen code to read directly.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Search list screen with no bound variables. It only holds the views found when the layout is
 * mapped.
 */
public abstract class AbstractProductListBinding extends ViewDataBinding {
  @NonNull
    public final AppBarLayout appBar;

  @NonNull
    public final CoordinatorLayout coordinator;

  @NonNull
    public final RecyclerView recyclerView;

  /**
   * The binding attaches no text listener here, so screen code must read and watch the search text
   * itself.
   */
  @NonNull
    public final EditText searchInput;

  @NonNull
    public final SwipeRefreshLayout swipeRefresh;

  @NonNull
    public final TextView emptyView;

  @NonNull
    public final Toolbar toolbar;

  /**
   * Subclasses pass views by position, so any reordering here must be matched in every subclass
   * constructor.
   */
  public AbstractProductListBinding(Object _bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
      CoordinatorLayout coordinator, Toolbar toolbar, TextView emptyView, RecyclerView recyclerView, EditText searchInput,
      SwipeRefreshLayout swipeRefresh) {
    // ViewDataBinding is set up first; the view fields are assigned only after it returns.
    super(_bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.swipeRefresh = swipeRefresh;
  }
}
