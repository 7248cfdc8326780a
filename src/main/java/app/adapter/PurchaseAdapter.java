/*
 * Lists the customer's purchases, all of them from the start, in the entry_nakup layout. Each
 * row's binding gets its record and the shared clickHandler. A tap reaches onPurchaseClick, which
 * picks the basket screen by the purchase's kind.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import adapter.BaseListAdapter;
import app.binding.ItemTicketBinding;
import app.shop.PurchaseRecord;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.ucet.BasketActivity;
import sk.belnovio.vipcard.ui.ucet.DonaskaBasketActivity;

/**
 * The customer's purchases; a tap opens the purchase in its basket screen.
 */
public class PurchaseAdapter extends BaseListAdapter<PurchaseRecord> {
    public interface PurchaseClickHandler {
        void onPurchaseClick(View view, PurchaseRecord item);
    }

    public final Activity activity;
    /** The rows' tap handler. */
    public final PurchaseClickHandler clickHandler = this::onPurchaseClick;

    public PurchaseAdapter(Activity activity, List<PurchaseRecord> items) {
        super(items, items == null ? 0 : items.size());
        this.activity = activity;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_nakup;
    }

    @Override
    public void bind(ViewDataBinding binding, PurchaseRecord item) {
        ((ItemTicketBinding) binding).setItem(item);
        ((ItemTicketBinding) binding).setPresenter(clickHandler);
    }

    public void onPurchaseClick(View view, PurchaseRecord item) {
        // Delivery purchases open by id alone; the others also pass their state id to
        // BasketActivity.
        if (item.isDonaska()) {
            DonaskaBasketActivity.startForPurchase(activity, item.getId());
        } else {
            BasketActivity.start(activity, item.getId(), item.getIdNakupStav());
        }
    }
}
