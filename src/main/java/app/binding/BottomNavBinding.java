/*
 * Abstract data-binding holder for a layout that pairs a bottom navigation bar with a frame for
 * content. A subclass inflates the layout and passes both views to the constructor, which keeps
 * them in final fields that never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNav;
    public final FrameLayout fragmentContainer;
    public BottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationView bottomNav
        , FrameLayout fragmentContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
    }
}
