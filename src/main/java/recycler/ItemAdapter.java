/*
 * Supplies BaseListAdapter with a row layout and a bind step that gives each row binding its
 * merchant and the activity callbacks.
 */
package recycler;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import adapter.BaseListAdapter;
import app.base.MainActivityCallbacks;
import app.binding.ItemCardBinding;
import app.shop.Merchant;
import sk.belnovio.vipcard.R;

/**
 * Delivery sellers with their logo and open state; a tap hands the seller to the activity.
 */
public class ItemAdapter extends BaseListAdapter<Merchant> {
    public final MainActivityCallbacks handler;

    public ItemAdapter(MainActivityCallbacks handler, List<Merchant> items) {
        // A null list is passed on with a count of 0.
        super(items, items == null ? 0 : items.size());
        this.handler = handler;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_donaska_predajca_list;
    }

    /**
     * bind casts the binding, so the row layout must generate ItemCardBinding; any other binding
     * type throws ClassCastException.
     */
    @Override
    public void bind(ViewDataBinding binding, Merchant item) {
        ((ItemCardBinding) binding).setItem(item);
        ((ItemCardBinding) binding).setHandler(handler);
    }
}
