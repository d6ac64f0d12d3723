/*
 * Factory for SgDialog that fills the tip and the button listeners directly on a new instance. The
 * default ensure and cancel buttons are kept.
 */
package com.lanlerio.aqsh.ui.common.dialog;

import android.view.View;

/**
 * Makes an SgDialog with a tip and the listeners of its buttons.
 */
public class SgAlertDialog extends SgDialog {

    public static SgAlertDialog newInstance(String tip) {
        return newInstance(tip, null, null);
    }

    public static SgAlertDialog newInstance(String tip, View.OnClickListener ensure) {
        return newInstance(tip, ensure, null);
    }

    /**
     * A null listener leaves its button closing the dialog and doing nothing more.
     */
    public static SgAlertDialog newInstance(String tip, View.OnClickListener ensure, View.OnClickListener cancel) {
        SgAlertDialog dialog = new SgAlertDialog();
        dialog.tip = tip;
        dialog.ensureListener = ensure;
        dialog.cancelListener = cancel;
        return dialog;
    }
}
