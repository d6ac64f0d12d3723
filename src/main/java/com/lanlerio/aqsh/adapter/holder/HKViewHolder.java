/*
 * Row holder with helpers that look up a child view by id on each call and set its text,
 * visibility, image or tap handler.
 */
package com.lanlerio.aqsh.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.listener.FuncListener;

public class HKViewHolder extends RecyclerView.ViewHolder {

    public HKViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its space in the row.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
    }

    /** Taps on the view tell the listener this row's position (no listener, no taps). */
    public void setClickListener(int viewId, final FuncListener listener) {
        // The position is read at tap time, so it follows moves of the row; RecyclerView gives
        // NO_POSITION (-1) while the row is being removed.
        itemView.findViewById(viewId).setOnClickListener(listener == null ? null : v -> listener.onFuncClick(v, getAdapterPosition()));
    }
}
