package com.lanlerio.aqsh.ui.fun.authority.author;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.dialog.ActionSheetDialog;
import com.lanlerio.digmakids2.R;

/**
 * The watches others ask to share, one row each; a tap on a request offers accept and refuse.
 */
@Router("author/device")
public class AuthorDeviceInfoActivity extends ItemListActivity<AuthorDevicePresenter> {

    @Override
    public AuthorDevicePresenter getAction() {
        return new AuthorDevicePresenter(this);
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        Device device = (Device) items.get(position);
        holder.title.setText(device.nickname);
        holder.value.setText(device.did);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position < 0 || mAction.type != 1) {
            return;
        }
        final Device device = (Device) items.get(position);
        new ActionSheetDialog(this).create()
                .addItem(R.string.author_accept, ActionSheetDialog.ItemColor.Blue, (which, p) -> mAction.answer(device, true))
                .addItem(R.string.author_refuse, ActionSheetDialog.ItemColor.Red, (which, p) -> mAction.answer(device, false))
                .show();
    }
}
