package com.lanlerio.aqsh.ui.fun.setting;

import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One setting of the current watch: read when the screen opens, shown, and after a saved change
 * (status 1) read again.
 */
public class SettingPresenter<T> extends BasePresenter<BaseActivity> {
    private final Func0<Observable<T>> read;
    private final Action1<T> show;
    private String key;
    /** Runs after a successful save; reads the setting again unless the screen sets otherwise. */
    public Action0 saved = this::load;
    /** The toast after a successful save. */
    public int done = R.string.set_success;

    public SettingPresenter(BaseActivity view, Func0<Observable<T>> read, Action1<T> show) {
        super(view);
        this.read = read;
        this.show = show;
    }

    /** A named setting of the watch: read by queryDeviceSwitch, saved by updateDeviceText; null when unset. */
    public static SettingPresenter<String> of(BaseActivity view, String key, Action1<String> show) {
        SettingPresenter<String> presenter = new SettingPresenter<>(view,
                () -> ServerApi.queryDeviceSwitch(did(view), key).map(r -> r.status == 1 ? r.value : null), show);
        presenter.key = key;
        return presenter;
    }

    @Override
    public void onCreate() {
        load();
    }

    public void load() {
        registerSubscription("read", read.call().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<T>(mView) {
                    @Override
                    public void onNext(T value) {
                        show.call(value);
                    }
                }));
    }

    public void save(String value) {
        save(ServerApi.updateDeviceText(user(mView).loginname, did(mView), key, value));
    }

    public void save(Observable<? extends BaseResponse> write) {
        mView.showLoadingDialog();
        registerSubscription("save", write.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A watch command counts as done only when the watch took it (code 200).
                        if (response.status == 1 && !(response instanceof BaseCmdResponse && ((BaseCmdResponse) response).code != 200)) {
                            mView.showShortToast(done);
                            saved.call();
                        } else {
                            mView.showShortToast(response.message);
                        }
                    }
                }));
    }

    /** Saves what is typed in the screen's text field (act_setting_list) when check passes. */
    public void editText(int hint, Func1<String, Boolean> check) {
        EditText field = mView.findViewById(R.id.value);
        Button ok = mView.findViewById(R.id.btn_ok);
        field.setVisibility(View.VISIBLE);
        field.setHint(hint);
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.save);
        ok.setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (check.call(text)) {
                save(text);
            } else {
                mView.showShortToast(R.string.time_error);
            }
        });
    }

    public static String did(BaseActivity view) {
        return view.getApp().getCurrentDevice().did;
    }

    public static User user(BaseActivity view) {
        return view.getApp().getCurrentUser();
    }

    /**
     * Shows rows as text lines of a platform row layout (text1) in the list; checked, when given,
     * ticks the rows by position.
     */
    public static BaseQuickAdapter<String, BaseViewHolder> rows(RecyclerView list, int layout, List<String> rows,
                                                                Func1<Integer, Boolean> checked, BaseQuickAdapter.j click) {
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(layout, rows) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                holder.setText(android.R.id.text1, rows.get(position));
                if (checked != null) {
                    ((Checkable) holder.getView(android.R.id.text1)).setChecked(checked.call(position));
                }
            }
        };
        adapter.V(click);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        return adapter;
    }
}
