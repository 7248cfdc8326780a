package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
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
public class PurchaseAdapter extends RecyclerView.Adapter<BaseListAdapter.BindingHolder> {
    public interface PaymentClickHandler {
        void onPaymentItemClick(View view, PurchaseRecord item);
    }

    public final Activity activity;
    /** The rows\' tap handler. */
    public final PaymentClickHandler clickHandler = this::onPaymentItemClick;
    public final List<PurchaseRecord> items;

    public PurchaseAdapter(Activity activity, List<PurchaseRecord> items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void addItems(List<PurchaseRecord> more) {
        if (more != null) {
            items.addAll(more);
        }
    }

    @Override
    public BaseListAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseListAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.entry_nakup, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BindingHolder holder, int position) {
        ((ItemTicketBinding) holder.binding).setItem(items.get(position));
        ((ItemTicketBinding) holder.binding).setPresenter(clickHandler);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onPaymentItemClick(View view, PurchaseRecord item) {
        if (item.isDonaska()) {
            DonaskaBasketActivity.startForPurchase(activity, item.getId());
        } else {
            BasketActivity.start(activity, item.getId(), item.getIdNakupStav());
        }
    }
}
