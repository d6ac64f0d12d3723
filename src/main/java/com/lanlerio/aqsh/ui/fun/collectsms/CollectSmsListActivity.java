package com.lanlerio.aqsh.ui.fun.collectsms;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.aqsh.view.list.SwitchListView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CollectSmsListResponse.Sms;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The SMS the watch collected (route collect_sms_list), under the collection switch. */
public class CollectSmsListActivity extends LineListActivity<Sms> implements SwitchListView {
    private SwitchCompat onOff;

    /** Saves the collection switch of the watch. */
    static Observable<BaseResponse> saveOpen(String loginName, String did, boolean open) {
        return ServerApi.updateDeviceText(loginName, did, "open", open ? "1" : "0");
    }

    @Override
    protected void initViews() {
        super.initViews();
        onOff = show(R.id.switch_compat);
        onOff.setOnClickListener(v -> mAction.save("save", saveOpen(user().loginname, device().did, onOff.isChecked()), () -> { }));
    }

    @Override
    protected Observable<List<Sms>> query() {
        return ServerApi.setCollectSmsStatus(device().did).doOnNext(r -> runOnUiThread(() -> onOff.setChecked(r.open == 1)))
                .flatMap(r -> ServerApi.queryCollectSms(device().didId, device().did)).map(r -> r.data);
    }

    @Override
    protected void bind(BaseViewHolder holder, Sms item) {
        holder.setText(R.id.tv_name, item.phone + "  " + item.time);
        holder.setText(R.id.tv_phone, item.content);
    }

    @Override
    public SwitchCompat getSwitch() {
        return onOff;
    }
}
