/*
 * Shows delivery offers in one card layout, all of them from the start, since count is the list's
 * size. bind gives each card its offer, a picture URL and this adapter as its click listener. A
 * tap passes the offer on to the activity callbacks' onOfferSelected.
 */
package adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.base.MainActivityCallbacks;
import app.binding.AbstractProductCardBinding;
import app.shop.Offer;
import app.viewmodel.BasketViewModel;
import sk.belnovio.vipcard.R;
import xa.ItemClickListener;

/**
 * Delivery offers found across sellers, each with its seller's logo; a tap hands the offer to the
 * activity, which checks the seller and puts it into the basket.
 */
public class DeliveryAdapter extends BaseListAdapter<Offer> implements ItemClickListener {
    public final BasketViewModel basket;
    public final MainActivityCallbacks listener;

    public DeliveryAdapter(BasketViewModel basket, List<Offer> items, MainActivityCallbacks listener) {
        super(items, items == null ? 0 : items.size());
        this.basket = basket;
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_donaska_produkt_logo;
    }

    @Override
    public void bind(ViewDataBinding binding, Offer offer) {
        AbstractProductCardBinding row = (AbstractProductCardBinding) binding;
        row.setProduct(offer);
        // Uses the seller's logo when the offer has a seller, otherwise the offer's own cesta
        // path.
        row.setImageUrl(offer.getPredajca() != null ? offer.getPredajca().getLogo() : offer.getCesta());
        row.setListener(this);
    }

    @Override
    public void onItemClick(View view, Offer offer) {
        // The adapter does nothing with the offer itself; the activity callbacks decide what
        // follows.
        listener.onOfferSelected(offer);
    }
}
