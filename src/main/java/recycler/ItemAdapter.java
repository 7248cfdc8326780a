package recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;
import app.base.MainActivityCallbacks;
import app.binding.ItemCardBinding;
import app.shop.Merchant;
import sk.belnovio.vipcard.R;

/**
 * Delivery sellers with their logo and open state; a tap hands the seller to the activity.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseListAdapter.BindingHolder> {
    public final MainActivityCallbacks handler;
    public final List<Merchant> items;

    public ItemAdapter(MainActivityCallbacks handler, List<Merchant> items) {
        this.handler = handler;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void addItems(List<Merchant> more) {
        if (more != null) {
            items.addAll(more);
        }
    }

    @Override
    public BaseListAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseListAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.entry_donaska_predajca_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BindingHolder holder, int position) {
        ((ItemCardBinding) holder.binding).setItem(items.get(position));
        ((ItemCardBinding) holder.binding).setHandler(handler);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
