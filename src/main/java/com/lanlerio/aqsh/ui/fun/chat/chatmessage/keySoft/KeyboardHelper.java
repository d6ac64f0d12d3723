/*
 * Detects the soft keyboard opening and closing by watching the window's visible frame height,
 * reports this to a KeyboardCallback, and offers helpers to hide or toggle the keyboard and to
 * adjust the window around it. The keyboard and input panel flags are static, so every instance
 * reads and writes the same two values. The last measured height and the listener belong to one
 * instance. setListener should run before addCloseOnTouchContainer, which takes the listener held
 * at that moment, while the layout listener reads the field on every layout.
 */
package com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘相关的处理工具类。
 *
 */
public class KeyboardHelper {
    /**
     * 键盘是否正展开
     */
    private static boolean keyboardShown = false;

    /**
     * Static like keyboardShown, so any instance sets and reads the same value.
     */
    private static boolean inputPanelShown = false;

    /**
     * Visible frame height at the last accepted change; 0 means no baseline has been recorded yet.
     */
    private int lastHeight = 0;

    /**
     * 主界面键盘状态监听
     */
    private KeyboardCallback listener;

    /**
     * 监听软键盘布局
     * <p>本方法监听软键盘布局的变化，并通知监听者键盘的展开与收起</P>
     */
    public void listenLayoutChanges(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int currentHeight = rect.height();
                        // The first layout only records a baseline and reports nothing.
                        if (lastHeight == 0) {
                            lastHeight = currentHeight;
                            return;
                        }
                        if (lastHeight == currentHeight) {
                            return;
                        }
                        // Only jumps of more than 200 pixels count as the keyboard; smaller
                        // changes are ignored and leave the baseline unchanged. Example: with a
                        // baseline of 1800, a frame of 1000 sends onKeyboardShown(800) and makes
                        // 1000 the baseline, and a later return to 1800 sends onKeyboardHidden.
                        if (lastHeight - currentHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown(lastHeight - currentHeight);
                                listener.scrollToBottom();
                            }
                            lastHeight = currentHeight;
                        } else if (currentHeight - lastHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden();
                            }
                            lastHeight = currentHeight;
                        }
                    }
                });
    }

    /**
     * 为根布局添加一个点击监听，一旦点击关闭键盘
     *
     * @param activity Activity
     */
    public void addCloseOnTouchContainer(final Activity activity) {
        final CloseKeyboardOnOutsideContainer container = new CloseKeyboardOnOutsideContainer(activity);
        // Passes the listener held now, so a later setListener call does not reach this container.
        container.bind(listener, this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added on top of the existing content and filling the whole window.
        activity.addContentView(container, params);
    }

    /**
     * 关闭面板，不论其是否开启
     */
    public void closePanel(KeyboardCallback listener) {
        // Uses the listener given here, not the one stored by setListener, and passes true for
        // closeOthers.
        if (listener != null)
            listener.setPanelVisible(false,true);
    }

    /**
     * 关闭输入法
     *
     */
    public void hideKeyboard(View v) {
        if (v != null) {
            // A view that is not attached to a window has no token, and then nothing happens.
            IBinder token = v.getWindowToken();
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(token,0);
            }
        }
    }

    public boolean getInputPanelShown() {
        return inputPanelShown;
    }

    public boolean getKeyboardShown() {
        return keyboardShown;
    }

    /**
     * 检测当前获得焦点的控件是否位于给定纵坐标之下。
     *
     * @param activity Activity
     * @param marginBottom 屏幕上的纵坐标
     * @return 焦点控件的顶部是否在该纵坐标之下
     */
    public boolean isViewCovered(Activity activity, int marginBottom) {
        final View view = activity.getCurrentFocus();
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // True when the focused view's top edge, in screen coordinates, lies below marginBottom;
        // false when nothing has focus.
        return marginBottom < location[1];
    }

    public void setInputPanelShown(boolean shown) {
        inputPanelShown = shown;
    }

    public void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    public void setListener(KeyboardCallback listener) {
        this.listener = listener;
    }

   /**
     * 显示或隐藏输入法
     */
    public void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
    * 改变软键盘模式
    *
    */
    public void setSoftInputMode(Activity activity, int softInputMode) {
        // A finishing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The window attributes are written back only when the mode actually changes.
        if (layoutParams.softInputMode != softInputMode) {
            layoutParams.softInputMode = softInputMode;
            activity.getWindow().setAttributes(layoutParams);
       }
    }
}
