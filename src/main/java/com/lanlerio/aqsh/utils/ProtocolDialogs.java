/*
 * Shows the user agreement or the privacy policy in a simple one-button dialog.
 */
package com.lanlerio.aqsh.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lanlerio.digmakids2.R;

/**
 * The user agreement or the privacy policy, under its title, in a dialog.
 */
public final class ProtocolDialogs {

    public static void show(Activity activity, boolean userAgreement, String title, Context context) {
        // The dialog is attached to the activity, while the text comes from context. The OK button
        // has no listener and just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(context.getString(userAgreement ? R.string.protocol_user_agreement : R.string.protocol_privacy_policy))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
