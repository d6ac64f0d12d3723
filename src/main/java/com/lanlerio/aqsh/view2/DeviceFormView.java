/*
 * View contract for a device form. It exposes the screen's widgets, its Intent, a ToolbarPresenter
 * and string lookup by resource id, so a presenter can read extras, fill the title and subtitle,
 * and read the input field and seek bar.
 */
package com.lanlerio.aqsh.view2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

import app.server.ui.toolbar.ToolbarPresenter;
import net.qiujuer.genius.ui.widget.SeekBar;

public interface DeviceFormView extends BaseView {
    View getFooterView();

    TextView getSubtitleView();

    EditText getInputEdit();

    Intent getIntent();

    View getContentView();

    ToolbarPresenter getPresenter();

    String getString(int resourceId);

    TextView getTitleView();

    SeekBar getSeekBar();
}
