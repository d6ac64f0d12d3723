/*
 * Checks form input and shows a toast through the given view when an entry is refused.
 */
package com.lanlerio.aqsh.utils;

import android.widget.EditText;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.digmakids2.R;

/** Form entries: an empty or mismatched one is refused with a toast. */
public final class InputChecks {

    /** The fields' texts, or null when one is empty. */
    public static String[] texts(BaseToastView view, EditText... fields) {
        String[] texts = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            texts[i] = fields[i].getText().toString();
            // Whitespace only counts as empty, but the returned texts keep their spaces. Checking
            // stops at the first empty field, so only one toast appears.
            if (texts[i].trim().isEmpty()) {
                view.showShortToast(R.string.no_empty);
                return null;
            }
        }
        return texts;
    }

    /**
     * Compares exactly, with case and spaces significant, and toasts only on a mismatch.
     */
    public static boolean same(BaseToastView view, String a, String b) {
        if (!a.equals(b)) {
            view.showShortToast(R.string.sign_up_mismatch);
        }
        return a.equals(b);
    }
}
