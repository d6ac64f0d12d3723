// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): a plain EditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {
    /**
     * MaterialEditText's own attributes, such as its floating label, are not read here.
     */
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
