/*
 * A ClickableSpan whose text keeps one fixed colour and never gets the default underline.
 */
package com.lanlerio.aqsh.ui.fun.member;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable link drawn in the given colour, not underlined.
 */
public abstract class LinkColorSpan extends ClickableSpan {
    private final int color;

    public LinkColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and underline without calling super.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
