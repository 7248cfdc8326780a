/*
 * Calls loadMore when a downward scroll brings the adapter's last row into view. The subclass
 * reports through isLoading and isLastPage whether a request would be pointless.
 */
package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once a downward scroll shows the list's last row, unless a page is
 * loading or the last one is shown.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and purely horizontal ones (dy zero) are ignored, as are scrolls while a
        // page loads or after the last page.
        if (dy <= 0 || isLoading() || isLastPage()) {
            return;
        }
        // With 20 rows, this fires once row 19 is visible. It fires again on every later downward
        // scroll event until isLoading reports true.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            loadMore();
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMore();
}
