/*
 * Answer screen for an incoming video call. It binds the caller's avatar, nickname and tips views,
 * which the view interface exposes through the getters, and sends user choices to the action that
 * getAction creates. The answer button calls handUp on that action. The hang-up button and a
 * denied permission both go through reject, which also clears the talking flag in VideoConfig. A
 * hang-up intent delivered to onNewIntent calls only handOff.
 */
package com.lanlerio.anychatcall;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.anychatcall.action.AnyChatAnswerAction;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.base.IVideoChatAnswerAction;
import com.lanlerio.im.base.IVideoChatAnswerView;
import com.lanlerio.im.base.VideoChatBaseActivity;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.util.log.Logger;

/**
 * 视频聊天
 */

@Router("security/anyVideoAnswer")
public class AnyChatAnswerActivity extends VideoChatBaseActivity<IVideoChatAnswerAction> implements IVideoChatAnswerView,View.OnClickListener {

    private ImageView avatarView;
    private TextView nickNameView;
    private TextView tipsView;
    private ImageView answerButton;
    private ImageView handOffButton;

    @Override
    protected void initViews() {
        super.initViews();

        avatarView = findViewById(R.id.act_video_chat_iv_answer_avatar);
        handOffButton = findViewById(R.id.act_video_chat_iv_hand_off);
        answerButton = findViewById(R.id.act_video_chat_iv_hand_up);
        nickNameView = findViewById(R.id.act_video_chat_tv_nickname);
        tipsView = findViewById(R.id.act_video_chat_tv_tips);

        answerButton.setOnClickListener(this);
        handOffButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.act_video_chat_iv_hand_off:
                Logger.log("执行挂断动作");
                reject();
                break;
            case R.id.act_video_chat_iv_hand_up:
                Logger.log("执行接听动作");
                mAction.handUp();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only that exact action string hands off the call. Any other intent gets the superclass
        // handling and nothing more.
        String action = intent.getAction();

        // 服务执行挂断
        if ("3gtelec.act.action.shut_up".equals(action)) {
            mAction.handOff();
        }
    }

    /**
     * Shared by the hang-up button and onPermissionDenied. The talking state is cleared before
     * both the service call and the AnyChat call are ended.
     */
    private void reject() {
        // 更新服务状态
        VideoConfig.getInstance().setOnTalking(false, "");
        // 挂断服务通话
        mAction.handOff();
        // 挂断Anychat通话
        mAction.rejectCall();
    }

    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();

        // 直接挂断
        reject();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("接听界面初始化完成");
    }

    @Override
    public IVideoChatAnswerAction getAction() {
        // Returns a new action bound to this view on every call.
        return new AnyChatAnswerAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_chat_answer_layout;
    }

    @Override
    public ImageView getIvAvatar() {
        return avatarView;
    }

    @Override
    public TextView getTvNickName() {
        return nickNameView;
    }

    @Override
    public TextView getTvTips() {
        return tipsView;
    }
}
