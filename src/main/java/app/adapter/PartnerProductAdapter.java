/*
 * The partner's product list behaves exactly like OfferAdapter; only the constructor is passed
 * through.
 */
package app.adapter;

import android.app.Activity;

import java.util.List;

import adapter.OfferAdapter;
import app.shop.Offer;

/**
 * A partner's products: the offer list, showing the first count of them.
 */
public class PartnerProductAdapter extends OfferAdapter {
    public PartnerProductAdapter(Activity activity, List<Offer> items, int count) {
        super(activity, items, count);
    }
}
