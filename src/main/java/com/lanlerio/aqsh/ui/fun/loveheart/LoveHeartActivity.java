/*
 * Lets the user set a heart value from 0 to 99, by typing or with plus and minus buttons, and
 * submits it through LoveHeartPresenter. heartValue is the shared state. onCreate seeds it from
 * the current user's stored value, afterTextChanged reparses and clamps it on every edit, the
 * buttons step it and rewrite the text, and submitValue sends it. Because the text watcher is
 * registered before onCreate sets the text, each setText also passes back through
 * afterTextChanged.
 */
package com.lanlerio.aqsh.ui.fun.loveheart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

@Router("device/loveBonus")
public class LoveHeartActivity extends BaseActivity<LoveHeartPresenter> implements View.OnClickListener,
        TextWatcher {

    EditText valueInput;
    ImageView addButton, minusButton;
    TextView okButton;

    /**
     * Kept within 0..99 by afterTextChanged and by the button bounds in onClick.
     */
    private int heartValue;

    @Override
    public LoveHeartPresenter getAction() {
        return new LoveHeartPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Clamps the typed number into 0..99: "150" becomes 99, "-5" becomes 0, and empty or
            // non-numeric text such as "abc" throws and gives 0.
            int redheart = Integer.parseInt(s.toString());
            redheart = Math.min(redheart, 99);
            heartValue = Math.max(redheart, 0);
        } catch (Exception e) {
            heartValue = 0;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        valueInput = findViewById(R.id.value);
        addButton = findViewById(R.id.btn_add);
        minusButton = findViewById(R.id.btn_min);
        okButton = findViewById(R.id.btn_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts the cursor after the existing digits so that typing appends to the shown value.
        valueInput.setSelection(valueInput.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Focus is cleared before the text is rewritten, and the cursor is then moved to
                // the end, as on window attach.
                valueInput.clearFocus();
                // The 99 cap matches the clamp in afterTextChanged. For example, 99 stays 99 and
                // the text is rewritten as "99".
                if (heartValue < 99) {
                    heartValue++;
                }
                valueInput.setText(String.valueOf(heartValue));
                valueInput.setSelection(valueInput.getText().length());
                break;
            case R.id.btn_min:
                valueInput.clearFocus();
                // The floor of 0 matches the clamp in afterTextChanged, so pressing minus at 0
                // leaves it at 0.
                if (heartValue > 0) {
                    heartValue--;
                }
                valueInput.setText(String.valueOf(heartValue));
                valueInput.setSelection(valueInput.getText().length());
                break;
            case R.id.btn_ok:
                submitValue();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_love_heart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarTitle(R.string.love_heart);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The watcher is attached before the setText below, so a stored value outside 0..99 is
        // clamped in heartValue, while the text shows it unchanged.
        valueInput.addTextChangedListener(this);
        heartValue = getApp().getCurrentUser().getRedheart();
        valueInput.setText(String.valueOf(heartValue));
    }

    /**
     * Sends heartValue, the typed number kept in 0..99. Empty or non-numeric text shows a toast
     * and sends nothing.
     */
    private void submitValue() {
        valueInput.clearFocus();
        String text = valueInput.getText().toString().trim();
        int value;
        try {
            // The parse only gates the submit. Trimmed text such as " 12 " passes, while empty
            // text throws and shows the toast.
            value = Integer.valueOf(text);
        } catch (Exception e) {
            Logger.error(e);
            showShortToast(R.string.no_empty);
            return;
        }
        mAction.updateLoveHeart(heartValue);
    }
}
