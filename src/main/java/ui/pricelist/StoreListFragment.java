/*
 * Shows merchants in a pull-to-refresh list that loads further pages as the user scrolls, with the
 * delivery PSC as the toolbar subtitle. Paging lives in the activity-scoped MerchantViewModel, and
 * the PSC lives in the OrderViewModel that other fragments share. Results, open-state changes and
 * PSC changes arrive through LiveData observers set in initViewModels. Every handler returns early
 * unless the activity is at least STARTED. isLoading and the refresh spinner are turned on in
 * loadData and turned off again in onDataLoaded.
 */
package ui.pricelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.binding.RecyclerScreenBinding;
import app.shop.Merchant;
import app.viewmodel.MerchantViewModel;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

import app.adapter.EndlessScrollListener;
import recycler.ItemAdapter;

import app.result.ListResult;

import java.util.List;

public class StoreListFragment extends BaseFragment {

  public OrderViewModel sharedViewModel;

  public MerchantViewModel viewModel;

  public ItemAdapter adapter;

  public RecyclerScreenBinding binding;

  public SwipeRefreshLayout refreshLayout;

  /**
   * The scroll listener reads this flag so that loadMore does not start while a page is still
   * pending.
   */
  public boolean isLoading;

  private void onDataLoaded(ListResult data) {
    // Ignore results while the activity is not at least started
    if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    // This must be read before the paging is overwritten. A nonzero next, such as 20, means a page
    // is already shown, so the items are added to it. A 0, which onRefresh sets, replaces the
    // list.
    final boolean append = viewModel.getPaging().getNext() > 0;
    viewModel.setPaging(data.getPaging());
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
    isLoading = false;
    // On error the shown list stays unchanged, but the paging has already been replaced and the
    // spinner stopped.
    if (data.getError() != null) {
      Toast.makeText(getActivity(), getString(R.string.error_loading_data), Toast.LENGTH_LONG).show();
    } else {
      showList(data.getItems(), append);
    }
  }

  /**
   * The open-state value is ignored, and every row is redrawn.
   */
  private void refreshAdapter(Boolean isOpen) {
    if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    binding.recyclerView.getAdapter().notifyDataSetChanged();
  }

  private void updateSubtitle(String psc) {
    if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    if (!TextUtils.isEmpty(psc)) {
      binding.toolbar.setSubtitle(getString(R.string.toolbar_psc_subtitle_format, psc));
    } else {
      binding.toolbar.setSubtitle(null);
    }
  }

  private void onRefresh() {
    // With next reset to 0, the following result is not appended and so replaces the list.
    viewModel.getPaging().setNext(0);
    loadData();
  }

  public static StoreListFragment newInstance(Intent intent) {
    StoreListFragment fragment = new StoreListFragment();
    // A null intent leaves searchText unchanged.
    if (intent != null) {
      fragment.searchText = intent.getStringExtra("sk.belnovio.vipcard.ui-param_query");
    }
    return fragment;
  }

  public static void bindOpenedState(TextView openedView, Merchant store) {
    if (store == null) {
      return;
    }
    // A null otvorene counts as closed. The view is made visible in both cases, and a null store
    // leaves it untouched.
    if (store.getOtvorene() != null && store.getOtvorene()) {
      openedView.setText(openedView.getResources().getString(R.string.store_state_open));
      openedView.setVisibility(View.VISIBLE);
    } else {
      openedView.setText(openedView.getResources().getString(R.string.store_state_closed));
      openedView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    setupToolbar();
  }

  @Override
  public void initViewModels() {
    sharedViewModel = new ViewModelProvider(getActivity()).get(OrderViewModel.class);
    viewModel = new ViewModelProvider(getActivity()).get(MerchantViewModel.class);
    // Removing observers first keeps a single observer when initViewModels runs again against the
    // same activity-scoped view model.
    viewModel.getMerchantListResult().removeObservers(getViewLifecycleOwner());
    viewModel.getMerchantListResult().observe(getViewLifecycleOwner(), this::onDataLoaded);
    // Merchant open state
    viewModel.getOpenState().removeObservers(this);
    viewModel.getOpenState().observe(this, this::refreshAdapter);
    // Order (and delivery ZIP code/subtitle)
    sharedViewModel.getPscLive().removeObservers(this);
    sharedViewModel.getPscLive().observe(getViewLifecycleOwner(), this::updateSubtitle);
  }

  @Override
  public void initViews(LayoutInflater inflater, ViewGroup container) {
    binding = DataBindingUtil.inflate(inflater, R.layout.recycler_screen, container, false);
    // Setup swipe refresh layout
    refreshLayout = binding.refreshLayout;
    refreshLayout.setOnRefreshListener(this::onRefresh);
  }

  public void setupRecycler() {
    final RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setHasFixedSize(true);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Setup recycler
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider));
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
      // The last page is reached once next reaches count; for example, next 40 and count 40 stop
      // further loads.
      @Override public boolean isLastPage() {
        // Last page? No more pages to load
        return viewModel.getPaging().getNext() >= viewModel.getPaging().getCount();
      }

      @Override public boolean isLoading() {
        // Loading data. Wait before fetching next data
        return StoreListFragment.this.isLoading;
      }

      @Override public void loadMore() {
        loadData();
      }
    });
  }

  public void setupToolbar() {
    title = getString(R.string.store_list_title);
    showHomeUp = true;
    super.setupToolbar(binding.toolbar);
    // Show the delivery PSC as subtitle if defined
    String psc = sharedViewModel.getPsc();
    if (!TextUtils.isEmpty(psc)) {
      binding.toolbar.setSubtitle(getString(R.string.toolbar_psc_subtitle_format, psc));
    } else {
      binding.toolbar.setSubtitle(null);
    }
  }

  public void loadData() {
    if (VipcardApp.isNotConnected(getContext())) {
      VipcardApp.showInfoDialog(getContext());
      if (refreshLayout != null) {
        refreshLayout.setRefreshing(false);
      }
      return;
    }
    isLoading = true;
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(true);
    }
    // This writes the stored PSC back through setPsc, which republishes it on pscLive so
    // updateSubtitle runs. An empty stored PSC deletes the key and publishes the empty value.
    sharedViewModel.setPsc(sharedViewModel.getPsc());
  }

  public final void showList(List<Merchant> result, boolean append) {
    if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    // If append is requested but no adapter exists yet, a new adapter is built instead.
    if (append && adapter != null) {
      adapter.addItems(result);
      adapter.notifyDataSetChanged();
    } else {
      binding.recyclerView.removeAllViewsInLayout();
      adapter = new ItemAdapter(mainListener, result);
      binding.recyclerView.setAdapter(adapter);
    }
    // The empty view is shown whenever the adapter ends up with no items.
    if (adapter != null && adapter.getItemCount() > 0) {
      binding.emptyView.setVisibility(View.GONE);
    } else {
      binding.emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // setupRecycler dereferences binding, which initViews assigns, so it must run after that.
    setupRecycler();
    return binding.getRoot();
  }
}
