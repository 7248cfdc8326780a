/*
 * Shows a paged, pull-to-refresh list of sellers. Its mode, set by one of the static factories,
 * decides whether a search field is shown and whether loads carry a query. loadProducts starts a
 * request through MediaViewModel and marks the fragment as loading. The observed result comes back
 * through onProductsPage, which stores the new paging and has showProducts either append to or
 * replace the adapter's list. The paging's next value is shared state: 0 means the coming result
 * is a first page, and the scroll listener reads it to decide whether more pages exist.
 */
package app.supplier;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.binding.AbstractSearchListBinding;
import app.viewmodel.MediaViewModel;

import app.shop.Seller;

import java.util.ArrayList;
import java.util.List;

import sk.belnovio.vipcard.VipcardApp;

import app.adapter.EndlessScrollListener;
import adapter.ProductActions;

import app.log.Logger;

import app.result.ListResult;

public class ProductListFragment extends BaseFragment {
    public ProductActions adapter;
    public AbstractSearchListBinding binding;
    public boolean isLoading;
    public ListMode mode;
    public String searchText;

    public SwipeRefreshLayout swipeRefresh;
    public MediaViewModel viewModel;

    /**
     * Search mode with a query: the text is sent with each load and also fills the toolbar title.
     */
    public static Fragment newPartnerSearch(String searchText) {

        ProductListFragment fragment = new ProductListFragment();
        fragment.mode = ListMode.partneriProduktySearch;
        fragment.searchText = searchText;
        return fragment;
    }

    public static BaseFragment newPartnerProducts() {

        ProductListFragment fragment = new ProductListFragment();
        fragment.mode = ListMode.partneriProdukty;
        return fragment;
    }

    /**
     * Plain search mode keeps its text only for the toolbar title, since loadProducts sends a
     * query only in partneriProduktySearch mode.
     */
    public static Fragment newSearch(String searchText) {

        ProductListFragment fragment = new ProductListFragment();
        fragment.mode = ListMode.search;
        fragment.searchText = searchText;
        return fragment;
    }

    @Override
    public void initViewModels() {

        super.initViewModels();

        // A fresh view model is built and its list result is observed with the view lifecycle
        // owner, so delivery stops with the view. Observers for that owner are removed before one
        // is added, so each change reaches onProductsPage once.
        this.viewModel = new MediaViewModel(this.getActivity().getApplication());
        this.viewModel.getMediaListResult().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getMediaListResult().observe(this.getViewLifecycleOwner(), listResult -> {
            ProductListFragment.this.onProductsPage(listResult);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // loadProducts reads getActivity() for the connectivity check and uses the binding, so the
        // first request waits until the activity is created.
        loadProducts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Both calls read this.binding, which initViews sets, so it has to be set before these
        // lines run.
        this.setupList();
        this.initToolbar();

        return this.binding.getRoot();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Search mode passes its text along with the navigation item; every other mode passes
        // null.
        if (this.mode == ListMode.partneriProduktySearch) {
            this.mainListener.selectNavigationItem(2131361799, this.searchText);
        } else {
            this.mainListener.selectNavigationItem(2131361797, null);
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {

        this.binding = DataBindingUtil.inflate(inflater, 2131558483, container, false);

        this.swipeRefresh = this.binding.swipeRefresh;
        this.swipeRefresh.setOnRefreshListener(() -> {
            ProductListFragment.this.onRefresh();
        });

        // Only partneriProduktySearch shows the search field and wires its editor action to
        // onSearchAction; other modes hide it.
        if (this.mode == ListMode.partneriProduktySearch) {
            this.binding.searchEdit.setVisibility(View.VISIBLE);
            this.setupSearchListener();
        } else {
            this.binding.searchEdit.setVisibility(View.GONE);
        }
    }

    private void onProductsPage(ListResult result) {

        // Results that arrive while the activity is below STARTED are dropped before any state
        // changes.
        if (!this.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        // Reads the old paging before it is replaced. A non-zero next means this result is a later
        // page, so it is appended. After a refresh or a new search next is 0, so the result
        // replaces the list. For example, next 2 before the call appends, and next 0 replaces.
        boolean append = this.viewModel.getPaging().getNext() > 0;

        this.viewModel.setPaging(result.getPaging());

        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        // The search field, disabled in loadProducts, is enabled again, and the loading flag is
        // cleared so the scroll listener may ask for the next page.
        this.binding.searchEdit.setEnabled(true);
        this.isLoading = false;

        // On error the list shown is left as it is and only a toast appears.
        if (result.getError() != null) {
            Toast.makeText(this.getActivity(), ProductListFragment.this.getString(2131886255), Toast.LENGTH_LONG).show();
        } else {
            this.binding.searchEdit.requestFocus();
            this.showProducts(result.getData(), append);
        }

    }

    private void onRefresh() {

        // Setting next to 0 makes the coming result replace the list instead of being appended, by
        // the check in onProductsPage.
        this.viewModel.getPaging().setNext(0);
        this.loadProducts();
    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {

        // An empty query clears the list locally and sends no request.
        if (TextUtils.isEmpty(view.getText().toString())) {
            this.searchText = "";
            this.showProducts(new ArrayList<>(), false);
        } else {
            this.searchText = view.getText().toString();
            // A new text is a new list, asked for from its first page.
            this.viewModel.getPaging().setNext(0);
            this.loadProducts();
        }
        Logger.debug("Hladam text %s", this.searchText);
        // Returning true consumes every editor action, whatever its actionId.
        return true;
    }

    public void resetSearch() {

        this.binding.searchEdit.setText("");
        this.binding.searchEdit.requestFocus();
        this.binding.searchEdit.setEnabled(true);

        this.showProducts(new ArrayList<>(), false);
    }

    public final void initToolbar() {

        // With a query, the title is a format string filled with the search text; otherwise a
        // fixed title is used.
        if (!TextUtils.isEmpty(this.searchText)) {
            this.title = this.getString(2131886455, this.searchText);
        } else {
            this.title = this.getString(2131886502);
        }
        this.showHomeUp = true;
        super.setupToolbar(this.binding.toolbar);
    }

    public void setupList() {

        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setHasFixedSize(true);

        FragmentActivity activity = this.getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(2131230946));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The listener gets three hooks. Last page means the stored next is 0. Loading mirrors the
        // flag set in loadProducts and cleared in onProductsPage. loadMore starts the next
        // request.
        EndlessScrollListener scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return ProductListFragment.this.viewModel.getPaging().getNext() == 0;
            }

            @Override
            public boolean isLoading() {
                return ProductListFragment.this.isLoading;
            }

            @Override
            public void loadMore() {
                ProductListFragment.this.loadProducts();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    public boolean loadProducts() {

        // When offline, an info dialog is shown, the spinner is stopped and false is returned, and
        // nothing is marked as loading.
        if (VipcardApp.isNotConnected(this.getActivity())) {
            VipcardApp.showInfoDialog(this.getActivity());
            if (this.swipeRefresh != null) {
                this.swipeRefresh.setRefreshing(false);
            }
            return false;
        }
        // The search field stays disabled and isLoading stays true until onProductsPage handles
        // the result.
        this.binding.searchEdit.setEnabled(false);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
        this.isLoading = true;

        if (this.mode == ListMode.partneriProduktySearch) {
            // An empty query in search mode clears the list through resetSearch instead of calling
            // the view model.
            if (TextUtils.isEmpty(this.searchText)) {
                resetSearch();
            } else {
                this.viewModel.loadMediaList(this.searchText, false);
            }
        } else {
            this.viewModel.loadMediaList(null, false);
        }
        return true;
    }

    public final void setupSearchListener() {

        this.binding.searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            return ProductListFragment.this.onSearchAction(view, actionId, event);
        });
    }

    public final void showProducts(List<Seller> items, boolean append) {

        // Same STARTED check as onProductsPage, because resetSearch and onSearchAction call this
        // method directly.
        if (!this.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        // atualiza só a lista caso já tenha sido instanciada
        if (append && this.adapter != null) {
            this.adapter.items.addAll(items);
            this.adapter.notifyDataSetChanged();
        } else {
            // Otherwise a new adapter is built around the given list, replacing whatever was
            // shown.
            this.binding.recyclerView.removeAllViewsInLayout();
            this.adapter = new ProductActions(this.getActivity(), items);
            this.binding.recyclerView.setAdapter(this.adapter);
        }
        // The empty view is shown whenever the adapter has no items, including after a cleared
        // search.
        if (this.adapter != null && this.adapter.getItemCount() > 0) {
            this.binding.emptyView.setVisibility(View.GONE);
        } else {
            this.binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only partneriProduktySearch is tested in this class. The factories also set search and
     * partneriProdukty, and the other constants are not assigned here.
     */
    public enum ListMode {
        all,
        selected,
        search,
        latest,
        partneriProdukty,
        partneriProduktySearch,
    }
}
