/*
 * Keeps one flag and recomputes it from isResumed() and getUserVisibleHint() whenever the hint
 * changes, the fragment resumes or it pauses. Each real change fires exactly one of onVisible or
 * onInvisible.
 */
package com.lanlerio.aqsh.ui.common.core;

/**
 * A fragment told when the user starts and stops seeing it: resumed and, inside a pager, the
 * current page.
 */
public abstract class BaseLazyFragment<T> extends BaseFragment<T> {
    private boolean visible;

    private void updateVisible() {
        boolean now = isResumed() && getUserVisibleHint();
        // Fires only on a change. For example, a hint of true while the fragment is paused leaves
        // the flag false and calls nothing; the later onResume then calls onVisible once.
        if (now != visible) {
            visible = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
