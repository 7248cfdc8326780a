/*
 * Shows the lines of a purchase, reading the purchase's line list on every call instead of keeping
 * a copy. getItemViewType returns a layout id, which RecyclerView passes back to
 * onCreateViewHolder as the view type, so one inflation path serves both row kinds.
 * onBindViewHolder then tells the kinds apart by their binding class. A tap on a picture row goes
 * through clickHandler to onProductClick, which opens the product's detail screen.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailInfoBinding;
import app.binding.AbstractBasketItemBinding;
import app.shop.Purchase;
import app.shop.PurchaseItem;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

/**
 * The lines of a purchase, kept by reference so removals in the purchase show here. Food
 * purchases use the plain row; the others show the product's picture, and a tap opens it.
 */
public class BasketAdapter extends RecyclerView.Adapter<BaseListAdapter.BindingHolder> {
    public interface ProductClickHandler {
        void onProductClick(View view, PurchaseItem item);
    }

    public final Activity activity;
    /** The rows\' tap handler. */
    public final ProductClickHandler clickHandler = this::onProductClick;
    public final Purchase purchase;

    public BasketAdapter(Activity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public int getItemViewType(int position) {
        // The whole purchase decides the layout, so every row of one purchase looks the same.
        return purchase.isJedlo() ? R.layout.entry_donaska_nakupna_polozka : R.layout.entry_nakupna_polozka;
    }

    @Override
    public BaseListAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int layout) {
        // layout is the id that getItemViewType returned, inflated directly.
        return new BaseListAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BindingHolder holder, int position) {
        PurchaseItem item = purchase.getPolozkyNakupu().get(position);
        // Rows whose binding is an AbstractBasketItemBinding get the line and the tap handler.
        // Every other binding is cast to DetailInfoBinding and gets only the line, so those rows
        // have no tap.
        if (holder.binding instanceof AbstractBasketItemBinding) {
            ((AbstractBasketItemBinding) holder.binding).setItem(item);
            ((AbstractBasketItemBinding) holder.binding).setPresenter(clickHandler);
        } else {
            ((DetailInfoBinding) holder.binding).setInfo(item);
        }
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A missing purchase or line list gives zero rows, so getItemViewType and onBindViewHolder
        // are never reached with a null purchase.
        return purchase == null || purchase.getPolozkyNakupu() == null ? 0 : purchase.getPolozkyNakupu().size();
    }

    public void onProductClick(View view, PurchaseItem item) {
        // A line without a product id opens nothing.
        if (item.getIdProdukt() != null) {
            ProduktDetailActivity.start(activity, item.getIdProdukt(), item.getPredajcaNazov());
        }
    }
}
