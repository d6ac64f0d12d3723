/*
 * Lays out a MarkButton at exactly 300 by 100 pixels with all caps turned off. It checks that the
 * text layout built during measuring holds the set text as given, not a transformed form.
 */
package com.galtenix.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkButtonTest {
    @Test
    public void aButtonWithoutCapsLaysOutItsText() {
        MarkButton button = new MarkButton(RuntimeEnvironment.getApplication());
        button.setAllCaps(false);
        button.setText("Alarms");
        button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 300, 100);
        assertEquals("Alarms", button.getLayout().getText().toString());
    }
}
