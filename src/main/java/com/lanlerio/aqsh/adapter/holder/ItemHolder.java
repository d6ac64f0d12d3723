/*
 * Holds the views of a settings row, looked up once when the row is created so that binding does
 * not search the view tree again.
 */
package com.lanlerio.aqsh.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.digmakids2.R;

/**
 * A settings row: icon, title, and the ones the layout has of switch, arrow and value.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final View switchView;
    public final View arrow;
    public final TextView value;

    public ItemHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_icon);
        title = itemView.findViewById(R.id.item_title);
        // findViewById gives null for an id the layout lacks, so switchView, arrow and value may
        // be null and binders must check them.
        switchView = itemView.findViewById(R.id.item_switch);
        arrow = itemView.findViewById(R.id.item_arrow);
        value = itemView.findViewById(R.id.item_value);
    }
}
