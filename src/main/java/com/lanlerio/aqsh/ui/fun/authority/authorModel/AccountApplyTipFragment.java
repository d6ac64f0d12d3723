package com.lanlerio.aqsh.ui.fun.authority.authorModel;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanlerio.aqsh.ui.common.dialog.SgDialog;
import com.lanlerio.digmakids2.R;

/**
 * The answer to the user's authorization request: type 0 accepted, 1 refused, 2 removed, by the
 * named administrator.
 */
public class AccountApplyTipFragment extends SgDialog {
    private static final int[] TIPS = {R.string.author_result_accepted, R.string.author_result_refused, R.string.author_result_removed};

    public static AccountApplyTipFragment newInstance(int type, String nickName) {
        AccountApplyTipFragment fragment = new AccountApplyTipFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("nick_name", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setTipBuild(getString(TIPS[requireArguments().getInt("type")], requireArguments().getString("nick_name")));
        setCancelVisible(false);
        return super.onCreateDialog(savedInstanceState);
    }
}
