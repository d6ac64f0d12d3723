package com.lanlerio.aqsh.presenter.fun.devicelist.action;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.ItemAdapter;
import com.lanlerio.aqsh.adapter.ItemBinder;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.dialog.SgPromptDialog;
import com.lanlerio.aqsh.ui.fun.devicelist.view.DeviceListActivity;
import com.lanlerio.aqsh.utils.RecyclerHelper;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.ViewResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The account's watches: a tap makes one the current watch (the screens rebuild on DeviceStore)
 * and closes the list. The title's edit button switches to renaming, where a tap asks for the
 * watch's new nickname and saves it; cancel or back leaves renaming.
 */
public class DeviceListPresenter extends BasePresenter<DeviceListActivity> implements ItemBinder, RecyclerHelper.ItemClickListener {
    private final List<Device> devices = new ArrayList<>();
    private ItemAdapter adapter;
    private boolean editing;

    public DeviceListPresenter(DeviceListActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        devices.addAll(mView.getApp().getDevices());
        adapter = new ItemAdapter(mView, devices, this, R.layout.item_setting);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView));
        recyclerView.setAdapter(adapter);
        RecyclerHelper.with(recyclerView).setItemClickListener(this);
        mView.getRightButton().setOnClickListener(v -> setEditing(!editing));
        mView.getLeftButton().setOnClickListener(v -> setEditing(false));
        setEditing(false);
        // A watch bound or removed meanwhile shows when the list is rebuilt.
        registerSubscription("deviceStore", EventBus.getDefault().toObservable(DeviceStore.class).filter(event -> event.type == 101)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    devices.clear();
                    devices.addAll(mView.getApp().getDevices());
                    adapter.notifyDataSetChanged();
                }));
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        mView.getRightButton().setText(editing ? R.string.ok : R.string.edit1);
        mView.getLeftButton().setVisibility(editing ? View.VISIBLE : View.GONE);
        mView.getBackButton().setVisibility(editing ? View.GONE : View.VISIBLE);
        mView.getEditNicknameLayout().setVisibility(editing ? View.VISIBLE : View.GONE);
        mView.getAddOrEditLayout().setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    /** Back first leaves renaming. */
    public boolean handleBackPressed() {
        if (!editing) {
            return false;
        }
        setEditing(false);
        return true;
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        Device device = devices.get(position);
        holder.icon.setImageResource(R.drawable.ic_setting_item);
        holder.title.setText(device.nickname);
        holder.value.setText(device == mView.getApp().getCurrentDevice() ? mView.getString(R.string.device_list_current) : "");
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position < 0) {
            return;
        }
        final Device device = devices.get(position);
        if (editing) {
            SgPromptDialog.newInstance(device.nickname, (dialog, value) -> {
                if (!TextUtils.isEmpty(value)) {
                    dialog.dismiss();
                    rename(device, value);
                }
            }).setTitle(mView.getString(R.string.device_list_nickname)).show(mView.getSupportFragmentManager(), "");
        } else {
            SharedPrefs.getInstance(mView).putString("CURRENT_DID", device.did);
            mView.getApp().setDevices(devices, device.did);
            DeviceStore.refresh();
            mView.finish();
        }
    }

    private void rename(final Device device, final String nickname) {
        User user = mView.getApp().getCurrentUser();
        mView.showLoadingDialog();
        registerSubscription("rename", ServerApi.updateDeviceInfo(user.getUserId(), user.loginname, device.did, "nickname", nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewResponseCallback<BaseResponse>(mView) {
                    @Override
                    protected void accept(BaseResponse response) {
                        super.accept(response);
                        if (response.status == 1) {
                            device.nickname = nickname;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorHandler(mView)));
    }
}
