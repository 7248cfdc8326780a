/*
 * Abstract data-binding base holding six final view references for a list screen: app bar,
 * coordinator, toolbar, status text, recycler list and swipe-refresh layout. Its fields and
 * constructor match RefreshToolbarBinding one for one; the constructor stores what a subclass
 * passes and adds no variables, setters or binding logic.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarListBinding extends ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView statusText;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    public ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView statusText
        , androidx.recyclerview.widget.RecyclerView recycler
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }
}
