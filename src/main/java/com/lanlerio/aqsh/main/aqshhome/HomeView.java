/*
 * Contract the home presenters need from their activity: authorization events, the face-unlock
 * tip, a fragment manager for dialogs, and health-page refresh.
 */
package com.lanlerio.aqsh.main.aqshhome;

import androidx.fragment.app.FragmentManager;

import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

public interface HomeView extends BaseToastView {
    void onAuthorEvent(AuthorChangeEvent authorChangeEvent);

    void showFaceUnlockTip();

    @Override
    FragmentManager getSupportFragmentManager();

    void refreshHealthPage();
}
