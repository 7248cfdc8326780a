/*
 * Shows and edits a delivery-capable shopping basket, either the current in-memory basket or a
 * saved purchase fetched by id, and drives checkout from it. View models load the seller, its
 * delivery price list, the customer's addresses and delivery options, and each result arrives
 * through a LiveData observer registered in setupViewModels. The delivery line, the
 * checkOsobnyOdber checkbox and the purchase's JedloOsobnyOdber flag are kept in step by the swipe
 * handler, the checkbox action and the price-list callback. Checkout runs as a chain of dialogs,
 * from address choice or entry through a note to an open-state check and submission, and the pay
 * button's enabled state guards against starting it twice.
 */
package sk.belnovio.vipcard.ui.ucet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BasketAdapter;

import app.binding.AbstractDonaskaBasketBinding;

import com.google.android.material.snackbar.Snackbar;

import app.config.AppConstants;

import app.resource.Resource;

import ui.pricelist.OrderViewModel;

import dialogs.ThemedAlertDialogBuilder;

import app.log.Logger;

import app.shop.Customer;
import app.shop.CustomerAddress;
import app.shop.DeliveryZone;
import app.shop.Merchant;
import app.shop.Seller;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;
import app.shop.PurchaseItem;
import app.shop.PurchaseRecord;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.donaska.DonaskarMapsActivity;

import app.storage.Preferences;

import app.result.AsyncResult;

import app.viewmodel.MerchantViewModel;

import java.util.ArrayList;
import java.util.List;

public class DonaskaBasketActivity extends BasketActivity {

    /**
     * Used as the swipe-direction mask that disables swiping a row, and as the last argument to
     * showDeliveryOptions.
     */
    public static final Integer ZERO = 0;

    /**
     * Bound in setupViews and read by almost every handler, so setupViews must run before any of
     * them.
     */
    public AbstractDonaskaBasketBinding donaskaBinding;
    public OrderViewModel basketViewModel;
    public MerchantViewModel merchantViewModel;
    /**
     * Progress dialog from loadPriceList. Its showing state stops a second price-list load, and
     * onPriceRecordLoaded hides it.
     */
    public AlertDialog dialog;
    /**
     * Nothing in this class creates it. onPause cancels it if it is showing.
     */
    public ProgressDialog progressDialog;

    /**
     * Opens the current basket. The request code differs from startForPurchase, so the caller's
     * result handler can tell the two modes apart.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DonaskaBasketActivity.class);
        activity.startActivityForResult(intent, 9998);
    }

    /**
     * The "nakup_id" extra makes loadFromIntent fetch this purchase from the server instead of
     * reading the in-memory basket.
     */
    public static void startForPurchase(Activity activity, int purchaseId) {
        Intent intent = new Intent(activity, DonaskaBasketActivity.class);
        intent.putExtra("nakup_id", purchaseId);
        activity.startActivityForResult(intent, 9997);
    }

    /**
     * Binds the layout to the current purchase and sets up the list's divider and linear layout.
     * The adapter is attached later, in showBasket.
     */
    @Override
    public void setupViews() {
        donaskaBinding = DataBindingUtil.setContentView(this, 2131558429);
        donaskaBinding.recyclerView.removeAllViewsInLayout();
        donaskaBinding.setActivity(this);
        donaskaBinding.setPurchase(basket.getPurchase());

        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(getResources().getDrawable(2131230946));
        donaskaBinding.recyclerView.addItemDecoration(itemDecorator);
        donaskaBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void attachSwipeToDelete(final RecyclerView rv) {
        // No drag directions, and left swipe as the only swipe direction. getSwipeDirs below can
        // still narrow this to none for one row.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swipes that arrive once the activity has dropped below STARTED are ignored, so
                // no basket change happens off-screen.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    return;
                // The adapter position is used directly as an index into getPolozkyNakupu, so the
                // adapter's rows must stay in the same order as the purchase's items.
                int position = viewHolder.getAdapterPosition();
                PurchaseItem item = basket.getPurchase().getPolozkyNakupu().get(position);
                Snackbar.make(donaskaBinding.recyclerView, getString(2131886486), Snackbar.LENGTH_LONG)
                        .setAction(getString(android.R.string.ok), view -> {
                        }).show();

                // A delivery-category row is removed through removeDeliveryItem. Other rows are
                // removed by their position.
                if (AppConstants.KATEGORIA_DONASKA.equals(item.getProdukt().getIdKategoria())) {
                    basket.removeDeliveryItem();
                } else {
                    basket.removeItem(position);
                }

                // A delivery line left on its own is also removed. Example: a product and a
                // delivery line; swiping the product leaves size 1 and that one row is delivery,
                // so it goes too, the size becomes 0 and the activity finishes.
                if (basket.getPurchase().getPolozkyNakupu().size() == 1 && AppConstants.KATEGORIA_DONASKA.equals(basket.getPurchase().getPolozkyNakupu().get(0).getProdukt().getIdKategoria())) {
                    basket.removeDeliveryItem();
                }

                // An empty basket ends the activity with success, and finishWithResult clears the
                // purchase from the basket.
                if (basket.getPurchase().getPolozkyNakupu().size() < 1) {
                    finishWithResult(true, null);
                } else {
                    adapter.notifyItemRemoved(position);
                    // Removing the delivery line switches the purchase to personal pickup; a
                    // product's removal keeps the way it is delivered. The checkbox is synced.
                    basket.getPurchase().setJedloOsobnyOdber(basket.getPurchase().isJedloOsobnyOdber() || AppConstants.KATEGORIA_DONASKA.equals(item.getProdukt().getIdKategoria()));
                    donaskaBinding.checkOsobnyOdber.setChecked(basket.getPurchase().isJedloOsobnyOdber());
                    updateTitle();
                }
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning 0 makes this row unswipeable. The same lifecycle guard as onSwiped
                // applies.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    return ZERO;
                int position = viewHolder.getAdapterPosition();
                PurchaseItem item = basket.getPurchase().getPolozkyNakupu().get(position);

                // The delivery line can't be swiped away when isPovolenyOsobnyOdber is false. An
                // indefinite snackbar shows while the user tries.
                if (AppConstants.KATEGORIA_DONASKA.equals(item.getProdukt().getIdKategoria()) && !basket.getPurchase().isPovolenyOsobnyOdber()) {
                    Snackbar.make(donaskaBinding.recyclerView, getString(2131886386), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(android.R.string.ok), view -> {
                            }).show();
                    return ZERO;
                }
                // Falls back to the LEFT direction given to the constructor.
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Rows can't be reordered. That keeps adapter positions aligned with the item
                // list.
                return false;
            }
        };

        // showBasket calls this each time it rebuilds the adapter for an editable purchase.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

    /**
     * Click handler for the checkOsobnyOdber checkbox. Checking it removes the delivery line and
     * sets JedloOsobnyOdber. Unchecking it reloads the price list, and onPriceRecordLoaded then
     * adds the delivery line and clears the flag.
     */
    public void actionDonaskaOsobnyOdber(View view) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (donaskaBinding.checkOsobnyOdber.isChecked()) {
            // removeDonaska returns the index of the removed row, and the adapter is told about
            // exactly that row.
            int index = basket.getPurchase().removeDonaska();
            basket.getPurchase().setJedloOsobnyOdber(true);
            basket.setPurchase(basket.getPurchase());
            adapter.notifyItemRemoved(index);
            updateTitle();
        } else {
            loadPriceList();
        }
        updateTitle();
    }

    /**
     * Opens the map only for a purchase that has an idDonaskar. Offline users get the offline
     * dialog and nothing else happens.
     */
    public void actionZobrazitMapu(View view) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (VipcardApp.isOffline(this)) {
            VipcardApp.showOfflineDialog(this);
            return;
        }
        if (basket.getPurchase().idDonaskar != null) {
            DonaskarMapsActivity.start(this, basket.getPurchase());
        }
    }

    /**
     * Applies a seller open/closed state from onMerchantLoaded or an FCM topic. Only a
     * not-yet-saved purchase (id 0 or less) whose seller matches predajcaId is affected. The pay
     * button is disabled while the seller is closed, and a non-empty basket also gets a
     * keep-or-discard dialog.
     */
    public final void updateSellerState(int predajcaId, int jeOtvoreny) {
        if (basket.getPurchase() == null)
            return;
        if (basket.getPurchase().getId() > 0)
            return;

        if (basket.getPurchase().isSamePredajca(predajcaId)) {
            donaskaBinding.buttonPay.setEnabled(jeOtvoreny != Merchant.PREDAJCA_STAV_ZATVORENE);

            if (jeOtvoreny == Merchant.PREDAJCA_STAV_ZATVORENE && basket.getBasketCount() > 0) {
                ThemedAlertDialogBuilder alertDialogBuilder = new ThemedAlertDialogBuilder(this, 2131952242);
                alertDialogBuilder
                        .setTitle(2131886487)
                        .setMessage(2131886366)
                        .setPositiveButton(getString(2131886131), this::onKeepBasket)
                        .setNegativeButton(getString(2131886142), this::onDiscardBasket)
                        .show();
            }
        }
    }

    /**
     * Keeps the basket: it finishes with RESULT_OK without clearing the purchase, unlike
     * onDiscardBasket.
     */
    private void onKeepBasket(DialogInterface dialog, int which) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Clears the basket and finishes with success, through finishWithResult.
     */
    private void onDiscardBasket(DialogInterface dialog, int which) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;

        finishWithResult(true, null);
    }

    /**
     * Each observer is removed before it is added again, so calling this more than once never
     * registers duplicate callbacks for the same LiveData.
     */
    @Override
    public void setupViewModels() {
        super.setupViewModels();
        final DonaskaBasketActivity activity = this;
        basket.getOrderResult().removeObservers(this);
        // A new order result reloads that order, and the order then reaches
        // onDeliveryOptionsLoaded through getOrderLive.
        basket.getOrderResult().observe(this, result -> {
            if (basket.getCurrentOrder() != null) {
                basketViewModel.loadOrder(basket.getCurrentOrder().id);
            }
        });

        basket.getPurchaseLive().removeObservers(this);
        basket.getPurchaseLive().observe(this, this::onPurchaseChanged);

        purchaseViewModel.getPurchaseRecordResult().removeObservers(activity);
        purchaseViewModel.getPurchaseRecordResult().observe(activity, this::onDonaskaDataLoaded);

        // The view models are created here, so this must run before loadFromIntent, loadPriceList
        // or startPayment use them.
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        merchantViewModel.getMerchantResult().removeObservers(activity);
        merchantViewModel.getMerchantResult().observe(activity, this::onMerchantLoaded);

        basketViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        basketViewModel.getOrderLive().removeObservers(activity);
        basketViewModel.getOrderLive().observe(activity, this::onDeliveryOptionsLoaded);

        basketViewModel.getPriceList().removeObservers(activity);
        basketViewModel.getPriceList().observe(activity, this::onPriceRecordLoaded);

        basketViewModel.getAddresses().removeObservers(activity);
        basketViewModel.getAddresses().observe(activity, this::onAddressesLoaded);

        basketViewModel.getSelectedAddress().removeObservers(activity);
        basketViewModel.getSelectedAddress().observe(activity, this::onAddressAdded);
    }

    /**
     * A purchase set to null, as finishWithResult does, doesn't rebuild the list.
     */
    private void onPurchaseChanged(Purchase purchase) {
        if (purchase != null) {
            showBasket();
        }
    }

    /**
     * Result of loading a purchase by id in startForPurchase mode. It restores the content that
     * loadFromIntent hid, shows an error dialog on failure, and otherwise wraps the record in a
     * Purchase and puts it in the basket.
     */
    private void onDonaskaDataLoaded(AsyncResult<PurchaseRecord> asyncResult) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        donaskaBinding.progressBar.setVisibility(View.GONE);
        donaskaBinding.layoutContent.setVisibility(View.VISIBLE);
        if (asyncResult.getError() != null) {
            new AlertDialog.Builder(this, 2131952243).setTitle(2131886240)
                    .setMessage(getString(2131886226, asyncResult.getError()))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
            return;
        }
        PurchaseRecord record = asyncResult.getResult();
        Purchase purchase = new Purchase(record, true);
        basket.setPurchase(purchase);
    }

    /**
     * Two modes. With "nakup_id" the purchase is fetched and the content stays hidden until
     * onDonaskaDataLoaded. Without it, the in-memory basket is shown, and the activity finishes at
     * once if there is no purchase.
     */
    @Override
    public void loadFromIntent() {
        if (getIntent().hasExtra("nakup_id")) {
            if (VipcardApp.isOffline(this)) {
                VipcardApp.showOfflineDialog(this);
                return;
            }
            donaskaBinding.progressBar.setVisibility(View.VISIBLE);
            donaskaBinding.layoutContent.setVisibility(View.GONE);

            // The default 0 applies only if the extra is present but not an int.
            purchaseViewModel.loadPurchase(getIntent().getIntExtra("nakup_id", 0));
        } else {
            if (basket.getPurchase() == null) {
                finish();
                return;
            }
            showBasket();
            // The price list is loaded when none is cached yet, unless personal pickup is allowed
            // and delivery isn't. Example: isPovolenyOsobnyOdber true and isPovolenaDonaska false
            // gives false || false, so nothing loads.
            if ((!basket.getPurchase().isPovolenyOsobnyOdber() || basket.getPurchase().isPovolenaDonaska()) && basket.getPurchase().getCennikRecord() == null) {
                loadPriceList();
            }

            // The seller's result lands in onMerchantLoaded. That handler sets the progress bar's
            // enabled state back to false.
            if (basket.getPurchase().getPredajcaId() != null) {
                donaskaBinding.progressBar.setEnabled(true);
                merchantViewModel.loadMerchant(basket.getPurchase().getPredajcaId());
            }
            // A signed-in customer's saved addresses, which startPayment offers.
            Customer user = VipcardApp.getCustomer(auth);
            if (user != null) {
                basketViewModel.loadAddresses(user.getId());
            }
        }
    }

    /**
     * Rebuilds the adapter from the current purchase each time. An editable purchase gets
     * swipe-to-delete and a price-list load if needed.
     */
    @Override
    public void showBasket() {
        invalidateOptionsMenu();
        donaskaBinding.setPurchase(basket.getPurchase());
        adapter = new BasketAdapter(this, basket.getPurchase());
        donaskaBinding.recyclerView.setAdapter(adapter);
        updateTitle();
        if (!basket.getPurchase().isReadonly()) {
            attachSwipeToDelete(donaskaBinding.recyclerView);

            if (!basket.getPurchase().isPovolenyOsobnyOdber() && basket.getPurchase().getCennikRecord() == null) {
                loadPriceList();
            }
        } else {
            // A read-only purchase flagged JedloOsobnyOdber that still has a price record gets its
            // delivery line rebuilt from that record. The flag is then cleared and the totals are
            // recalculated.
            if (basket.getPurchase().isJedloOsobnyOdber() && basket.getPurchase().getCennikRecord() != null) {
                basket.getPurchase().addDonaska(basket.getPurchase().getCennikRecord(), getString(2131886474));
                basket.getPurchase().setJedloOsobnyOdber(false);
                basket.getPurchase().recalc();
            }
        }
        donaskaBinding.checkOsobnyOdber.setChecked(basket.getPurchase().isJedloOsobnyOdber());
        // A null isPovolenyOsobnyOdber counts as false, so the checkbox stays disabled until the
        // seller's settings are known.
        donaskaBinding.checkOsobnyOdber.setEnabled(basket.getPurchase().isPovolenyOsobnyOdber() != null ? basket.getPurchase().isPovolenyOsobnyOdber() : false);
    }

    @Override
    public Toolbar getToolbar() {
        return donaskaBinding.toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623940, menu);
        // Clone is offered only for a saved (id above 0) purchase that isn't isJedlo and whose
        // state is eUhradeny or ePrebrany. Every other case hides it.
        if (basket.getPurchase() != null && basket.getPurchase().getId() > 0 && !basket.getPurchase().isJedlo()) {
            int stav = basket.getPurchase().getNakupStav();
            menu.findItem(R.id.action_klonovat).setVisible(stav == OrderState.eUhradeny.getValue() || stav == OrderState.ePrebrany.getValue());
        } else {
            menu.findItem(R.id.action_klonovat).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_klonovat) {
            onCloneClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Open dialogs are cancelled before the activity pauses.
     */
    @Override
    public void onPause() {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onPause();
    }

    /**
     * A push reloads the purchase only when its fcm_nakup_id equals this activity's "nakup_id"
     * extra. Both sides default to 0.
     */
    @Override
    public void onFcmMessage(final Intent intent) {
        super.onFcmMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sk.belnovio.vipcard.fcm_nakup_id")) {
                if (getIntent().getIntExtra("nakup_id", 0) == bundle.getInt("sk.belnovio.vipcard.fcm_nakup_id")) {
                    loadFromIntent();
                }
            }
        }
    }

    /**
     * Starts checkout. A signed-out user gets navigation shown and the button back. Personal
     * pickup goes straight to the note dialog, and delivery goes through the address chooser
     * first.
     */
    @Override
    public void startPayment() {
        // The pay button also blocks re-entry. It is disabled here and stays disabled until a
        // dialog's button or the delivery-options result enables it again, or no one is signed in.
        if (!donaskaBinding.buttonPay.isEnabled())
            return;
        donaskaBinding.buttonPay.setEnabled(false);
        final Customer user = VipcardApp.getCustomer(auth);
        if (user == null) {
            setNavigationVisible(true);
            donaskaBinding.buttonPay.setEnabled(true);
            return;
        }

        // Personal pickup counts only when the checkbox is both enabled and checked.
        if (donaskaBinding.checkOsobnyOdber.isEnabled() && donaskaBinding.checkOsobnyOdber.isChecked()) {
            showNoteDialog(user, basket.getPurchase());
        } else {
            // Addresses cached by onAddressesLoaded and onAddressAdded. The "add new" label is
            // always last, so its index equals the list size. Example: two saved addresses give
            // three labels, and picking index 2 selects the add-new entry.
            List<CustomerAddress> lastAddresses = Preferences.get("sk.belnovio.vipcard.adresy_pre_donasku");
            final List<CharSequence> labels = new ArrayList<>();

            if (lastAddresses != null) {
                for (CustomerAddress adresa : lastAddresses) {
                    labels.add(adresa.adresa);
                }
            }
            labels.add("-- pridať novú adresu -- ");

            // Nothing is preselected (-1). Tapping a choice only records it, and OK acts on
            // whatever address the purchase holds.
            new AlertDialog.Builder(this, 2131952242)
                    .setTitle(getString(2131886516))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> donaskaBinding.buttonPay.setEnabled(true))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onAddressChosen(user, dialog, which))
                    .setSingleChoiceItems(labels.toArray(new String[0]), -1, (dialog, which) -> onAddressSelected(lastAddresses, dialog, which))
                    .show();
        }
    }

    /**
     * Stores the tapped address on the purchase. The add-new entry, or any index outside the saved
     * list, stores null, which sends onAddressChosen to the address input.
     */
    private void onAddressSelected(List<CustomerAddress> lastAddresses, DialogInterface dialog, int which) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        Logger.d("Vybrana hodnota %d", which);
        if (lastAddresses != null && which > -1 && which < lastAddresses.size()) {
            basket.getPurchase().setAdresaDonasky(lastAddresses.get(which));
        } else {
            basket.getPurchase().setAdresaDonasky(null);
        }
    }

    /**
     * With no address set, it closes the chooser, re-enables pay and asks for a new address.
     * Otherwise it moves on to the note dialog.
     */
    private void onAddressChosen(Customer user, DialogInterface dialog, int which) {
        if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        if (basket.getPurchase().getAdresaDonasky() == null) {
            dialog.cancel();
            donaskaBinding.buttonPay.setEnabled(true);
            showAddressInputDialog(user.getId());
        } else {
            showNoteDialog(user, basket.getPurchase());
        }
    }

    /**
     * id is the customer's id. Saving sends the entered text through updateAddress, and the
     * created address comes back to onAddressAdded.
     */
    public final void showAddressInputDialog(Integer id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, 2131952242);
        alertDialogBuilder.setTitle(2131886499);

        EditText addressInput = new EditText(this);
        addressInput.setTag("myEdit2");
        addressInput.setTextColor(getResources().getColor(android.R.color.white));
        addressInput.setHint(getString(2131886296));
        addressInput.setSingleLine();
        addressInput.setImeActionLabel("OK", EditorInfo.IME_ACTION_DONE);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(addressInput);

        alertDialogBuilder.setView(ll);
        alertDialogBuilder.setPositiveButton("Použiť", (dialogInterface, i) -> onSaveAddress(addressInput, id, dialogInterface, i));
        alertDialogBuilder.setNegativeButton("Zrušiť", (dialogInterface, i) -> onCancelAddressEdit(dialogInterface, i));
        alertDialogBuilder.show();
    }

    private void onCancelAddressEdit(DialogInterface dialogInterface, int i) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        donaskaBinding.buttonPay.setEnabled(true);
        dialogInterface.cancel();
    }

    /**
     * The text is sent as entered, together with the view model's current postal code. The pay
     * button is enabled again here so the startPayment triggered by onAddressAdded gets past its
     * guard.
     */
    private void onSaveAddress(EditText addressInput, Integer id, DialogInterface dialogInterface, int i) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        String adresa = addressInput.getText().toString();
        basketViewModel.updateAddress(id, adresa, basketViewModel.getPsc());
        donaskaBinding.buttonPay.setEnabled(true);
    }

    /**
     * Last checkout step. A non-empty note is stored on the purchase. The seller of the first item
     * that has a product is then asked for its open state, and the purchase is submitted if it is
     * open, while its opening hours are shown if it is closed.
     */
    public final void showNoteDialog(final Customer user, final Purchase purchase) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, 2131952242);
        alertDialogBuilder.setTitle(2131886489);

        final EditText noteInput = new EditText(this);
        noteInput.setHint(2131886307);
        noteInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        noteInput.setSingleLine(false);
        noteInput.setLines(3);
        noteInput.setMaxLines(5);
        noteInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        noteInput.setPadding(75, 10, 75, 10);
        alertDialogBuilder.setView(noteInput);

        alertDialogBuilder.setPositiveButton(2131886155, (dialog, which) -> {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
                return;

            if (!TextUtils.isEmpty(noteInput.getText().toString())) {
                purchase.setPoznamka(noteInput.getText().toString());
            }
            Seller merchant = null;
            // Only the first item with a product decides which seller is checked.
            for (PurchaseItem item : purchase.getPolozkyNakupu()) {
                if (item.getProdukt() != null) {
                    merchant = item.getProdukt().getPredajca();
                    break;
                }
            }
            if (merchant == null)
                return;

            // opening hours come with escaped line breaks
            final String openingHours = merchant.getOtvaracieHodiny().replaceAll("\\\\n", "\n");

            // The progress bar is shown after the open-state check is started.
            merchantViewModel.checkOpenState(merchant.getId(), () -> submitPurchase(user, purchase), () -> showOpeningHours(openingHours));
            donaskaBinding.progressBar.setVisibility(View.VISIBLE);
        });

        alertDialogBuilder.setNegativeButton("Prerušiť", this::onNoteCancelled);
        alertDialogBuilder.create().show();
    }

    /**
     * Returns null to fit the Void callback shape that checkOpenState takes.
     */
    private Void showOpeningHours(String openingHours) throws Exception {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return null;

        new AlertDialog.Builder(this, 2131952242)
                .setTitle(getString(2131886392))
                .setMessage(openingHours)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return null;
    }


    /**
     * Submits through basketViewModel. Returns null for the same Void callback shape.
     */
    private Void submitPurchase(Customer user, Purchase purchase) throws Exception {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return null;

        basketViewModel.submitPurchase(user, purchase);
        return null;
    }

    /**
     * Applies the loaded seller: its open state goes through updateSellerState, its
     * personal-pickup and delivery permissions go onto the purchase, and the binding is refreshed.
     * On error only a dialog is shown.
     */
    private void onMerchantLoaded(AsyncResult<Merchant> asyncResult) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        // Pairs with setEnabled(true) in loadFromIntent.
        donaskaBinding.progressBar.setEnabled(false);
        if (asyncResult.getError() != null) {
            new AlertDialog.Builder(this, 2131952243)
                    .setTitle(2131886240)
                    .setMessage(getString(2131886227, asyncResult.getError()))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
            return;
        }
        Merchant result = asyncResult.getResult();
        updateSellerState(result.getId(), result.otvorene);
        basket.getPurchase().setPovolenyOsobnyOdber(result.isOsobnyOdber());
        basket.getPurchase().setPovolenaDonaska(result.isDonaska());

        donaskaBinding.setPurchase(basket.getPurchase());
    }

    /**
     * Backs out of the note dialog and gives the pay button back.
     */
    private void onNoteCancelled(DialogInterface dialog, int which) {
        donaskaBinding.buttonPay.setEnabled(true);
        dialog.dismiss();
    }

    public void loadPriceList() {
        // Without a seller id nothing is loaded and no progress dialog is shown, nor while an
        // earlier load's progress dialog still shows, so the delivery line is added once.
        if (basket.getPurchase().getPredajcaId() != null && (dialog == null || !dialog.isShowing())) {
            // The postal code comes from basketViewModel, and the result arrives at
            // onPriceRecordLoaded.
            dialog = VipcardApp.showProgressDialog(this, getString(2131886394));
            basketViewModel.loadPriceListsForSeller(basket.getPurchase().getPredajcaId(), basketViewModel.getPsc());
        }
    }

    /**
     * Pay is re-enabled and the progress bar hidden whether the load fails or succeeds. A success
     * renders the order's delivery options.
     */
    private void onDeliveryOptionsLoaded(Resource<Order> orderResource) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        donaskaBinding.buttonPay.setEnabled(true);
        donaskaBinding.progressBar.setVisibility(View.GONE);
        if (orderResource instanceof Resource.Failure) {
            new AlertDialog.Builder(this, 2131952243)
                    .setTitle(2131886243)
                    .setMessage(getString(2131886230, ((Resource.Failure<Order>) orderResource).getError()))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
        } else {
            Order order = ((Resource.Success<Order>) orderResource).getData();
            showDeliveryOptions(donaskaBinding.deliveryOptions, order, ZERO);
        }
    }

    /**
     * Requires STARTED, which is stricter than the other callbacks. A failure is only logged, and
     * a null record changes nothing.
     */
    private void onPriceRecordLoaded(Resource<DeliveryZone> orderPriceListResource) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;

        dialog.hide();
        if (orderPriceListResource instanceof Resource.Failure) {
            Logger.e("Nepodarilo sa nacitat udaje o cenniku predajvcu pre psc.");
        } else {
            DeliveryZone pricelistRecord = ((Resource.Success<DeliveryZone>) orderPriceListResource).getData();
            if (pricelistRecord != null) {
                // addDonaska returns the new row's index, which is passed to notifyItemInserted.
                // The checkbox and flag switch to delivery.
                int index = basket.getPurchase().addDonaska(pricelistRecord, getString(2131886474));
                basket.getPurchase().setJedloOsobnyOdber(false);
                donaskaBinding.checkOsobnyOdber.setChecked(false);
                adapter.notifyItemInserted(index);
                updateTitle();
            }
        }
    }

    /**
     * A successful load replaces the whole cached address list that startPayment reads.
     */
    private void onAddressesLoaded(Resource<List<CustomerAddress>> addressResource) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        if (addressResource instanceof Resource.Failure) {
            new AlertDialog.Builder(this, 2131952243)
                    .setTitle(2131886239)
                    .setMessage(getString(2131886225, ((Resource.Failure<List<CustomerAddress>>) addressResource).getError()))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
        } else {
            List<CustomerAddress> addresses = ((Resource.Success<List<CustomerAddress>>) addressResource).getData();
            Preferences.put("sk.belnovio.vipcard.adresy_pre_donasku", addresses);
        }
    }

    /**
     * The new address is appended to the cached list, or to a fresh list when none is cached, and
     * saved. startPayment then runs again, so the chooser reopens with the new entry.
     */
    private void onAddressAdded(Resource<CustomerAddress> addressResource) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        if (addressResource instanceof Resource.Failure) {
            new AlertDialog.Builder(this, 2131952243)
                    .setTitle(2131886244)
                    .setMessage(getString(2131886229, ((Resource.Failure<CustomerAddress>) addressResource).getError()))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
        } else {
            List<CustomerAddress> addresses = Preferences.get("sk.belnovio.vipcard.adresy_pre_donasku");
            if(addresses == null) {
                addresses = new ArrayList<>();
            }
            CustomerAddress added = ((Resource.Success<CustomerAddress>) addressResource).getData();
            addresses.add(added);
            Preferences.put("sk.belnovio.vipcard.adresy_pre_donasku", addresses);
            startPayment();
        }
    }

    /**
     * Clears the basket and refreshes the list and checkbox in every case. Only success sets
     * RESULT_OK and finishes. With success false the activity stays open, showing an empty basket.
     */
    @Override
    public void finishWithResult(boolean success, Intent data) {
        basket.setPurchase(null);
        updateTitle();
        // The range is taken from the adapter's own count, so the notification covers its rows
        // whether or not the cleared purchase still has items.
        donaskaBinding.recyclerView.getAdapter().notifyItemRangeChanged(0, donaskaBinding.recyclerView.getAdapter().getItemCount());
        donaskaBinding.checkOsobnyOdber.setChecked(false);
        if (success) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Handles only the "predajca_stav" topic. Other and empty topics are ignored.
     */
    @Override
    public void onFcmTopicMessage(Intent intent) {
        Logger.d("FCM topic.");
        if (intent == null)
            return;

        String topic = intent.getStringExtra("sk.belnovio.vipcard.topic");
        if (TextUtils.isEmpty(topic))
            return;

        if ("predajca_stav".equals(topic)) {
            String idPredajca = intent.getStringExtra("id_predajca");
            String stav = intent.getStringExtra("stav");
            // -1 marks "not parsed". A missing or non-numeric extra makes parseInt throw, so any
            // parse failure leaves a -1 behind. Example: id "12" and stav "x" give 12 and -1, and
            // the update is skipped.
            int predajcaId = -1;
            int jeOtvorene = -1;
            try {
                predajcaId = Integer.parseInt(idPredajca);
                jeOtvorene = Integer.parseInt(stav);
            } catch (NumberFormatException ignore) {
                //nič nerobime
            }
            if (predajcaId >= 0 && jeOtvorene >= 0) {
                updateSellerState(predajcaId, jeOtvorene);
            }
        }
    }
}
