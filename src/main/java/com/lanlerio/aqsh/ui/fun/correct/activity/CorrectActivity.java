package com.lanlerio.aqsh.ui.fun.correct.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the watch's position ("PARAM") as the place of correction type "PARAM2" (1 home,
 * 2 school, 3 and up the user's own places), under the address the user confirms.
 */
@Router("correct")
public class CorrectActivity extends BaseActivity {
    private DevicePosition position;
    private int type;
    private EditText addressEdit;

    @Override
    public int getLayoutId() {
        return R.layout.act_correct;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.correct_position_title);
    }

    @Override
    protected void initViews() {
        position = (DevicePosition) getIntent().getSerializableExtra("PARAM");
        type = getIntent().getIntExtra("PARAM2", 1);
        addressEdit = (EditText) findViewById(R.id.et_correct_address);
        addressEdit.setText(position.address);
        ((TextView) findViewById(R.id.tv_correct_position)).setText(getString(R.string.correct_position, position.time, position.lat, position.lng));
        findViewById(R.id.btn_correct_send).setOnClickListener(v -> send());
    }

    private void send() {
        showLoadingDialog();
        registerSubscription("correct", ServerApi.updateLocation(position.did, getApp().getCurrentUser().loginname, type, 0,
                        position.lat, position.lng, addressEdit.getText().toString().trim(), position.time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.status == 1) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showShortToast(response.message);
                        }
                    }
                }));
    }
}
