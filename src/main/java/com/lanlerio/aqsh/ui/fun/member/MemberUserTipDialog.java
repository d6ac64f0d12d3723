/*
 * Shows one of the buy screens' agreement texts as an alert dialog. The number is stored in the
 * fragment's arguments and selects matching entries from two string arrays.
 */
package com.lanlerio.aqsh.ui.fun.member;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanlerio.digmakids2.R;

/**
 * An agreement text of the buy screens: 1 renewal agreement, 2 member interests, 3 privacy
 * agreement, 4 positioning renewal agreement, 5 positioning interests.
 */
public class MemberUserTipDialog extends DialogFragment {

    public static MemberUserTipDialog newInstance(int type) {
        MemberUserTipDialog dialog = new MemberUserTipDialog();
        Bundle args = new Bundle();
        // Kept in the arguments so the number survives the fragment being recreated.
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The number is 1-based: type 3 gives index 2, which picks the third title and the third
        // text. Both arrays must therefore list the same agreements in the same order.
        int index = getArguments().getInt("type") - 1;
        return new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getStringArray(R.array.member_tip_titles)[index])
                .setMessage(getResources().getStringArray(R.array.member_tip_texts)[index])
                .setPositiveButton(R.string.i_know, null)
                .create();
    }
}
