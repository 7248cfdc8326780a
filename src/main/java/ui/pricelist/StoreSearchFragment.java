package ui.pricelist;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.api.PagingState;
import ui.search.SearchFragment;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

/**
 * Merchant search in donaska mode, scoped to the stored delivery PSC.
 */
public class StoreSearchFragment extends SearchFragment {

  public OrderViewModel sharedViewModel;

  public String psc;

  /** The postcode and text of the list shown, whose next page load more asks for. */
  public String asked;

  /**
   * A new PSC clears the typed search text and becomes the psc passed to loadMerchants in
   * fetchList.
   */
  private void onPscChanged(String psc) {
    if (!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    // Reset search text
    binding.searchInput.setText("");
    this.psc = psc;
    if (!TextUtils.isEmpty(psc)) {
      binding.toolbar.setSubtitle(getString(R.string.toolbar_psc_subtitle_format, psc));
    } else {
      binding.toolbar.setSubtitle(null);
    }
  }

  public static Fragment newInstance(Intent intent) {
    StoreSearchFragment fragment = new StoreSearchFragment();
    fragment.mode = SearchFragment.SearchMode.donaska;
    if (intent != null) {
      fragment.searchText = intent.getStringExtra("sk.belnovio.vipcard.ui-param_query");
    }
    return fragment;
  }

  @Override public void initViewModels() {
    super.initViewModels();
    // This reads the same key that OrderViewModel.setPsc writes, so the subtitle is right before
    // pscLive emits.
    psc = com.orhanobut.hawk.Hawk.get("sk.belnovio.vipcard.donaska_psc");
    sharedViewModel = new ViewModelProvider(getActivity()).get(OrderViewModel.class);
    sharedViewModel.getPscLive().removeObservers(this);
    sharedViewModel.getPscLive().observe(getViewLifecycleOwner(), this::onPscChanged);
  }

  @Override public void setupToolbar() {
    super.setupToolbar();
    if (!TextUtils.isEmpty(psc)) {
      binding.toolbar.setSubtitle(getString(R.string.toolbar_psc_subtitle_format, psc));
    } else {
      binding.toolbar.setSubtitle(null);
    }
  }

  /**
   * Returns false when no request was started. With an empty searchText the search is cleared
   * instead of loaded, but true is still returned.
   */
  @Override public boolean fetchList() {
    final boolean offline = VipcardApp.isNotConnected(getActivity());
    if (offline) {
      VipcardApp.showInfoDialog(getActivity());
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(false);
      }
      return false;
    }
    binding.searchInput.setEnabled(false);
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(true);
    }
    loading = true;
    if (TextUtils.isEmpty(searchText)) {
      clearSearch();
    } else {
      // Load more goes on with the next page, which SearchFragment appends; a new text or postcode,
      // a refresh (next 0) or a list shown to its end starts over.
      PagingState paging = searchViewModel.getPaging();
      searchViewModel.loadMerchants(psc, searchText, !(psc + searchText).equals(asked) || paging.getNext() == 0 || paging.getNext() >= paging.getCount());
      asked = psc + searchText;
    }
    return true;
  }
}
