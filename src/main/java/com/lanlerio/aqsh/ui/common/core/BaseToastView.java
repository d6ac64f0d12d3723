/*
 * Contract a presenter holds for its screen: app access, navigation, toasts and loading dialogs.
 * getContext, getActivity and getString match methods the androidx Fragment already has, so
 * BaseFragment satisfies them without code of its own. Several methods are aliases, such as
 * showShortMessage and showLoadingMsg.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanlerio.aqsh.application.AQSHApplication;

/**
 * What a presenter may ask of its screen (BaseActivity and BaseFragment implement it).
 */
public interface BaseToastView extends BaseView {
    AQSHApplication getApp();

    Context getContext();

    FragmentActivity getActivity();

    BaseActivity getBaseActivity();

    FragmentManager getSupportFragmentManager();

    String getString(int resId);

    void finish();

    void open(String url);

    void showShortToast(int resId);

    void showShortToast(String msg);

    void showShortMessage(int resId);

    void showLoadingDialog();

    void showLoadingMsg();

    void closeDialog();
}
