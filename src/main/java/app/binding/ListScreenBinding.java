/*
 * Abstract binding for a screen built on a coordinator root, with a text view and two recycler
 * lists; the constructor just stores the views a subclass hands it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final CoordinatorLayout root;
    public final TextView emptyView;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    /**
     * primaryList and secondaryList share a type, so only the argument order decides which list
     * each field holds.
     */
    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout root
        , TextView emptyView
        , RecyclerView primaryList
        , RecyclerView secondaryList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.emptyView = emptyView;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }
}
