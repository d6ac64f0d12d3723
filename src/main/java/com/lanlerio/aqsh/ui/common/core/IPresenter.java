/*
 * Every hook has an empty default, so a presenter overrides only the stages it needs. BaseFragment
 * calls onCreate and onViewCreated together once the view is built, and passes on the other stages
 * as it receives them.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A screen's presenter: the screen's base class passes its lifecycle on.
 */
public interface IPresenter {
    default void onCreate() {
    }

    default void onViewCreated(View view, Bundle savedInstanceState) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
