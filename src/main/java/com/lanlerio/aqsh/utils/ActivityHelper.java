/*
 * Puts one floating "member" button over a screen's content, which opens the member records route.
 * isResumable decides whether a screen qualifies, and show adds the button at most once per screen
 * by finding it through its tag. suppressFloat is shared state that callers read to skip the next
 * screen.
 */
package com.lanlerio.aqsh.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * The members' floating button over a screen; it opens the member records.
 */
public final class ActivityHelper {
    /** Skips the button for the next resumed screen. */
    public static boolean suppressFloat;
    private static final String TAG = "member_float";
    /**
     * The screen whose content view gets the button; one helper per screen.
     */
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** A logged-in app screen that is not closing. */
    public static boolean isResumable(Activity activity) {
        // Being a BaseActivity matters because the button's click casts to it. show relies on
        // callers having checked this first.
        return activity instanceof BaseActivity && ((BaseActivity) activity).hasLogined() && !activity.isFinishing();
    }

    /** Adds the button once per screen. */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag lookup makes repeated show calls, for example on every resume, a no-op after the
        // first.
        if (content.findViewWithTag(TAG) == null) {
            TextView button = new TextView(activity);
            button.setTag(TAG);
            button.setText(R.string.member);
            // Opens the route through BaseActivity.open, so a screen that isn't a BaseActivity
            // would throw on click.
            button.setOnClickListener(v -> ((BaseActivity) activity).open("SecurityGuard://memberRecorder"));
            // android.R.id.content is a FrameLayout, so END|BOTTOM gravity pins the button to the
            // lower trailing corner above the screen's own views.
            content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
    }
}
