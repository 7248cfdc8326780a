/*
 * Holds its own copy of the given items and shows the first count of them as rows. Each row is
 * inflated with data binding from the subclass's layout and filled by the subclass's bind.
 * RecyclerView asks getItemCount, creates holders through getLayout and binds each position
 * through bind. addItems appends a page and raises count by the page's size, so the copy and count
 * grow together.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items (offers, purchases, sellers), each row bound through the binding of one layout;
 * later pages are appended.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BindingHolder> {
    public final List<T> items;
    /** How many of the items are shown. */
    public int count;

    public BaseListAdapter(List<T> items, int count) {
        // Copying keeps later changes to the caller's list from reaching the adapter, and a null
        // list gives an empty one.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.count = count;
    }

    public void addItems(List<T> more) {
        if (more != null) {
            items.addAll(more);
            // count rises by the page size even when it was below items.size(); for example, 5
            // shown of 8 items plus a page of 4 gives 9 shown of 12.
            count += more.size();
        }
    }

    /** The row layout. */
    public abstract int getLayout();

    /** Binds one item into its row. */
    public abstract void bind(ViewDataBinding binding, T item);

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        bind(holder.binding, items.get(position));
        // Applies the bindings at once, so the row holds its data before it is measured instead of
        // on the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // The smaller value keeps every position inside items; count 10 with 6 items shows 6 rows.
        return Math.min(count, items.size());
    }

    /** A row and its binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
