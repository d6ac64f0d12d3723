package com.lanlerio.aqsh.ui.fun.contacts;

import android.net.Uri;
import android.view.View;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.server.api.ServerApi;

/**
 * A screen of the current watch's contacts and messages over RequestPresenter; by default a small
 * form (act_phone_form) whose views are shown as the screen uses them.
 */
public class ContactsActivity extends BaseActivity<RequestPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_form;
    }

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    /** Shows the button btn_ok with its text and action. */
    protected void button(int text, View.OnClickListener action) {
        show(R.id.btn_ok, text, action);
    }

    /** Copies what uri points at (a picked image) into the cache file name; null if it can't be read. */
    protected File copy(Uri uri, String name) {
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /** Sends a watch command (CommandBuilder). */
    protected void command(String cmd) {
        mAction.save("command", ServerApi.queryBaseCmd(cmd), () -> { });
    }

    protected Device device() {
        return getApp().getCurrentDevice();
    }

    protected User user() {
        return getApp().getCurrentUser();
    }
}
