/*
 * Collects labels and listeners in two parallel lists and shows them as an AlertDialog list. The
 * tap index selects the listener at the same position. create() empties both lists, so a sheet can
 * be reused, and show() builds a new dialog from the current items each time.
 */
package com.lanlerio.aqsh.ui.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions; tapping one closes the sheet and runs the item's listener.
 */
public class ActionSheetDialog {
    private final Context context;
    private final List<CharSequence> labels = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();

    public enum ItemColor {
        /**
         * Fixed RGB colours applied to an item's whole label as a foreground span.
         */
        Blue(Color.rgb(3, 123, 255)), Red(Color.rgb(253, 74, 46));

        final int color;

        ItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int which, int position);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Does not build anything; it only clears earlier items so a new chain of addItem calls starts
     * empty.
     */
    public ActionSheetDialog create() {
        labels.clear();
        listeners.clear();
        return this;
    }

    /**
     * The label and the listener are appended together, so an index into labels always matches the
     * same index into listeners.
     */
    public ActionSheetDialog addItem(int labelRes, ItemColor color, OnItemClickListener listener) {
        SpannableString label = new SpannableString(context.getString(labelRes));
        label.setSpan(new ForegroundColorSpan(color.color), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labels.add(label);
        listeners.add(listener);
        return this;
    }

    public void show() {
        // The list closes on tap, then the listener gets the tapped index as both which and
        // position. For example, tapping the second item calls the second listener with (1, 1).
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> listeners.get(which).onItemClick(which, which))
                .show();
    }
}
