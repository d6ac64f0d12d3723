/*
 * Sets the no-title style in onCreate, before the dialog is built. Theme 0 keeps the default
 * dialog theme.
 */
package com.lanlerio.aqsh.ui.common.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that draws its own layout, without a title.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
