/*
 * The stored basket, reached through the inherited basket field, is what the screen shows.
 * showBasket reads it, binds it and builds a fresh adapter, and every action writes it back
 * through saveBasket. OrderViewModel results arrive through three LiveData observed in
 * setupViewModels: a loaded purchase is stored and shown, while a saved or updated order empties
 * the basket and closes the screen. finishWithResult is the common exit and always clears the
 * stored basket first.
 */
package sk.belnovio.vipcard.ui.ucet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.BasketAdapter;
import app.base.FcmActivity;
import app.binding.AbstractBasketBinding;
import app.result.AsyncResult;
import app.shop.Customer;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;
import app.shop.PurchaseItem;
import app.shop.PurchaseRecord;
import app.viewmodel.OrderViewModel;
import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

/**
 * The basket: its lines (swiped left to remove), emptying it, sending it as an order, and a saved
 * purchase opened by its id ("nakup_id"), shown read-only, whose reservation can be cancelled.
 */
public class BasketActivity extends FcmActivity {
    public AbstractBasketBinding binding;
    /**
     * Replaced by each showBasket, so the swipe callback notifies the adapter of the purchase
     * currently shown.
     */
    public BasketAdapter adapter;
    /** Loads a saved purchase by id, and saves or changes orders. */
    public OrderViewModel purchaseViewModel;
    /**
     * Created on the first attach and reused, so repeated showBasket calls do not stack swipe
     * callbacks.
     */
    public ItemTouchHelper swipeHelper;

    public static void start(Activity activity, Integer orderId, Integer stateId) {
        Intent intent = new Intent(activity, BasketActivity.class);
        // orderId is unboxed into the extra, so it must be non-null.
        intent.putExtra("nakup_id", orderId.intValue());
        // Request code 9998 is what the caller's onActivityResult sees; here RESULT_OK is set only
        // in finishWithResult(true, ...).
        activity.startActivityForResult(intent, 9998);
    }

    /** "2 x 1,50 €" for a line; empty for none. */
    public static void setPriceText(TextView view, PurchaseItem item) {
        if (item == null || item.getPocet() == null) {
            view.setText("");
            return;
        }
        NumberFormat quantity = NumberFormat.getNumberInstance(VipcardApp.getLocale());
        // A null unit price is formatted as 0, so a quantity of 2 still shows as 2 x followed by
        // the zero amount in the app's currency format.
        String price = NumberFormat.getCurrencyInstance(VipcardApp.getLocale()).format(item.getCenaMj() == null ? 0 : item.getCenaMj());
        view.setText(quantity.format(item.getPocet()) + " x " + price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run before the toolbar is read, since getToolbar goes through binding.
        setupViews();
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isActive);
        }
        // loadFromIntent uses purchaseViewModel, which setupViewModels assigns, so that must have
        // happened by this point.
        loadFromIntent();
    }

    public void setupViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_basket);
        binding.setBasketActivity(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        purchaseViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // Observers are removed before being added, so a repeated setupViewModels call leaves one
        // observer per LiveData. Purchase and update results both go to onOrderSaved.
        purchaseViewModel.getPurchaseRecordResult().removeObservers(this);
        purchaseViewModel.getPurchaseRecordResult().observe(this, this::onPurchaseLoaded);
        purchaseViewModel.getPurchaseResult().removeObservers(this);
        purchaseViewModel.getPurchaseResult().observe(this, this::onOrderSaved);
        purchaseViewModel.getUpdateResult().removeObservers(this);
        purchaseViewModel.getUpdateResult().observe(this, this::onOrderSaved);
    }

    /** A saved purchase is loaded by its id; otherwise the basket is shown, or the screen closes without one. */
    public void loadFromIntent() {
        // The extra is set by start or showDeliveryOptions and removed by onCloneClicked. A saved
        // purchase is loaded asynchronously, and the progress bar stays visible until
        // onPurchaseLoaded.
        if (getIntent().hasExtra("nakup_id")) {
            binding.progressBar.setVisibility(View.VISIBLE);
            purchaseViewModel.loadPurchase(getIntent().getIntExtra("nakup_id", 0));
        } else if (basket.getBasket() == null) {
            finish();
        } else {
            showBasket();
        }
    }

    private void onPurchaseLoaded(AsyncResult<PurchaseRecord> result) {
        binding.progressBar.setVisibility(View.GONE);
        // On error the progress bar is hidden and the screen stays open with no basket bound.
        if (result.getError() != null) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The loaded purchase overwrites the stored basket, because showBasket reads only from the
        // store.
        basket.saveBasket(new Purchase(result.getValue(), true));
        showBasket();
    }

    /** A sent order or a cancelled reservation closes the screen with RESULT_OK. */
    private void onOrderSaved(AsyncResult<Order> result) {
        binding.progressBar.setVisibility(View.GONE);
        // A failure only shows a toast; the basket and the screen are kept.
        if (result.getError() != null) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        } else {
            finishWithResult(true, null);
        }
    }

    public void showBasket() {
        Purchase purchase = basket.getBasket();
        invalidateOptionsMenu();
        binding.setBasket(purchase);
        adapter = new BasketAdapter(this, purchase);
        binding.recyclerView.setAdapter(adapter);
        updateTitle();
        // purchase must be non-null here, and every caller either stores one first or checks for
        // null. Read-only purchases get no swipe handler attached.
        if (!purchase.isReadonly()) {
            attachSwipeToDelete(binding.recyclerView);
        }
    }

    public void attachSwipeToDelete(RecyclerView recyclerView) {
        if (swipeHelper == null) {
            // No drag directions and only LEFT as the swipe direction.
            swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                    // Returning false means rows are never reordered.
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                    // The position is read before removeLine so that the adapter is notified about
                    // the row that was removed.
                    int position = holder.getAdapterPosition();
                    basket.removeLine(position);
                    // Removing the last line ends the screen through finishWithResult, which also
                    // clears the stored basket. Otherwise the row animates out and the subtitle
                    // totals are recomputed.
                    if (basket.getBasket().getPolozkyNakupu().isEmpty()) {
                        finishWithResult(true, null);
                    } else {
                        adapter.notifyItemRemoved(position);
                        updateTitle();
                    }
                }
            });
        }
        // ItemTouchHelper ignores a second attach to the same RecyclerView, so calling this again
        // from showBasket changes nothing.
        swipeHelper.attachToRecyclerView(recyclerView);
    }

    /** The number of pieces and the total in the toolbar's subtitle. */
    public void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        Purchase purchase = basket.getBasket();
        if (actionBar == null) {
            return;
        }
        if (purchase == null) {
            actionBar.setSubtitle(null);
        } else {
            // getQuantityString picks the plural form from getTotalPocet and also fills that
            // number into the text; the total price follows a comma in the app's currency format.
            actionBar.setSubtitle(getResources().getQuantityString(R.plurals.basket_pieces, purchase.getTotalPocet(), purchase.getTotalPocet())
                    + ", " + NumberFormat.getCurrencyInstance(VipcardApp.getLocale()).format(purchase.getTotalCena()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        setMenuItemVisible(menu, false);
        return shown;
    }

    /**
     * Takes a View so it fits as a click handler; the view itself is not read.
     */
    public void actionZaplatit(View view) {
        startPayment();
    }

    public void actionZmazatKosik(View view) {
        // Only the positive answer runs finishWithResult, which clears the basket and closes with
        // RESULT_OK; no negative action is given.
        VipcardApp.showConfirmDialog(this, getString(R.string.question_empty_basket),
                (dialog, which) -> finishWithResult(true, null), null);
    }

    /** Cancels the reservation of the saved purchase shown. */
    public void actionZrusitRezervaciu(View view) {
        Purchase purchase = basket.getBasket();
        // An id below 1 is a basket that was never saved, so there is no reservation to cancel.
        if (purchase == null || purchase.getId() < 1) {
            return;
        }
        Order order = new Order(purchase.getId());
        order.setNakupStav(OrderState.eStorno);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The answer comes back through updateResult to onOrderSaved, which closes the screen on
        // success.
        purchaseViewModel.updatePurchase(order);
    }

    /** Sends the basket as an order of the signed-in customer. */
    public void startPayment() {
        Customer user = VipcardApp.getCurrentCustomer(auth);
        Purchase purchase = basket.getBasket();
        // Without a signed-in customer nothing is sent and the basket stays as it is.
        if (user == null) {
            Toast.makeText(this, R.string.only_for_registered_users, Toast.LENGTH_LONG).show();
            return;
        }
        Order order = new Order();
        order.idZakaznik = user.getId();
        order.setNakupStav(OrderState.eOdoslany);
        // The order total is taken from the basket at this moment; savePurchase sends the lines
        // alongside it.
        order.suma = purchase.getTotalCena();
        order.cdate = new Date();
        binding.progressBar.setVisibility(View.VISIBLE);
        purchaseViewModel.savePurchase(order, purchase.getPolozkyNakupu());
    }

    /** Empties the basket; on success the screen closes with RESULT_OK and the data. */
    public void finishWithResult(boolean success, Intent data) {
        // The basket is cleared even when success is false; in that case the screen stays open and
        // the subtitle becomes empty.
        basket.saveBasket(null);
        updateTitle();
        if (success) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The basket has been sent as this order: it is shown read-only under the order's id (pushes
     * about that purchase then reload it), the stored basket is emptied, and the view shows the
     * order's state.
     */
    public void showDeliveryOptions(View view, Order order, Integer selected) {
        Purchase purchase = basket.getBasket();
        if (purchase != null && order != null && order.getId() != null) {
            if (purchase.getId() < 1) {
                // Just sent: the order's result is published; the delivery screen then loads the order.
                basket.getOrderResult().setValue(order);
            }
            purchase.setId(order.getId());
            if (order.getIdNakupStav() != null) {
                purchase.setNakupStav(order.getIdNakupStav());
            }
            // After the null save, the purchase is stored again, now read-only and carrying the
            // order id, so the stored basket ends up as this purchase.
            basket.saveBasket(null);
            purchase.setReadonly(true);
            basket.saveBasket(purchase);
            // With the extra set, a fresh onCreate loads the purchase from the server by this id
            // instead of reading the stored basket.
            getIntent().putExtra("nakup_id", order.getId().intValue());
        }
        // Both branches need a non-null order; with a null order the view is only made visible.
        if (view instanceof TextView && order != null) {
            VipcardApp.showPurchaseStateText((TextView) view, order);
        } else if (view instanceof WebView && order != null) {
            // The delivery screen's web view shows the same state text.
            TextView state = new TextView(this);
            VipcardApp.showPurchaseStateText(state, order);
            ((WebView) view).loadDataWithBaseURL(null, state.getText().toString(), "text/plain", "UTF-8", null);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Copies the products of the purchase shown into a new basket (the "clone" menu item). */
    public void onCloneClicked() {
        Purchase purchase = basket.getBasket();
        if (purchase == null) {
            return;
        }
        List<PurchaseItem> items = new ArrayList<>();
        // Lines without a product id are dropped. The kept ones lose their id and purchase id, so
        // they no longer point at the old purchase.
        for (PurchaseItem item : purchase.getPolozkyNakupu()) {
            if (item.getIdProdukt() != null) {
                item.setId(null);
                item.setIdNakup(null);
                items.add(item);
            }
        }
        // Without this extra, a later onCreate shows the stored clone instead of reloading the old
        // purchase.
        getIntent().removeExtra("nakup_id");
        // The clone keeps the isJedlo value of the old purchase.
        basket.saveBasket(new Purchase(items, purchase.isJedlo()));
        showBasket();
    }
}
