/*
 * Binds FuncItems into a list where each item's type is also its RecyclerView view type. Type 2
 * inflates the alarm layout, and every other type inflates the default layout. convert fills in
 * the label and icon, falling back to the app name and launcher icon when a resource is 0. It
 * attaches the shared listener to type 0 and type 2 rows, and on type 2 rows it shows the unread
 * count when it is above zero. setUnreadCount rebinds the whole list so that badge follows the
 * latest count.
 */
package com.lanlerio.aqsh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerio.aqsh.adapter.BaseHKAdapter;
import com.lanlerio.aqsh.adapter.holder.HKViewHolder;
import com.lanlerio.aqsh.listener.FuncListener;
import com.lanlerio.aqsh.main.bean.FuncItem;
import com.lanlerio.digmakids2.R;

import java.util.List;

public class OtherFuncAdapter extends BaseHKAdapter<FuncItem> {
    private int unreadCount;
    private FuncListener listener;

    public OtherFuncAdapter(Context context, List<FuncItem> funcItems) {
        super(context, funcItems);
        layoutId = R.layout.recycler_item_main_other_device_func_default;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HKViewHolder holder;
        // Case 0 and default inflate the same layout, so only type 2 gets a different view.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
                holder = new HKViewHolder(view);
                return holder;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.recycler_item_main_other_device_func_alarm, parent, false);
                holder = new HKViewHolder(view);
                return holder;

            default:
                view = LayoutInflater.from(context).inflate(layoutId, parent, false);
                holder = new HKViewHolder(view);
                return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data list there is no item to read, so the base class decides the type.
        if (getData() != null){
            FuncItem item = getData().get(position);
            return item.getType();
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void convert(HKViewHolder holder, final FuncItem func, int position) {
        String nameStr = func.getNameRes() == 0 ? context.getString(R.string.app_name) : context.getString(func.getNameRes());
        int iconSrc = func.getIconRes() == 0 ? R.mipmap.ic_launcher  : func.getIconRes();
        holder.setText(R.id.main_frag_tv_func_label, nameStr);
        holder.setImageResource(R.id.main_frag_iv_func_icon, iconSrc);

        // The type is read again from the holder's adapter position, so the branch below matches
        // the layout inflated for this row.
        int itemType = getItemViewType(holder.getAdapterPosition());
        // Types other than 0 and 2 get a label and icon but no click listener.
        switch (itemType){
            case 0:
                holder.setClickListener(R.id.main_frag_rl_other_func, listener);
                break;

            case 2:
                holder.setClickListener(R.id.main_frag_rl_other_func, listener);

                // The badge view exists only in the alarm layout, which is why it is touched only
                // in case 2.
                holder.setVisible(R.id.frag_main_tv_have_message_no_read, unreadCount > 0);
                holder.setText(R.id.frag_main_tv_have_message_no_read, String.valueOf(unreadCount));
                break;
        }
    }

    public void setListener(FuncListener listener) {
        this.listener = listener;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }
}
