/*
 * Shows a paged list of offers with a search box above it. initViewModels connects showResult to
 * the result data of an activity-wide OfferViewModel. onStart, pull-to-refresh, the search box and
 * the endless scroll listener all go through fetchList, which disables the input, sets loading and
 * asks the view model for the page at the paging's next offset. showResult re-enables the input,
 * clears loading and hands the items to showList, which either appends to the adapter or builds a
 * new one. mode chooses the query, the adapter type and the highlighted navigation item.
 */
package ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.BaseListAdapter;
import adapter.DeliveryAdapter;
import app.adapter.EndlessScrollListener;
import adapter.OfferAdapter;

import app.base.BaseFragment;

import app.result.ListResult;

import app.binding.AbstractProductListBinding;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.shop.Offer;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

import app.viewmodel.OfferViewModel;

public class SearchFragment extends BaseFragment {

    public AbstractProductListBinding binding;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseListAdapter adapter;
    public OfferViewModel searchViewModel;

    /**
     * Only the search mode sends searchText as the query, and only donaska builds a
     * DeliveryAdapter.
     */
    public SearchMode mode = SearchMode.latest;
    /**
     * Starts true so the scroll listener asks for no further page before the first result arrives;
     * fetchList sets it and showResult clears it.
     */
    public boolean loading = true;

    public enum SearchMode {
        all, selected, search, latest, donaska, donaskaSearch
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_list, container, false);
        swipeRefreshLayout = binding.swipeRefresh;

        swipeRefreshLayout.setOnRefreshListener(this::reloadFromStart);
        setupSearchListener();

    }

    private void reloadFromStart() {
        // With the next offset at 0, fetchList asks for a first page.
        searchViewModel.getPaging().setNext(0);
        fetchList();
    }

    public void clearSearch() {
        binding.searchInput.setText("");
        binding.searchInput.requestFocus();
        binding.searchInput.setEnabled(true);
        // An empty list with append false replaces the adapter and shows the empty view.
        showList(new ArrayList<>(), false);
    }

    public void initToolbar() {
        title = getString(R.string.search);
        showHomeUp = true;
        super.setupToolbar(binding.toolbar);
        // When search text is already present, the app bar starts collapsed, without animation.
        if (!TextUtils.isEmpty(searchText)) {
            binding.appBar.setExpanded(false, false);
        }
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public boolean isLastPage() {
                // No more pages once the next offset reaches the total count, for example next 40
                // with count 40.
                return searchViewModel.getPaging().getNext() >= searchViewModel.getPaging().getCount();
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMore() {
                fetchList();
            }
        });
    }


    public boolean fetchList() {
        // Loads only when connected; otherwise it shows the info dialog, stops the spinner and
        // returns false.
        if (!VipcardApp.isNotConnected(getActivity())) {
            // The input stays disabled until showResult turns it back on.
            binding.searchInput.setEnabled(false);
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
            loading = true;
            if (mode == SearchMode.search) {
                if (TextUtils.isEmpty(searchText)) {
                    clearSearch();
                } else {
                    // The second argument is true exactly when the request is for the first page.
                    searchViewModel.loadPage(searchText, searchViewModel.getPaging().getNext() == 0);
                }
            }
            else {
                // Every mode other than search loads without a query text.
                searchViewModel.loadPage(null, searchViewModel.getPaging().getNext() == 0);
            }
            return true;
        }
        VipcardApp.showInfoDialog(getActivity());
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void initViewModels() {
        super.initViewModels();
        // The view model is scoped to the activity, so its paging and results outlive this
        // fragment's views.
        searchViewModel = new ViewModelProvider(getActivity()).get(OfferViewModel.class);
        // Observers left on this owner are removed first, so a repeated call does not deliver each
        // result more than once.
        searchViewModel.getResultData().removeObservers(getViewLifecycleOwner());
        searchViewModel.getResultData().observe(getViewLifecycleOwner(), result -> showResult(result));
    }

    // Appends to the current adapter when requested, otherwise replaces it with a new one.
    public final void showList(List<Offer> result, boolean append) {
        // Updates are dropped while the activity is below STARTED.
        if (!getActivity().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);


        // Appending needs an existing adapter; without one, the items build a new adapter instead.
        if (append && adapter != null) {
            adapter.addItems(result);
            adapter.notifyDataSetChanged();
        } else {
            binding.recyclerView.removeAllViewsInLayout();
            if (mode == SearchMode.donaska) {
                adapter = new DeliveryAdapter(mainViewModel, result, mainListener);
            }
            else {
                adapter = new OfferAdapter(getActivity(), result, result.size());
            }
            binding.recyclerView.setAdapter(adapter);
        }

        // The empty view shows when the list is null or has no items.
        if (result != null && result.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
        } else binding.emptyView.setVisibility(View.VISIBLE);

    }

    private void showResult(ListResult result) {
        if (!getActivity().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return;

        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        binding.searchInput.setEnabled(true);
        loading = false;

        // On error the current list stays as it is and only a toast is shown.
        if (result.getError() != null) Toast.makeText(getActivity(), getString(R.string.error_load_network), Toast.LENGTH_LONG).show();
        else {
            binding.searchInput.requestFocus();
            // Whether the items are appended depends on the paging's next offset as it reads when
            // the result arrives.
            showList(result.getItems(), searchViewModel.getPaging().getNext() > 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchList();
        // The selected and all modes highlight the store item; every other mode highlights the
        // search item.
        if (mode == SearchMode.selected || mode == SearchMode.all) mainListener.selectNavigationItem(R.id.selected_store, null);
        else mainListener.selectNavigationItem(R.id.search_icon, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both calls read binding, which initViews creates, so they have to come after
        // super.onCreateView.
        initToolbar();
        setupRecyclerView();

        return binding.getRoot();
    }

    public final void setupSearchListener() {

            binding.searchInput.setOnEditorActionListener(
                    (v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-empty text is stored and loaded from the first page; empty text clears searchText
        // and shows an empty list without sending a request.
        if (!TextUtils.isEmpty(v.getText().toString())) {

            searchText = v.getText().toString();
            // A new text is a new list, asked for from its first page.
            searchViewModel.getPaging().setNext(0);
            fetchList();

        } else {
            searchText = "";
            showList(new ArrayList<>(), false);
        }
        Logger.d("Hladam text %s", searchText);
        // Returning true consumes the editor action, so the default handling for the key is not
        // run.
        return true;
    }


}
