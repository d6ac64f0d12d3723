/*
 * Binds each FuncItem into the main device-function row, using the app name and launcher icon when
 * the item's name or icon resource is 0. One unread count is shared by the whole list, and only
 * type-1 items show it as a badge. setUnreadCount stores the count and rebinds every row so the
 * badge follows it. The single FuncListener given to setListener is attached to every row's
 * container.
 */
package com.lanlerio.aqsh.main.adapter;

import android.content.Context;

import com.lanlerio.aqsh.adapter.BaseHKAdapter;
import com.lanlerio.aqsh.adapter.holder.HKViewHolder;
import com.lanlerio.aqsh.listener.FuncListener;
import com.lanlerio.aqsh.main.bean.FuncItem;
import com.lanlerio.digmakids2.R;

import java.util.List;

public class MainFuncAdapter extends BaseHKAdapter<FuncItem> {
    private int unreadCount;
    private FuncListener listener;

    public MainFuncAdapter(Context context, List<FuncItem> data) {
        super(context, data);
        layoutId = R.layout.recycler_item_main_device_func;
    }

    @Override
    protected void convert(final HKViewHolder holder, final FuncItem func, int position) {
        String nameStr = func.getNameRes() == 0 ? context.getString(R.string.app_name) : context.getString(func.getNameRes());
        int iconSrc = func.getIconRes() == 0 ? R.mipmap.ic_launcher  : func.getIconRes();

        boolean showUnreadTip = false;
        // Type 1 is the only item type that can show the badge, and only when the count is above
        // zero.
        if (func.getType() == 1 && unreadCount > 0){
            showUnreadTip = true;
        }

        holder.setClickListener(R.id.main_frag_rl_device_func, listener);
        holder.setText(R.id.main_frag_tv_device_name, nameStr);
        // The count text is written on every row even when it is hidden, so visibility alone
        // decides whether it shows.
        holder.setText(R.id.main_frag_tv_msg_count, String.valueOf(unreadCount));
        holder.setVisible(R.id.main_frag_tv_msg_count, showUnreadTip);
        holder.setImageResource(R.id.main_frag_iv_func, iconSrc);
    }

    public void setListener(FuncListener listener) {
        this.listener = listener;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }
}
