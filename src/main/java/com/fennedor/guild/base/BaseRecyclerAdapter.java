/*
 * Base RecyclerView adapter that keeps its rows in its own list; subclasses supply view holders of
 * type VH and bind rows from items.
 */
package com.fennedor.guild.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseRecyclerAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    protected BaseActivity context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseRecyclerAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Follows the same rule as the pager adapter: it notifies only when rows were cleared or
        // new rows were added.
        boolean changed = CommonUtils.isNotEmpty(this.items);
        if (changed) {
            this.items.clear();
        }
        if (CommonUtils.isNotEmpty(items)) {
            changed = true;
            this.items.addAll(items);
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after setItems an id follows the slot, not the row.
        return position;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for a position outside 0..size-1.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }
}
