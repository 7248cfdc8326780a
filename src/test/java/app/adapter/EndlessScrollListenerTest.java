/*
 * Drives EndlessScrollListener with a layout of ten items whose last visible position the test
 * sets, and counts loadMore calls. A load needs three things: a downward scroll, the final item
 * visible, and neither loading nor lastPage holding.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    private int loads;
    private boolean loading;
    private boolean lastPage;
    private int lastVisible;

    @Test
    public void asksForTheNextPageOnlyAtTheEndOfAnIdleList() {
        LinearLayoutManager layout = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
        // The hooks read the test's fields, so each step flips a field and scrolls again. A null
        // RecyclerView is passed, so onScrolled decides from the layout alone.
        EndlessScrollListener listener = new EndlessScrollListener(layout) {
            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMore() {
                loads++;
            }
        };

        lastVisible = 8;
        listener.onScrolled(null, 0, 10);
        assertEquals(0, loads);
        // Position 9 is the last of ten items, but a dy of -10 is an upward scroll, so nothing
        // loads yet.
        lastVisible = 9;
        listener.onScrolled(null, 0, -10);
        assertEquals(0, loads);
        listener.onScrolled(null, 0, 10);
        assertEquals(1, loads);
        loading = true;
        listener.onScrolled(null, 0, 10);
        loading = false;
        lastPage = true;
        listener.onScrolled(null, 0, 10);
        assertEquals(1, loads);
    }
}
