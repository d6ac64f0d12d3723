package com.lanlerio.aqsh.personInfo.infoSetting;

import android.text.InputType;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.personInfo.info.PersonalInfoActivity;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.utils.InputChecks;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;

/** Edits one personal field (param: its index in PersonalInfoActivity.FIELDS, param2: its input type) and saves it on the account. */
@Router("account/personalDesc")
public class PersonalSettingActivity extends BaseActivity<RequestPresenter> {
    EditText valueEdit;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personal_setting;
    }

    @Override
    protected void initViews() {
        final int field = getIntent().getIntExtra("param", 0);
        setTitleBarTitle(getResources().getStringArray(R.array.personal_fields)[field]);
        final User user = getApp().getCurrentUser();
        valueEdit = findViewById(R.id.et_value);
        valueEdit.setInputType(getIntent().getIntExtra("param2", InputType.TYPE_CLASS_TEXT));
        valueEdit.setText(PersonalInfoActivity.values(user)[field]);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String[] in = InputChecks.texts(this, valueEdit);
            if (in != null) {
                mAction.save("personalDesc", ServerApi.updateUserInfo(user.userId, user.loginname, null, PersonalInfoActivity.FIELDS[field], in[0].trim()), this::finish);
            }
        });
    }
}
