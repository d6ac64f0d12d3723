package com.lanlerio.aqsh.activity;

import android.media.MediaPlayer;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.RemoteRecordResponse;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Remote recording: asks the watch to record, lists its recordings (queryRemoteRecord) and plays
 * a tapped one (downloadRecordFile).
 */
@Router("remote/record")
public class RemoterecordAqshActivity extends BaseActivity<SettingPresenter<RemoteRecordResponse>> {
    private final List<RemoteRecordResponse.Record> records = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private MediaPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<RemoteRecordResponse> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryRemoteRecord(SettingPresenter.user(this).loginname,
                SettingPresenter.did(this), getApp().getCurrentDevice().didId), response -> {
            records.clear();
            rows.clear();
            if (response.status == 1 && response.data != null) {
                records.addAll(response.data);
            }
            for (RemoteRecordResponse.Record record : records) {
                rows.add(record.time);
            }
            SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null, (a, v, i) -> play(records.get(i)));
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        show(R.id.btn_ok, R.string.record_now, v -> mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildRecordCmd(SettingPresenter.did(this)))));
    }

    private void play(RemoteRecordResponse.Record record) {
        File file = new File(getCacheDir(), "record.amr");
        registerSubscription("play", Observable.fromCallable(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(ServerApi.downloadRecordFile(SettingPresenter.user(this).loginname, SettingPresenter.did(this), record.path, "1").execute().body().bytes());
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(f -> {
            try {
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                player.setDataSource(f.getPath());
                player.prepare();
                player.start();
            } catch (Exception e) {
                Logger.error(e);
                showShortToast(R.string.record_play_error);
            }
        }, e -> {
            Logger.error(e);
            showShortToast(R.string.record_play_error);
        }));
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
