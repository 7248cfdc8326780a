/*
 * Binds a scrolling screen of six material buttons plus a toolbar and forwards every button tap to
 * a HelpFragment. The constructor builds six ClickDispatcher listeners with ids 1 to 6, and the
 * first executeBindings, triggered by invalidateAll's 0x2 bit, attaches them to the buttons.
 * setMenu only stores the fragment; because onClick reads mMenu at tap time, a later setMenu takes
 * effect without reattaching listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import db.ClickDispatcher;
import sk.belnovio.vipcard.R;
import ui.info.HelpFragment;

public class ToolbarButtonsBinding extends ButtonBarBinding implements ClickDispatcher.ClickHandler {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar is the only view found by id and takes slot 7 of eight; slot 0 is the root
        // scroll view and slots 1 to 6 are the tagged buttons.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    public final ScrollView scrollView;
    // OnClickListener
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;

    public ToolbarButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public ToolbarButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        // The root scroll view is stored here rather than passed to the base constructor.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback6 = new ClickDispatcher(this, 6);
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback5 = new ClickDispatcher(this, 5);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        // Overwrites the all-ones start value with 0x2, the only bit executeBindings checks.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMenu(HelpFragment menu) {
        this.mMenu = menu;
        synchronized(this) {
            // Bit 0x1 is tested by no branch of executeBindings, so this rebind changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Buttons and dispatcher ids do not match one to one: button1 gets id 6 and button5
            // gets id 1, for example. onClick handles ids 1 to 6 alike, so the id has no effect;
            // the tapped view passed along is what tells the buttons apart.
            this.button1.setOnClickListener(this.mCallback6);
            this.button2.setOnClickListener(this.mCallback2);
            this.button3.setOnClickListener(this.mCallback4);
            this.button4.setOnClickListener(this.mCallback5);
            this.button5.setOnClickListener(this.mCallback1);
            this.button6.setOnClickListener(this.mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                HelpFragment menu = mMenu;
                // With no menu set the tap is dropped; ids outside 1 to 6 fall to the default
                // branch and are ignored.
                if (menu != null) {
                    menu.onItemClick(view);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): null
    flag mapping end*/
}
