// Stand-in for Genius-Android UI's widget.Button: a plain Android Button.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {
    /**
     * Genius-Android's touch-effect attributes are not read; only the platform button's styling
     * applies.
     */
    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
