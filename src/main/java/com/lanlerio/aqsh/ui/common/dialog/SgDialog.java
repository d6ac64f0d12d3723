/*
 * Builds an AlertDialog whose view is either a content view or the tip. Buttons are added in
 * onCreateDialog without listeners, and the real handlers are wired in onStart, once the dialog is
 * shown and its buttons exist. Those handlers replace AlertDialog's own click handling. That lets
 * closeOnEnsure keep the dialog open when ensure is tapped. Setters return this for chaining, and
 * they must be called before the dialog is shown.
 */
package com.lanlerio.aqsh.ui.common.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanlerio.digmakids2.R;

/**
 * The app's message dialog: title, tip (links in it are clickable) or a content view, an ensure
 * and a cancel button; each button closes the dialog and then runs its listener.
 */
public class SgDialog extends DialogFragment {
    /**
     * These package-private fields are filled directly by the factory subclasses SgAlertDialog and
     * SgPromptDialog.
     */
    String title;
    CharSequence tip;
    View.OnClickListener ensureListener;
    View.OnClickListener cancelListener;
    View content;
    /**
     * False keeps the dialog open after ensure, leaving the ensure listener to call dismiss()
     * itself.
     */
    boolean closeOnEnsure = true;
    private int ensureText = R.string.ok;
    private int cancelText = R.string.cancel;
    /**
     * A color resource id; 0 keeps the theme's button color.
     */
    private int ensureColor;
    private int cancelColor;
    private boolean ensureVisible = true;
    private boolean cancelVisible = true;
    private boolean boldCancel;

    public SgDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SgDialog setTipBuild(CharSequence tip) {
        this.tip = tip;
        return this;
    }

    public SgDialog setEnsureText(int resId) {
        ensureText = resId;
        return this;
    }

    public SgDialog setCancelText(int resId) {
        cancelText = resId;
        return this;
    }

    public SgDialog setEnsureTextColor(int colorRes) {
        ensureColor = colorRes;
        return this;
    }

    public SgDialog setCancelTextColor(int colorRes) {
        cancelColor = colorRes;
        return this;
    }

    public SgDialog setEnsureVisible(boolean visible) {
        ensureVisible = visible;
        return this;
    }

    public SgDialog setCancelVisible(boolean visible) {
        cancelVisible = visible;
        return this;
    }

    public SgDialog setBoldCancel(boolean bold) {
        boldCancel = bold;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A content view takes precedence: when it is set, the tip is never shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title);
        if (content != null) {
            builder.setView(content);
        } else {
            builder.setMessage(tip);
        }
        if (ensureVisible) {
            // The null listener here is replaced in onStart by the handler from bind.
            builder.setPositiveButton(ensureText, null);
        }
        if (cancelVisible) {
            builder.setNegativeButton(cancelText, null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has shown the dialog, so its buttons and message view exist now.
        AlertDialog dialog = (AlertDialog) getDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            // Makes link spans in the tip respond to taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ensureListener, ensureColor, closeOnEnsure);
        // The cancel button always closes, whatever closeOnEnsure is.
        Button cancel = bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelListener, cancelColor, true);
        if (cancel != null && boldCancel) {
            cancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Returns the button, or null when it was hidden, so the caller can style it further.
     */
    private Button bind(Button button, final View.OnClickListener listener, int colorRes, final boolean close) {
        if (button != null) {
            if (colorRes != 0) {
                button.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
            }
            button.setOnClickListener(v -> {
                if (close) {
                    // The dialog is dismissed before the listener runs, so a listener that opens a
                    // new dialog is not hidden by this one.
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
        return button;
    }
}
