/*
 * Extends the screen callback for server replies. After the dialog closes, a BaseResponse whose
 * status is anything but 1 has its message shown as a toast, while other values pass silently.
 */
package app.server.net.callback;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.securitysdk.response.BaseResponse;

/**
 * The value callback of a screen's request for a server reply: closes the loading dialog and
 * shows the reply's message when it failed (status not 1).
 */
public class ViewResponseCallback<T> extends ViewSuccessCallback<T> {

    public ViewResponseCallback(BaseToastView view) {
        super(view);
    }

    @Override
    protected void accept(T t) {
        super.accept(t);
        // Status 1 is success; for example, status 0 shows the reply's message.
        if (t instanceof BaseResponse && ((BaseResponse) t).status != 1) {
            view.showShortToast(((BaseResponse) t).message);
        }
    }
}
