/*
 * Closes the owning screen's loading dialog whenever a request delivers a value. Subclasses extend
 * accept and call super so the dialog closes before their own handling.
 */
package app.server.net.callback;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

/**
 * The value callback of a screen's request: closes its loading dialog; override accept and call
 * super.
 */
public class ViewSuccessCallback<T> extends SuccessCallback<T> {
    protected final BaseToastView view;

    public ViewSuccessCallback(BaseToastView view) {
        this.view = view;
    }

    @Override
    protected void accept(T t) {
        view.closeDialog();
    }
}
