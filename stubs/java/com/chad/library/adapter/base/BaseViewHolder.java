// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder (with the shrunk names c, j, o, q, s, x, z the app calls).
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public <V extends View> V j(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setText(int viewId, int strId) {
        ((TextView) getView(viewId)).setText(strId);
    }

    public void x(int viewId, CharSequence text) {
        setText(viewId, text);
    }

    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    public void o(int viewId, boolean checked) {
        setChecked(viewId, checked);
    }

    /** Shows the view, or hides it (GONE). */
    public void z(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void q(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
    }

    public void s(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
    }

    /** Reports clicks on this child view to the adapter's child-click listener (set with U). */
    public void c(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.childClickListener != null) {
                    adapter.childClickListener.a(adapter, v, getAdapterPosition());
                }
            }
        });
    }
}
