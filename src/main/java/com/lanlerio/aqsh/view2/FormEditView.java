/*
 * View contract exposing two MaterialEditText fields and the hint, action, count and submit views,
 * so a presenter reads and updates the form itself. clearInput lets it reset the inputs.
 */
package com.lanlerio.aqsh.view2;

import android.view.View;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface FormEditView extends BaseView {
    MaterialEditText getPhoneEdit();

    MaterialEditText getNameEdit();

    TextView getHintView();

    View getActionView();

    TextView getCountView();

    TextView getSubmitView();

    void clearInput();
}
