/*
 * Puts an EditText as SgDialog's content view and keeps the dialog open on ensure. The ensure
 * button passes the trimmed text and the dialog to the listener, which decides whether to dismiss.
 */
package com.lanlerio.aqsh.ui.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * A dialog that asks for one text; ensure hands it to the listener, which closes the dialog when
 * it accepts the text.
 */
public class SgPromptDialog extends SgDialog {
    private String value;
    private String hint;
    private int etBackground;

    public interface OnConfirmListener {
        void onConfirm(SgPromptDialog dialog, String value);
    }

    public static SgPromptDialog newInstance(String value, final OnConfirmListener listener) {
        final SgPromptDialog dialog = new SgPromptDialog();
        dialog.value = value;
        // Ensure does not close the dialog; the listener must call dialog.dismiss() to accept the
        // text.
        dialog.closeOnEnsure = false;
        // The EditText is read at tap time, so the listener gets what was typed, trimmed. For
        // example, "  abc " arrives as "abc".
        dialog.ensureListener = v -> listener.onConfirm(dialog, ((EditText) dialog.content).getText().toString().trim());
        return dialog;
    }

    public SgPromptDialog setEtBackgroundResource(int resId) {
        etBackground = resId;
        return this;
    }

    public SgPromptDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText edit = new EditText(requireContext());
        edit.setText(value);
        edit.setHint(hint);
        // 0 keeps the EditText's default background.
        if (etBackground != 0) {
            edit.setBackgroundResource(etBackground);
        }
        // Set before super.onCreateDialog, which then uses it as the dialog view in place of the
        // tip.
        content = edit;
        return super.onCreateDialog(savedInstanceState);
    }
}
