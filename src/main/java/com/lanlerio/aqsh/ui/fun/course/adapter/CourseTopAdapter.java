/*
 * Supplies the timetable's top row from a list of dates. The first cell shows the month of
 * dates.get(0), and every other cell shows its date's weekday and day on two lines. Widths come
 * from two separate Callback methods.
 */
package com.lanlerio.aqsh.ui.fun.course.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * The timetable's top row: the month over the section column, then the 5 school days' dates.
 */
public class CourseTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Callback callback;
    private final List<Date> dates;

    public interface Callback {
        int getItemWidth();

        int getTopItemWidth();
    }

    public CourseTopAdapter(Context context, Callback callback, List<Date> dates) {
        this.context = context;
        this.callback = callback;
        this.dates = dates;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks only the month cell, so onCreateViewHolder can give it its own width.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CourseAdapter.cell(context, viewType == 0 ? callback.getItemWidth() : callback.getTopItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.format(position == 0 ? "MMM" : "EEE\nd", dates.get(position)));
    }

    @Override
    public int getItemCount() {
        // Position 0 also uses a date, so the list holds one more date than there are day columns,
        // e.g. 6 dates for 5 days.
        return dates.size();
    }
}
