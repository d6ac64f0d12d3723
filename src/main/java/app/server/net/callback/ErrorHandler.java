/*
 * Turns a failed request into feedback on a screen. After the inherited log, it closes the loading
 * dialog and shows a toast. An ApiException shows the server's detail, an IOException counts as no
 * connection, and any other error shows its own message. An empty message also falls back to the
 * no-network text.
 */
package app.server.net.callback;

import android.text.TextUtils;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.digmakids2.R;

import java.io.IOException;

import app.error.ApiException;

/**
 * The error callback of a screen's request: logs, closes the loading dialog and shows the
 * server's message, or "no network" for a failed connection.
 */
public class ErrorHandler extends ErrorCallback {
    private final BaseToastView view;

    public ErrorHandler() {
        // With no view, the error is only logged.
        this(null);
    }

    public ErrorHandler(BaseToastView view) {
        this.view = view;
    }

    @Override
    public void call(Throwable e) {
        super.call(e);
        if (view != null) {
            view.closeDialog();
            // An IOException maps to null here, which sends it to the no-network toast below.
            String msg = e instanceof ApiException ? ((ApiException) e).detail : e instanceof IOException ? null : e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                view.showShortToast(R.string.no_net_connected);
            } else {
                view.showShortToast(msg);
            }
        }
    }
}
