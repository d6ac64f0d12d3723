package com.lanlerio.aqsh.listener;

/**
 * A tap on a view of a list item: the item's index and the view's id as the flag.
 */
public interface OnItemViewClickListener {
    void onItemViewClick(int index, int flag);
}
