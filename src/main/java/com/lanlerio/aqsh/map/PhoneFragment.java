/*
 * Dialog for entering a device's phone number. newInstance keeps the listener, device and initial
 * number in fields, and onCreateView puts that number in the edit field. Confirm trims the input,
 * rejects it when empty or when it does not match the reg_phone pattern, then passes it with the
 * device to the listener and removes the dialog; cancel only removes it. onStart widens the window
 * to the screen width minus 16dp.
 */
package com.lanlerio.aqsh.map;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.fragment.BaseDialogFragment;
import com.lanlerio.aqsh.utils.DensityUtils;
import com.lanlerio.digmakids2.R;

public class PhoneFragment extends BaseDialogFragment implements View.OnClickListener {

    EditText phoneEditText;

    private String phoneNumber;
    private PhoneNumberListener listener;
    private Device device;
    private View rootView;

    public static PhoneFragment newInstance(PhoneNumberListener listener, Device device, String phoneNumber) {
        PhoneFragment fragment = new PhoneFragment();
        // All values are plain fields, not arguments, and are read later in onCreateView and
        // onClick.
        fragment.phoneNumber = phoneNumber;
        fragment.setCancelable(true);
        fragment.listener = listener;
        fragment.device = device;

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 取消按钮
             */
            case R.id.phone_btn_cancer: {
                // Cancel removes the dialog without calling the listener.
                getFragmentManager().beginTransaction()
                        .remove(this)
                        .commit();
                break;
            }

            /**
             * 确定按钮
             */
            case R.id.phone_btn_sure: {
                // A failed check returns early, so the dialog stays open for another try; the
                // toast only shows when the context is a BaseActivity.
                String phoneStr = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    if(getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).showShortToast(R.string.no_empty);
                    }
                    return;
                } else if (!TextUtils.isEmpty(phoneStr) && !phoneStr.matches(getString(R.string.reg_phone))) {
                    if(getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).showShortToast(R.string.error_format);
                    }
                    return;
                }

                // Without a listener, confirm only closes the dialog.
                if (listener != null) {
                    listener.onPhoneNumberEntered(device, phoneStr);
                }

                getFragmentManager().beginTransaction()
                        .remove(this)
                        .commit();
                break;
            }

            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone, container, false);

        phoneEditText = (EditText) rootView.findViewById(R.id.phone_et_phone);

        rootView.findViewById(R.id.phone_btn_cancer).setOnClickListener(this);
        rootView.findViewById(R.id.phone_btn_sure).setOnClickListener(this);

        // Fills the field from the creation-time number once, so an edit survives a pause. A null
        // number shows an empty field.
        if (phoneNumber != null) {
            phoneEditText.setText(phoneNumber);
        } else {
            phoneEditText.setText("");
        }

        return rootView;
    }

    /**
     * 动态调整对话框宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is the screen width minus 16dp; for example, a 1080px screen where dp2px gives
        // 48 yields 1032.
        int w = displayMetrics.widthPixels - DensityUtils.dp2px(getContext(), 16);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Only the width changes; the height stays at the window's current value.
                window.setLayout(w, window.getAttributes().height);
            }
        }
    }

    /**
     * MapFragment implements this and receives the trimmed, checked number with the device it was
     * opened for.
     */
    public interface PhoneNumberListener {
        void onPhoneNumberEntered(Device device, String num);
    }

}
