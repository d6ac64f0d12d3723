// Stand-in for Genius-Android UI's widget.SeekBar: a plain Android SeekBar.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar extends android.widget.SeekBar {
    /**
     * Genius-Android's own styling attributes are not read here.
     */
    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
