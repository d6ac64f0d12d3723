/*
 * Base for lists whose rows all come from one layout: each row view is inflated from layoutId and
 * handed to the subclass's convert together with its data item and position.
 */
package com.lanlerio.aqsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.holder.HKViewHolder;

import java.util.List;

/**
 * A list adapter over data rows, each inflated from layoutId and bound by convert.
 */
public abstract class BaseHKAdapter<T> extends RecyclerView.Adapter<HKViewHolder> {
    protected Context context;
    /**
     * Subclasses set this before the list creates its first row; the constructor leaves it at 0.
     */
    protected int layoutId;
    private final List<T> data;

    public BaseHKAdapter(Context context, List<T> data) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it show after a notify call.
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HKViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(HKViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected abstract void convert(HKViewHolder holder, T item, int position);
}
