/*
 * Seller detail screen for delivery. It loads the seller's products filtered by a saved postal
 * code and lists them, passing the pickup and delivery flags from the launching intent to the
 * adapter. loadSupplierDetail sets hasLoaded, shows progress and asks OfferViewModel for products.
 * The seller-offers LiveData then calls onProductsLoaded, which clears hasLoaded, hides progress
 * and fills or hides the list. offerViewModel is created in setupViewModels and used in
 * loadSupplierDetail, so setupViewModels must run first.
 */
package sk.belnovio.vipcard.ui.partneri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.ProductAdapter;
import app.result.ListResult;
import app.log.Logger;
import app.shop.Purchase;
import app.storage.Preferences;
import app.supplier.SupplierDetailActivity;
import app.viewmodel.OfferViewModel;

import java.util.List;

public class DonaskaPredajcaDetailActivity extends SupplierDetailActivity {

    public boolean delivery;

    public boolean personalPickup;

    public OfferViewModel offerViewModel;

    /**
     * Pickup and delivery are stored as Boolean extras. When read back, missing or null values
     * become true.
     */
    public static void start(Context context, Integer id, String name, Boolean pickup, Boolean delivery) {
        Intent intent = new Intent(context, DonaskaPredajcaDetailActivity.class);
        intent.putExtra("predajca_id", id);
        intent.putExtra("predajca_nazov", name);
        intent.putExtra("osobny_odber", pickup);
        intent.putExtra("donaska", delivery);
        context.startActivity(intent);
    }

    /**
     * The cart observer only logs the change.
     */
    public static void onCartUpdated(Purchase nakup) {
        Logger.debug("zmena kosika");
    }

    private void onProductsLoaded(ListResult result) {
        Lifecycle.State state = getLifecycle().getCurrentState();
        // A result dropped here leaves the progress indicator visible and hasLoaded set.
        if (!state.isAtLeast(Lifecycle.State.STARTED)) {
            // ignorujem akcie ked este nie je view vytvorene alebo aplikácia na pozadi
            return;
        }

        hasLoaded = false;
        binding.progress.setVisibility(View.GONE);

        if (result.getError() != null) {
            Toast.makeText(this, "Chyba pri načítaní produktov predajcu.", Toast.LENGTH_LONG).show();
            return;
        }

        List products = result.getItems();
        // The adapter gets both flags, so they must be read before the first result arrives.
        ProductAdapter adapter = new ProductAdapter(mainViewModel, products, personalPickup, delivery);
        binding.productList.setAdapter(adapter);

        if (products.size() < 1) { // ak je predajca bez produktov, zoznam sa schova
            binding.productList.setVisibility(View.GONE);
        } else {
            binding.productList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getBoolean returns the default true when the key is absent or holds null.
        personalPickup = bundle.getBoolean("osobny_odber", true);
        delivery = bundle.getBoolean("donaska", true);

        mainViewModel.getCart().observe(this, DonaskaPredajcaDetailActivity::onCartUpdated);

        offerViewModel = new ViewModelProvider(this).get(OfferViewModel.class);
        // Removing this owner's observers first keeps repeated setupViewModels calls from
        // registering a second onProductsLoaded observer.
        offerViewModel.getSellerOffers().removeObservers(this);
        offerViewModel.getSellerOffers().observe(this, this::onProductsLoaded);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ok = super.onCreateOptionsMenu(menu);
        setMenuItemVisible(menu, false);
        return ok;
    }

    @Override
    public boolean loadSupplierDetail() {
        boolean ok = super.loadSupplierDetail();
        if (!ok) {
            return false;
        }

        hasLoaded = true;
        binding.progress.setVisibility(View.VISIBLE);

        // nacita produkty predajcu podla PSC
        String psc = Preferences.getValue("sk.belnovio.vipcard.donaska_psc");
        // The postal code is read from Preferences on every load. supplierId comes from the base
        // class.
        offerViewModel.loadProducts(psc, supplierId);

        return true;
    }
}
