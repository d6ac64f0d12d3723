/*
 * Adds nothing to SwitchCompat; its one constructor is the (Context, AttributeSet) form that
 * layout inflation calls.
 */
package net.qiujuer.genius.ui.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's switch widget (no library holds this package): a SwitchCompat.
 */
public class SwitchCompact extends SwitchCompat {
    public SwitchCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
