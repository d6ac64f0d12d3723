/*
 * Wraps one readable and writable setting for a screen. Each load calls the read function for a
 * fresh Observable and passes it through RequestPresenter.request to the show callback; onCreate
 * loads once. Each save goes through RequestPresenter.save, with the current saved action as its
 * success step, and that action reloads by default. of builds the common keyed case and records
 * the key that save(String) writes back. The static helpers read the current device and user from
 * the app, and build the text-row adapter that setting screens share.
 */
package com.lanlerio.aqsh.ui.fun.setting;

import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * One setting of the current watch over the shared RequestPresenter: read when the screen opens,
 * shown, and after a saved change read again.
 */
public class SettingPresenter<T> extends RequestPresenter {
    /**
     * Called anew on every load, so each read makes a new request.
     */
    private final Func0<Observable<T>> read;
    private final Action1<T> show;
    /**
     * Assigned only by of. A presenter made with the constructor passes a null key if save(String)
     * is called on it.
     */
    private String key;
    /** Runs after a successful save; reads the setting again unless the screen sets otherwise. */
    public Action0 saved = this::load;

    public SettingPresenter(BaseActivity view, Func0<Observable<T>> read, Action1<T> show) {
        super(view);
        this.read = read;
        this.show = show;
    }

    /** A named setting of the watch: read by queryDeviceSwitch, saved by updateTermSetting; null when unset. */
    public static SettingPresenter<String> of(BaseActivity view, String key, Action1<String> show) {
        SettingPresenter<String> presenter = new SettingPresenter<>(view,
                () -> ServerApi.queryDeviceSwitch(did(view), key).map(r -> r.status == 1 ? r.value : null), show);
        presenter.key = key;
        return presenter;
    }

    @Override
    public void onCreate() {
        // Reads once at creation; later reads come from the saved action or from explicit load
        // calls.
        load();
    }

    public void load() {
        request("read", read.call(), show);
    }

    public void save(String value) {
        // Writes the value under the key recorded by of, for the current device's did and didId.
        save(ServerApi.updateTermSetting(did(mView), value, key, mView.getApp().getCurrentDevice().didId));
    }

    public void save(Observable<? extends BaseResponse> write) {
        // The saved action is read at the moment of the call, so a screen that wants a different
        // success step must assign saved before calling save.
        save("save", write, saved);
    }

    /** Saves what is typed in the screen's text field (act_setting_list) when check passes. */
    public void editText(int hint, Func1<String, Boolean> check) {
        EditText field = (EditText) mView.show(R.id.value);
        field.setHint(hint);
        mView.show(R.id.btn_ok, R.string.save, v -> {
            String text = field.getText().toString().trim();
            // check receives the trimmed text. When it fails, the time_error toast is shown and
            // nothing is saved.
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
                                                                Func1<Integer, Boolean> checked, BaseQuickAdapter.OnItemClickListener click) {
        // Binding is done by position, not with convert. Each row shows rows.get(position) from
        // the caller's own list, so callers change that list and notify the adapter rather than
        // replacing the list.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(layout, rows) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                holder.setText(android.R.id.text1, rows.get(position));
                if (checked != null) {
                    ((Checkable) holder.getView(android.R.id.text1)).setChecked(checked.call(position));
                }
            }
        };
        adapter.setOnItemClickListener(click);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        return adapter;
    }
}
