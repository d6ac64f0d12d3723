/*
 * Generic list adapter: it inflates layoutRes for every row and leaves all binding to the
 * ItemBinder, which gets only the holder and the position.
 */
package com.lanlerio.aqsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.holder.ItemHolder;

import java.util.List;

/**
 * Rows of the layout layoutRes, one per item, bound by the binder.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final Context context;
    /**
     * Read only for its size, so it must be the same list, in the same order, that the binder
     * reads items from by position.
     */
    private final List<?> items;
    private final ItemBinder binder;
    private final int layoutRes;

    public ItemAdapter(Context context, List<?> items, ItemBinder binder, int layoutRes) {
        this.context = context;
        this.items = items;
        this.binder = binder;
        this.layoutRes = layoutRes;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        binder.bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
