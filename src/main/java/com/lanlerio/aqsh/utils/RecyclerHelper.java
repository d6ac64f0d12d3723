/*
 * Adds row clicks to a RecyclerView without touching its adapter. A listener registered once sets
 * a click handler on each row view as it attaches, so recycled views always get the current
 * handler.
 */
package com.lanlerio.aqsh.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row clicks for a RecyclerView: every attached row reports its adapter position.
 */
public final class RecyclerHelper {
    private final RecyclerView recyclerView;

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Private so helpers are only made through with(), which allows a chained call.
     */
    private RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerHelper with(RecyclerView recyclerView) {
        return new RecyclerHelper(recyclerView);
    }

    public RecyclerHelper setItemClickListener(final ItemClickListener listener) {
        // Each call adds a new attach listener, so calling this twice leaves both registered.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The position is looked up at click time, not at attach time, so it stays right
                // after items move. It is RecyclerView.NO_POSITION for a row whose item has been
                // removed.
                view.setOnClickListener(v -> listener.onItemClick(recyclerView, recyclerView.getChildAdapterPosition(v), v));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return this;
    }
}
