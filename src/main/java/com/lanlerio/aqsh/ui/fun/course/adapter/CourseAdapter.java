/*
 * Supplies the timetable grid's cells from a list of Course entries. Each cell is a centred
 * TextView that shows the entry's course field and takes its height from the Callback's row
 * height. A tap reports the cell's position to editCourse. The static cell helper builds the item
 * view for this grid and for the left and top header adapters alike.
 */
package com.lanlerio.aqsh.ui.fun.course.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.data.entity.Course;

import java.util.List;

/**
 * The timetable's cells, one row of 5 days per section; a tap edits the cell.
 */
public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Callback callback;
    private final List<Course> courses;

    public interface Callback {
        void editCourse(int position);

        int getRowHeight();
    }

    public CourseAdapter(Context context, Callback callback, List<Course> courses) {
        this.context = context;
        this.callback = callback;
        this.courses = courses;
    }

    /** A centred text cell of the given size, the grid's and its headers' item view. */
    static RecyclerView.ViewHolder cell(Context context, int width, int height) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = cell(context, ViewGroup.LayoutParams.MATCH_PARENT, callback.getRowHeight());
        // The position is read when the tap happens, not captured at bind time, so it follows
        // items that have moved. It is NO_POSITION (-1) while an update is pending.
        holder.itemView.setOnClickListener(v -> callback.editCourse(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(courses.get(position).course);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
