/*
 * View contract giving a presenter two MaterialEditText fields and the panel and bottom views.
 * getValueText and getCodeText return the entered strings.
 */
package com.lanlerio.aqsh.view2;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface FormInputView extends BaseView {

    MaterialEditText getSecondEdit();

    MaterialEditText getFirstEdit();

    View getPanelView();

    String getValueText();

    String getCodeText();

    View getBottomView();
}
