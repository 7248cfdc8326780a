/*
 * Callback taking the tapped view and the Offer shown in that row.
 */
package xa;

import android.view.View;

import app.shop.Offer;

/**
 * Receives a tap on a product row.
 */
public interface ItemClickListener {
    void onItemClick(View view, Offer item);
}
