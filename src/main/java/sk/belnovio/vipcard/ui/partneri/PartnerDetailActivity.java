/*
 * Partner detail screen that lists one seller's products through MerchantSearchViewModel.
 * loadSupplierDetail first lets the base class load the seller. With a positive supplierId it
 * shows progress and starts the search, and the search-result LiveData then delivers to
 * onProductsLoaded, which hides progress and fills or hides the list. A non-positive id logs an
 * error, shows a snackbar and returns false. setupViewModels creates the view model that
 * loadSupplierDetail uses, so it must run first.
 */
package sk.belnovio.vipcard.ui.partneri;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.PartnerProductAdapter;
import app.result.ListResult;
import app.log.Logger;
import app.supplier.SupplierDetailActivity;
import app.viewmodel.MerchantSearchViewModel;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class PartnerDetailActivity extends SupplierDetailActivity {

    public MerchantSearchViewModel searchViewModel;

    /**
     * Only the seller id and name are passed. This screen has no pickup or delivery flags.
     */
    public static void start(Context context, Integer id, String name) {
        Intent intent = new Intent(context, PartnerDetailActivity.class);
        intent.putExtra("predajca_id", id);
        intent.putExtra("predajca_nazov", name);
        context.startActivity(intent);
    }

    private void onProductsLoaded(ListResult res) {
        Lifecycle.State state = getLifecycle().getCurrentState();
        // A result dropped here leaves the progress indicator visible.
        if (!state.isAtLeast(Lifecycle.State.STARTED)) {
            // ignorujem akcie ked este nie je view vytvorene alebo aplikácia na pozadi
            return;
        }

        binding.progress.setVisibility(View.GONE);

        if (res.getError() != null) {
            Toast.makeText(this, "Chyba pri načítaní produktov predajcu.", Toast.LENGTH_LONG).show();
            return;
        }

        List products = res.getItems();
        // A null item list is treated as empty, so the adapter gets a count of 0.
        PartnerProductAdapter adapter = new PartnerProductAdapter(this, products, products == null ? 0 : products.size());
        binding.productList.setAdapter(adapter);

        // Example: a result with 0 items hides the list, and one with 3 items shows it.
        if (products == null || products.size() < 1) { // ak je predajca bez produktov, zoznam sa schova
            binding.productList.setVisibility(View.GONE);
        } else {
            binding.productList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        searchViewModel = new ViewModelProvider(this).get(MerchantSearchViewModel.class);
        // Clears this owner's earlier observers so a repeated setup does not deliver each result
        // twice.
        searchViewModel.getSearchResult().removeObservers(this);
        searchViewModel.getSearchResult().observe(this, this::onProductsLoaded);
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

        // ID predajcu musi byt nastavene
        if (supplierId > 0) {
            binding.progress.setVisibility(View.VISIBLE);
            searchViewModel.search(supplierId, null);
            return true;
        } else {
            String text = "Nepodarilo sa načítať produkty predajcu.";
            Logger.error(text);
            Snackbar.make(binding.getRoot(), text, Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

}
