package com.lanlerio.aqsh.mvp.feature.correct.contract;

import com.lanlerio.aqsh.data.entity.CorrectEntry;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

public interface IPositionCorrectView extends BaseToastView {
    /** Home and school first, then the places the user added. */
    void showCorrectEntries(List<CorrectEntry> correctEntries);
}
