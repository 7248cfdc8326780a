package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.ProductCardImplBinding;
import app.shop.Merchant2;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.partneri.PartnerDetailActivity;

/**
 * Partner list: one card per partner; a tap on a card opens the partner's detail.
 */
public class ProductActions extends RecyclerView.Adapter<ProductActions.CardHolder> {
    public final Activity activity;
    public List<Merchant2> items;

    public ProductActions(Activity activity, List<Merchant2> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<Merchant2> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.entry_partner, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.binding.product = items.get(position);
        holder.binding.productActions = this::onItemClick;
        holder.binding.markDirty();
        holder.binding.executePendingBindings();
    }

    public void onItemClick(View view, Merchant2 item) {
        if (item != null) {
            PartnerDetailActivity.start(activity, item.getId(), item.getNazov());
        }
    }

    public interface ProductClickHandler {
        void onItemClick(View view, Merchant2 item);
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ProductCardImplBinding binding;

        public CardHolder(ProductCardImplBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
