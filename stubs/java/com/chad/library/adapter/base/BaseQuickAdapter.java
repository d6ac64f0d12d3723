// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (with the shrunk names m, U, V, h, j the app calls).
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Child-click listener (views registered with BaseViewHolder.c). */
    public interface h {
        boolean a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Item-click listener. */
    public interface j {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    h childClickListener;
    private j itemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /** Binds one row; by default through m, the other name the app overrides. */
    protected void convert(K helper, T item) {
        m(helper, item);
    }

    protected void m(K helper, T item) {
    }

    public void U(h listener) {
        childClickListener = listener;
    }

    public void V(j listener) {
        itemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.a(BaseQuickAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
