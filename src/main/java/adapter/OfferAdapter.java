/*
 * Lists offers in the entry_produkt layout and shows the first count of them. Each row's binding
 * gets its offer and this adapter as its NewsActions, so a tap comes back to onItemClick.
 * onItemClick opens the offer's detail screen.
 */
package adapter;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.binding.NewsItemBinding;
import app.shop.Offer;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;

/**
 * Offers with their picture and price; a tap opens the offer's detail.
 */
public class OfferAdapter extends BaseListAdapter<Offer> implements NewsActions {
    public final Activity activity;

    public OfferAdapter(Activity activity, List<Offer> items, int count) {
        super(items, count);
        this.activity = activity;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_produkt;
    }

    @Override
    public void bind(ViewDataBinding binding, Offer offer) {
        ((NewsItemBinding) binding).setNewsItem(offer);
        ((NewsItemBinding) binding).setActions(this);
    }

    @Override
    public void onItemClick(View view, Offer offer) {
        // Passes the whole offer to the detail screen, not just an id.
        ProduktDetailActivity.startWithProduct(activity, offer);
    }
}
