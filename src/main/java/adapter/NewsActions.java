/*
 * Tap callback that offer rows call with the tapped view and its offer.
 */
package adapter;

import android.view.View;

import app.shop.Offer;

/**
 * Receives a tap on an offer row.
 */
public interface NewsActions {
    void onItemClick(View view, Offer item);
}
