/*
 * Reports the item a horizontal scroll settles on. When scrolling goes idle, it asks the
 * PagerSnapHelper for the snapped view. If that view's adapter position differs from the last one
 * reported, it stores the position and calls the listener. Scrolling snaps only after
 * setSnapEnabled(true).
 */
package com.lanlerio.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that can snap one item at a time and reports the item it settles on.
 */
public class HorizonSlideRecycleView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnSelectedPageChangeListener listener;
    /**
     * Starts at NO_POSITION, so the first settled item is always reported. It is never reset when
     * the adapter changes.
     */
    private int selected = NO_POSITION;

    public interface OnSelectedPageChangeListener {
        void onSelectedPageChanged(int position);
    }

    public HorizonSlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSnapEnabled(boolean enabled) {
        // Passing null detaches the helper from this view.
        snapHelper.attachToRecyclerView(enabled ? this : null);
    }

    public void setSelectedPageChangeListener(OnSelectedPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View snapped = state == SCROLL_STATE_IDLE && getLayoutManager() != null ? snapHelper.findSnapView(getLayoutManager()) : null;
        // A snapped view with no adapter position gives NO_POSITION and is ignored.
        int position = snapped == null ? NO_POSITION : getChildAdapterPosition(snapped);
        if (position != NO_POSITION && position != selected) {
            selected = position;
            if (listener != null) {
                listener.onSelectedPageChanged(position);
            }
        }
    }
}
