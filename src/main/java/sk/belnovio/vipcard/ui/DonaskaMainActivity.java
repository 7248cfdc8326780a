/*
 * Delivery home screen that swaps fragments under a bottom navigation bar and ties three view
 * models together. Selecting a tab replaces the fragment in main_container and saves the tab id in
 * Hawk under "last_navigation_id". The PSC flow runs through priceListViewModel: its list result
 * and PSC value are observed. A usable PSC makes predajcaViewModel load merchants; otherwise the
 * PSC dialog is shown. FCM extras with a purchase id open or refresh that purchase, and
 * "predajca_stav" topic messages update a merchant's open flag in the loaded list. The binding is
 * created only in setupBottomNavigation, so updateMenuVisibility works only after it has run.
 */
package sk.belnovio.vipcard.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.api.PagingState;
import app.base.FcmActivity;
import app.base.MainActivityCallbacks;
import app.binding.MainNavBinding;
import app.category.LoginFragment;
import app.category.PurchaseHistoryFragment;
import app.resource.Resource;
import ui.info.HelpFragment;
import ui.pricelist.StoreListFragment;
import ui.pricelist.StoreSearchFragment;
import app.shop.CustomerWithConsent;
import app.shop.DeliveryZone;
import app.shop.Merchant;
import app.shop.Offer;
import app.viewmodel.MerchantViewModel;
import app.viewmodel.OrderViewModel;

import com.orhanobut.hawk.Hawk;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.partneri.DonaskaPredajcaDetailActivity;
import sk.belnovio.vipcard.ui.ucet.DonaskaBasketActivity;

public class DonaskaMainActivity extends FcmActivity
        implements MainActivityCallbacks {

    /**
     * Id of the tab on screen. onBottomNavItemSelected compares against it to ignore reselection,
     * and onFcmMessage uses it to decide whether to reload a purchase.
     */
    public int currentNavigationId;
    public MainNavBinding binding;
    public OrderViewModel basketViewModel;
    public ui.pricelist.OrderViewModel priceListViewModel;
    public MerchantViewModel predajcaViewModel;

    /**
     * The tab is saved in Hawk before launch, and setupViewModels reads it back.
     * setupBottomNavigation then navigates to the items tab, overwriting both the field and the
     * stored value.
     */
    public static void start(Context context, int navType, boolean clearCurrent) {
        Intent intent = new Intent(context, DonaskaMainActivity.class);
        if (clearCurrent) {
            // Chceme vycistit backstack nad touto aktivitou a pouzit jej existujucu instanciu...
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Example: start(ctx, navDonaska_search, false) stores the search id; after onCreate, both
        // the field and Hawk hold navDonaska_items.
        Hawk.put("last_navigation_id", navType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any setup, so launching with a purchase id starts DonaskaBasketActivity
        // while this activity still builds itself underneath.
        handleFcmIntent(getIntent());
        setupViewModels();
        new ViewModelProvider(this).get(app.viewmodel.RemoteConfigViewModel.class).fetchConfig();
        setupBottomNavigation();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; it arrives here when start is
        // called with clearCurrent, because of SINGLE_TOP.
        setIntent(intent);
        handleFcmIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_psc) {
            VipcardApp.showPscDialog(this, basket, priceListViewModel);
            return true;
        }
        if (item.getItemId() == R.id.action_basket) {
            DonaskaBasketActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The basket screen may have sent or emptied the stored basket meanwhile.
        basket.loadBasket();
        // loadAllPriceLists delivers its result to handleListResult, which can go on to
        // openPredajca.
        reloadData();
        // Rebuilds the options menu on each return to this screen.
        invalidateOptionsMenu();
    }

    @Override
    public void setupViewModels() {
        super.setupViewModels();
        // Falls back to the items tab when nothing has been stored.
        currentNavigationId = Hawk
             .get("last_navigation_id", R.id.navDonaska_items)
             .intValue();
        priceListViewModel = (new ViewModelProvider(this)).get(ui.pricelist.OrderViewModel.class);
        predajcaViewModel = (new ViewModelProvider(this)).get(MerchantViewModel.class);
        basketViewModel = (new ViewModelProvider(this)).get(OrderViewModel.class);

        // Clearing this owner's observers first keeps a repeated setupViewModels call from
        // registering the handlers twice.
        priceListViewModel.getPscListResult().removeObservers(this);
        priceListViewModel.getPscListResult().observe(this, this::handleListResult);

        priceListViewModel.getPscData().removeObservers(this);
        priceListViewModel.getPscData().observe(this, this::onPscChanged);
    }

    /**
     * Help is visible only when a user is signed in, and login only when none is.
     */
    public void updateMenuVisibility() {
        binding.bottomNavigation.getMenu()
                .findItem(R.id.navDonaska_help).setVisible(null != userManager.getCurrentUser());
        binding.bottomNavigation.getMenu()
                .findItem(R.id.navDonaska_login).setVisible(null == userManager.getCurrentUser());
    }

    public void setupBottomNavigation() {
        binding = DataBindingUtil.setContentView(this, R.layout.main_nav);

        updateMenuVisibility();

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);

        // The first fragment is always the items list, whatever tab was stored.
        navigateTo(R.id.navDonaska_items, null);
    }

    private boolean onBottomNavItemSelected(MenuItem menuItem) {
        // Clicks are ignored once the lifecycle has dropped below CREATED, and returning false
        // leaves the item unselected.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return false;
        }

        int navId = menuItem.getItemId();

        // Reselecting the current tab keeps the existing fragment; returning true keeps the item
        // highlighted.
        if (currentNavigationId == navId) {
            return true;
        }

        // Pops every back-stack entry left by the previous tab before its fragment is replaced.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        navigateTo(menuItem.getItemId(), null);

        return true;
    }

    /**
     * refIntent goes to the list, search and history fragments only; an unknown id is logged and
     * the screen stays unchanged.
     */
    public void navigateTo(int navigationId, Intent refIntent) {
        Fragment fragment;

        if (navigationId == R.id.navDonaska_items) {
            fragment = StoreListFragment.newInstance(refIntent);
        } else if (navigationId == R.id.navDonaska_search) {
            fragment = StoreSearchFragment.newInstance(refIntent);
        } else if (navigationId == R.id.navDonaska_basket) {
            fragment = PurchaseHistoryFragment.newInstance(refIntent);
        } else if (navigationId == R.id.navDonaska_help) {
            fragment = HelpFragment.newInstance();
        } else if (navigationId == R.id.navDonaska_login) {
            fragment = LoginFragment.newInstance();
        } else {
            Timber.w("Neznamy prikaz!");
            return;
        }

        // commit throws IllegalStateException after state has been saved. The activity then
        // finishes, and the tab id is updated only on success.
        try {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit();

            currentNavigationId = navigationId;
            Hawk.put("last_navigation_id", navigationId);
        } catch (IllegalStateException e) {
            Timber.e(e);
            finish();
        }
    }

    @Override
    public void onLoginChanged(boolean loggedIn) {
        if (loggedIn) {
            updateMenuVisibility();

            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            navigateTo(R.id.navDonaska_items, null);
            // navigateTo does not touch the bar, so the item is checked here to match the fragment
            // shown.
            selectNavigationItem(R.id.navDonaska_items, null);
        } else {
            setNavigationVisible(false);
        }
    }

    @Override
    public void selectNavigationItem(int navigationId, String message) {
        // The id is stored even when the binding is null or the menu has no such item; message is
        // not used.
        currentNavigationId = navigationId;

        if (null != binding && null != binding.bottomNavigation.getMenu().findItem(navigationId)) {
            binding.bottomNavigation.getMenu().findItem(navigationId).setChecked(true);
        }
    }

    @Override
    public void showItemDetail(View view, Merchant predajca) {
        // An open merchant opens its detail screen; a closed one gets a dialog with its opening
        // hours inserted into a string resource.
        if (predajca.getOtvorene()) {
            DonaskaPredajcaDetailActivity.start(this,
                    predajca.getId(),
                    predajca.getNazov(),
                    predajca.isOsobnyOdber(),
                    predajca.isDonaska());
        } else {
            new AlertDialog.Builder(this, R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(getString(R.string.predajca_uzavreta))
                    .setMessage(getString(R.string.otvaracie_hodiny_predajcu, predajca.getOtvaracieHodiny()))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public final void openPredajca(String psc) {
        if (!TextUtils.isEmpty(psc) && priceListViewModel.isPscAvailable(psc)) {
            // A list rewound by a refresh (next 0) or shown to its end starts over; a list with
            // more pages goes on with the next one, which StoreListFragment appends.
            PagingState paging = predajcaViewModel.getPaging();
            // Example: next 0 restarts; count 40 with next 20 appends; next 40 with count 40
            // restarts. An empty PSC, or one priceListViewModel does not accept, shows the PSC
            // dialog instead.
            predajcaViewModel.loadMerchants(psc, null, paging.getNext() == 0 || paging.getNext() >= paging.getCount());
        } else {
            VipcardApp.showPscDialog(this, basket, priceListViewModel);
        }
    }

    @Override
    public void onOfferSelected(Offer item) {
        if (null == item.getPredajca()) {
            return;
        }

        // Which callback runs is decided inside checkOpenState. Each lambda returns null because
        // the callback type must return a value.
        predajcaViewModel.checkOpenState(
            item.getPredajca().getId(),
            () -> {
                onPredajcaLoaded(item);
                return null;
            },
            () -> {
                showOpeningHours(item);
                return null;
            }
        );
    }

    private Void onPredajcaLoaded(Offer item) throws Exception {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return null;
        }

        // If the basket holds a different merchant, the user is asked to clear it. Otherwise the
        // quantity dialog opens with that merchant's pickup and delivery flags.
        if (null != basket.getSelectedPredajca()
                && !basket.getSelectedPredajca().isSamePredajca(item.getPredajca().getId())) {
            VipcardApp.showConfirmDialog(this, getString(R.string.question_clear_basket),
                    this::clearPredajca, DonaskaMainActivity::ignoreDialogClick);
        } else {
            // Mame predajcu a moze byt aj produkt
            VipcardApp.showQuantityDialog(this, item, basket,
                    item.getPredajca().isOsobnyOdber(),
                    item.getPredajca().isDonaska(),
                    true);
        }

        return null;
    }

    /**
     * No-op listener for the dialog's declining button.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    private void clearPredajca(DialogInterface dialog, int which) {
        // Only the selected merchant is reset; the offer is not added, so the user must pick it
        // again.
        basket.setSelectedPredajca(null);
    }

    @Override
    public void onCustomerSubmitted(CustomerWithConsent customer) {
        // When offline, an info dialog is shown and the customer is neither stored nor navigated
        // away from.
        if (VipcardApp.isNotConnected(this)) {
            VipcardApp.showInfoDialog(this);
            return;
        }

        navigateTo(R.id.navDonaska_items, null);

        customerManager.setCustomer(customer);
    }

    private Void showOpeningHours(Offer item) throws Exception {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return null;
        }

        // Turns each literal backslash followed by n into a real line break; for example,
        // "8-16\nSo 8-12" written with a backslash and n becomes two lines.
        String message = item.getPredajca().getOtvaracieHodiny().replaceAll("\\\\n", "\n");

        new AlertDialog.Builder(this, R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(getString(R.string.predajca_uzavreta))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();

        return null;
    }

    public void reloadData() {
        priceListViewModel.loadAllPriceLists();
    }

    /**
     * A Failure shows an alert with its message. A Success with at least one zone reopens
     * merchants for the current PSC; a null or empty list clears the PSC.
     */
    private void handleListResult(Resource<List<DeliveryZone>> result) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }

        if (result instanceof Resource.Failure) {
            new AlertDialog.Builder(this, R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setTitle(R.string.predajca_nenajdeny)
                    .setMessage(((Resource.Failure<List<DeliveryZone>>)result).getMessage())
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
            return;
        }

        List<DeliveryZone> list = ((Resource.Success<List<DeliveryZone>>)result).getData();
        if (null != list && list.size() >= 1) {
            openPredajca(priceListViewModel.getPsc());
        } else {
            // Pre zadane PSC nemame predajcov, PSC vynulujeme
            priceListViewModel.setPsc(null);
        }
    }

    private void onPscChanged(String psc) {
        // Requires STARTED, stricter than the CREATED check elsewhere, so PSC changes are not
        // acted on while the screen is stopped.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        openPredajca(psc);
    }

    /**
     * Only the purchase-id extra is acted on, and a null bundle is skipped. It is called from both
     * onCreate and onNewIntent, so a first launch and a re-delivered intent both open the
     * purchase.
     */
    public final void handleFcmIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (null != bundle && bundle.containsKey("sk.belnovio.vipcard.fcm_nakup_id")) {
            int nakupId = bundle.getInt("sk.belnovio.vipcard.fcm_nakup_id");
            DonaskaBasketActivity.startForPurchase(this, nakupId);
        }
    }

    @Override
    public void onFcmMessage(Intent intent) {
        super.onFcmMessage(intent);

        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Vysiel sa nam nakup
            if (bundle.containsKey("sk.belnovio.vipcard.fcm_nakup_id")) {
                // A purchase broadcast reloads only when the history tab is shown; on other tabs
                // it is ignored here.
                if (currentNavigationId == R.id.navDonaska_basket) {
                    basketViewModel.retryLoad(basket.getCustomer(),
                            bundle.getInt("sk.belnovio.vipcard.fcm_nakup_id"));
                }
            }
        }
    }

    @Override
    public List<String> getTopics() {
        // "predajca_stav" is the only topic this screen lists.
        return Arrays.asList("predajca_stav");
    }

    @Override
    public void onFcmTopicMessage(Intent intent) {
        Timber.d("FCM topic.");

        if (null == intent) {
            return;
        }

        String topic = intent.getStringExtra("sk.belnovio.vipcard.topic");
        if (TextUtils.isEmpty(topic)) {
            return;
        }

        if ("predajca_stav".equals(topic)) {
            String idpredajca = intent.getStringExtra("id_predajca");
            String stav = intent.getStringExtra("stav");
            int predajcaId, predajcaStav;
            try {
                // A null or non-numeric value throws NumberFormatException and falls back to
                // reloading merchants for the current PSC.
                predajcaId = Integer.parseInt(idpredajca);
                predajcaStav = Integer.parseInt(stav);
            } catch (NumberFormatException e) {
                openPredajca(priceListViewModel.getPsc());
                return;
            }

            // Negative values, or no merchant list loaded yet, also fall back to a full reload.
            if (predajcaId < 0 || predajcaStav < 0 || null == predajcaViewModel.getMerchantListResult().getValue()) {
                openPredajca(priceListViewModel.getPsc());
                return;
            }

            List<Merchant> predajcaList = predajcaViewModel.getMerchantListResult().getValue().getItems();
            if (null != predajcaList && predajcaList.size() > 0) {
                // The lookup relies on Merchant.equals matching this probe, built from the id
                // alone. Example: id "15" and stav "1" find merchant 15 and set its state to 1; an
                // unknown id reloads instead.
                int index = predajcaList.indexOf(new Merchant(predajcaId));
                if (index < 0) {
                    openPredajca(priceListViewModel.getPsc());
                    return;
                }

                Merchant predajca = predajcaList.get(index);
                // The merchant is changed in place inside the current list value, and no new list
                // is posted.
                predajca.setOtvorene(predajcaStav);

                // Poslem event aj bez zmeny
                predajcaViewModel.getOpenState().setValue(Boolean.valueOf(true));
            }
        }
    }
}
