/*
 * Declares the search list screen's seven view references, each set once by the constructor. There
 * are no bound variables, so SearchListBinding only casts the inflated views into these fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractSearchListBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    /**
     * Separate from the list, so a subclass or screen can show a message when the list has nothing
     * to display.
     */
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final EditText searchEdit;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The argument order differs from the field order: emptyView comes before recyclerView, and
     * searchEdit before swipeRefresh. SearchListBinding casts its slots to match this order.
     */
    public AbstractSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
            CoordinatorLayout coordinator, Toolbar toolbar, TextView emptyView, RecyclerView recyclerView,
            EditText searchEdit, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.swipeRefresh = swipeRefresh;
    }
}
