/*
 * Declares the filter screen's six view references, each set once by the constructor. There are no
 * bound variables, so FilterBinding only casts the inflated views into these fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;

public abstract class AbstractFilterBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ChipGroup chipGroup;
    public final Toolbar toolbar;
    public final FragmentContainerView fragmentContainer;

    /**
     * Toolbar comes before chipGroup here although the fields are declared the other way round.
     * FilterBinding therefore passes slot 5 as the toolbar and slot 4 as the chip group.
     */
    public AbstractFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, Toolbar toolbar,
            ChipGroup chipGroup, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.chipGroup = chipGroup;
        this.fragmentContainer = fragmentContainer;
    }
}
