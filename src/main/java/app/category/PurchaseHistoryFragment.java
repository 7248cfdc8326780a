/*
 * Shows the signed-in customer's purchases in a paged, pull-to-refresh list. Every load goes
 * through loadPurchases, which asks the activity-scoped OrderViewModel for the page at
 * paging.next. Results come back through the observed list LiveData into onPurchasesLoaded, which
 * either appends to the adapter or replaces it. Reload events, pull-to-refresh and the 9997
 * activity result all force a fresh first page by setting paging.next to 0 before calling
 * loadPurchases. Single-purchase updates arrive separately in onPurchaseChanged and patch the
 * matching row in place, falling back to a load when they cannot be matched.
 */
package app.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.EndlessScrollListener;
import app.adapter.PurchaseAdapter;
import app.base.BaseFragment;
import app.binding.RefreshToolbarBinding;
import app.resource.Resource;
import app.result.AsyncResult;
import app.result.ListResult;
import app.shop.Customer;
import app.shop.PurchaseRecord;
import app.storage.Preferences;
import app.log.Logger;
import app.viewmodel.OrderViewModel;

import java.util.List;
import java.util.Objects;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

public class PurchaseHistoryFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;

    /**
     * True from the moment loadPurchases sends a request until onPurchasesLoaded runs. The endless
     * scroll listener reads it so it does not ask for another page while one is in flight.
     */
    public boolean loading;

    public RefreshToolbarBinding binding;
    public PurchaseAdapter adapter;
    public OrderViewModel viewModel;
    /**
     * Set only by newInstance from the intent extra; stays null when the fragment is built without
     * an intent.
     */
    public Integer highlightedPurchaseId;


    /**
     * Handles the main view model's event stream by reloading from the first page. Events that
     * arrive while the activity is below STARTED are dropped, not queued.
     */
    private void onReloadEvent(Resource<?> event) {
        if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        viewModel.getPaging().setNext(0);
        loadPurchases();
    }


    private void onPurchasesLoaded(ListResult<PurchaseRecord> result) {
        if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        // With next > 0 and no adapter, the result would be appended to a list that does not
        // exist, so the page is treated as a first page instead.
        if (adapter == null && viewModel.getPaging().getNext() > 0) {
            Logger.logSuspicious("Podozrivy stav, resetujem next na nulu.");
            viewModel.getPaging().setNext(0);
        }

        // Must be read before setPaging below replaces the paging object with the one from the
        // result, which describes the next request rather than this one. For example, next = 20
        // before the call marks this result as a follow-up page to append.
        boolean partialUpdate = viewModel.getPaging().getNext() > 0;

        viewModel.setPaging(result.getPaging());

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Cleared on both success and error, so a failed page does not block further scrolling.
        loading = false;
        if (result.getError() != null) {
            Toast.makeText(
                    getActivity(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else {
            List<PurchaseRecord> purchases = result.getItems();

            if (partialUpdate && adapter != null) {
                adapter.addItems(purchases);
                // Notifikuj adapter o zmenách, ktoré sme urobili.
                adapter.notifyDataSetChanged();
            } else {
                // Nahraď adapter.
                binding.recycler.removeAllViewsInLayout();
                adapter = new PurchaseAdapter(getActivity(), purchases);
                binding.recycler.setAdapter(adapter);
            }

            // Stores only this result's items, so after a follow-up page the saved list holds that
            // page alone, not everything the adapter shows.
            Preferences.put("last_nakupy", purchases);
            // The status text shows only when the list holds no items.
            binding.statusText.setVisibility(
                    adapter.getItemCount() >= 1 ? View.GONE : View.VISIBLE
            );

        }
    }


    /**
     * Applies one changed purchase to the loaded list. When it cannot be applied in place (an
     * error, no loaded items, or a purchase of another customer), it falls back to loadPurchases
     * at the current paging position.
     */
    private void onPurchaseChanged(AsyncResult<PurchaseRecord> result) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }

        if (result.getError() != null) {
            loadPurchases();
            return;
        }

        final PurchaseRecord purchase = result.getValue();
        Customer customer = mainViewModel.getCustomer();
        // Assumes the list LiveData already holds a result; only its items are checked for null.
        List<PurchaseRecord> loadedPurchases = viewModel.getListResult().getValue().getItems();

        if (loadedPurchases == null) {
            loadPurchases();
            return;
        }

        // Objects.equals treats two null ids as equal, so only a mismatching pair triggers the
        // reload.
        if (!Objects.equals(purchase.getIdZakaznik(), customer.getId())) {
            loadPurchases();
            return;
        }

        // Nájdi nakup v zozname
        int indexOfOrder = loadedPurchases.indexOf(new PurchaseRecord(purchase.getId()));

        // Ak sa nenašiel, nakup nebol nikdy načítaný.
        if ( indexOfOrder >= 0 ) {
            // Skopíruj hodnoty objednávky do nakupu v zozname.
            final PurchaseRecord localPurchase = loadedPurchases.get(indexOfOrder);
            // Reached only when indexOf, given a record built from the id alone, found a match,
            // which depends on how PurchaseRecord.equals compares records. A purchase missing from
            // the loaded list is ignored. The record is changed in place, so its index stays valid
            // for notifyItemChanged.
            localPurchase.copy(purchase);
            // Pripomenieme adapteru, nech si zase prekreslí zoznam.
            binding.recycler.getAdapter().notifyItemChanged(indexOfOrder);
        }

    }

    @Override
    public void initViewModels() {
        super.initViewModels();

        // Each observe is preceded by removing earlier observers owned by this fragment, so
        // running initViewModels again does not make a handler fire twice per emission.
        mainViewModel.getEvents().removeObservers(this);
        mainViewModel.getEvents().observe(this, this::onReloadEvent);

        // Scoped to the activity, so the paging position and loaded list outlive this fragment's
        // view and are shared with any other fragment of the same activity that asks for
        // OrderViewModel.
        viewModel =  new ViewModelProvider(getActivity()).get(OrderViewModel.class);


        viewModel.getListResult().removeObservers(this);
        // Bound to the view lifecycle because onPurchasesLoaded works on binding views.
        viewModel.getListResult().observe(getViewLifecycleOwner(), this::onPurchasesLoaded);

        viewModel.getPurchaseRecordResult().removeObservers(this);
        viewModel.getPurchaseRecordResult().observe(this, this::onPurchaseChanged);

    }


    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container here; onCreateView returns the root instead.
        binding = DataBindingUtil.inflate(inflater, R.layout.refresh_toolbar, container, false);

        this.refreshLayout = binding.refreshLayout;
        this.refreshLayout.setOnRefreshListener(this::onRefresh);

    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // Set before calling super.setupToolbar so the base setup sees it.
        showHomeUp = true; // Zobraz šípku "späť".
        super.setupToolbar(toolbar);
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = binding.recycler;
        recyclerView.setHasFixedSize(false);

        Activity activity = getActivity();
        // Inicializuj správcu rozloženia položiek.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        // pridaj divider
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                // Paging stops once next reaches the total count. For example, next = 40 and count
                // = 40 means every item is loaded, and loadMore is no longer called.
                return viewModel.getPaging().getNext() >= viewModel.getPaging().getCount();
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMore() {
                // Uses whatever next the last result set, so it requests the following page.
                loadPurchases();
            }
        });
    }

    /**
     * Pull-to-refresh always restarts from the first page, which makes onPurchasesLoaded replace
     * the adapter rather than append to it.
     */
    private void onRefresh() {
        viewModel.getPaging().setNext(0);
        loadPurchases();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is read right after this call, so it must be set by the time the base
        // onCreateView returns.
        super.onCreateView(inflater, container, savedInstanceState);

        title = getString(R.string.purchase_history);
        setupToolbar(binding.toolbar);
        setupRecyclerView();

        return binding.getRoot();
    }


    public void loadPurchases() {

        // When offline, it shows the info dialog and stops the spinner, and leaves loading and the
        // paging position unchanged.
        if (VipcardApp.isNotConnected(getActivity())) {
            VipcardApp.showInfoDialog(getActivity());
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (mainViewModel.getCustomer() != null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }

            loading = true;
            // The second argument is true only for the first page, when next is 0.
            viewModel.loadPurchases(
                    mainViewModel.getCustomer(),
                    viewModel.getPaging().getNext() == 0
            );
            return;
        }

        // Without a customer no request is made, and the status text switches to the unauthorized
        // message.
        binding.statusText.setText(R.string.unauthorized);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9997 with RESULT_OK reloads from the first page. Other results go to
        // the base class alone.
        if (requestCode == 9997 && resultCode == Activity.RESULT_OK) {
            viewModel.getPaging().setNext(0);
            loadPurchases();
        }
    }

    public static PurchaseHistoryFragment newInstance(Intent intent) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        if (intent != null) {
            // A missing extra yields 0; a null intent leaves highlightedPurchaseId null.
            fragment.highlightedPurchaseId = intent.getIntExtra("sk.belnovio.vipcard.fcm_nakup_id", 0);
        }

        return fragment;
    }


}
