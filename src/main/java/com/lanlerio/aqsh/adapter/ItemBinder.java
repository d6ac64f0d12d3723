/*
 * Callback that fills one ItemAdapter row from the item at position.
 */
package com.lanlerio.aqsh.adapter;

import com.lanlerio.aqsh.adapter.holder.ItemHolder;

public interface ItemBinder {
    void bindItem(ItemHolder holder, int position);
}
