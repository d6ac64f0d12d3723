/*
 * Lists the map functions as text entries and sends every tap to the listener with the entry's
 * adapter position and the map_act_iv_other_func id. While showAll is set, the show-all entry
 * swaps its text and background colours.
 */
package com.lanlerio.aqsh.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.listener.OnItemViewClickListener;
import com.lanlerio.aqsh.map.function.MapFunction;
import com.lanlerio.digmakids2.R;

import java.util.List;

/**
 * The map's function column; the show-all entry is highlighted while all watches show.
 */
public class MapOtherFuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnItemViewClickListener listener;
    private final List<MapFunction> functions;
    private boolean showAll;

    public MapOtherFuncAdapter(Context context, OnItemViewClickListener listener, List<MapFunction> functions) {
        this.context = context;
        this.listener = listener;
        this.functions = functions;
    }

    /**
     * Redraws every entry, since only the show-all entry's colours depend on this flag.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_map_other_func, parent, false)) {
        };
        // The position is read at tap time, and the listener is called without a null check, so it
        // must be given.
        holder.itemView.setOnClickListener(v -> listener.onItemViewClick(holder.getAdapterPosition(), R.id.map_act_iv_other_func));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapFunction function = functions.get(position);
        // The item layout's root must be a TextView, as it is cast directly.
        TextView view = (TextView) holder.itemView;
        view.setText(function.getName());
        boolean active = showAll && function.getType() == MapFunction.TYPE_SHOW_ALL;
        view.setTextColor(active ? 0xFFFFFFFF : 0xFF1E88E5);
        view.setBackgroundColor(active ? 0xFF1E88E5 : 0xFFFFFFFF);
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }
}
