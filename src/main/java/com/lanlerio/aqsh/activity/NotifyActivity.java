package com.lanlerio.aqsh.activity;

import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.model.Notify;
import com.lanlerio.aqsh.utils.JsonUtils;
import com.lanlerio.digmakids2.R;

/**
 * A pushed notice ("data": the Notify): its title and text.
 */
public class NotifyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_notify;
    }

    @Override
    protected void initViews() {
        Notify notify = getIntent().getParcelableExtra("data");
        if (notify != null && !notify.messageList.isEmpty()) {
            Notify.Message message = notify.messageList.get(0);
            setTitleBarTitle(message.title);
            ((TextView) findViewById(R.id.tv_notify_content)).setText(JsonUtils.fromJson(message.body, Notify.MessageBody.class).noticeInfo);
        }
    }
}
