/*
 * Supplies the section labels down the timetable's left edge, one centred cell per label. A tap on
 * a label goes to showTimePopup together with the tapped view and its position.
 */
package com.lanlerio.aqsh.ui.fun.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The timetable's section labels down the left; a tap shows the section's class time.
 */
public class CourseLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Callback callback;
    private final int[] labels;

    public interface Callback {
        void showTimePopup(View view, int position);

        int getRowHeight();
    }

    public CourseLeftAdapter(Context context, Callback callback, int[] labels) {
        this.context = context;
        this.callback = callback;
        this.labels = labels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The height comes from the same getRowHeight as the grid's cells, which keeps each label
        // level with its row.
        final RecyclerView.ViewHolder holder = CourseAdapter.cell(context, ViewGroup.LayoutParams.MATCH_PARENT, callback.getRowHeight());
        holder.itemView.setOnClickListener(v -> callback.showTimePopup(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        // Labels go through setText(int), so each must be a string resource id, not a number to
        // print.
        return labels.length;
    }
}
