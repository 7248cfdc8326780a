/*
 * Lists one delivery seller's products, all of them from the start, in the entry_donaska_produkt
 * layout. Each row's binding gets its offer and this adapter as its click listener. A tap opens
 * the quantity dialog with the basket and the pickup and delivery flags given at construction.
 */
package app.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import adapter.BaseListAdapter;
import app.binding.AbstractProductBinding;
import app.shop.Offer;
import app.viewmodel.BasketViewModel;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import xa.ItemClickListener;

/**
 * A delivery seller's products; a tap asks for the quantity and puts the product into the basket,
 * with the seller's pickup and delivery options.
 */
public class ProductAdapter extends BaseListAdapter<Offer> implements ItemClickListener {
    public final BasketViewModel basket;
    public final boolean personalPickup;
    public final boolean delivery;

    public ProductAdapter(BasketViewModel basket, List<Offer> items, boolean personalPickup, boolean delivery) {
        super(items, items == null ? 0 : items.size());
        this.basket = basket;
        this.personalPickup = personalPickup;
        this.delivery = delivery;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_donaska_produkt;
    }

    @Override
    public void bind(ViewDataBinding binding, Offer offer) {
        ((AbstractProductBinding) binding).setProduct(offer);
        ((AbstractProductBinding) binding).setListener(this);
    }

    @Override
    public void onItemClick(View view, Offer offer) {
        // The flags are fixed for the adapter, so every product in this list is offered with the
        // same pickup and delivery options.
        VipcardApp.showQuantityDialog(view.getContext(), offer, basket, personalPickup, delivery, true);
    }
}
