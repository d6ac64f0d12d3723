/*
 * Screen for an active one-to-one video call. initViews sizes the video area, builds the render
 * manager and wires the hang-up, camera, microphone and hands-free controls to the action from
 * getAction, which does the call work. enableToOperate, on its first call, enables and presets
 * those controls. startCountTime starts a one-second tick loop on the shared handler. Each tick
 * shows mm:ss, a warning appears 30 seconds before maxCallSeconds (which setCallTime may change),
 * and overTime is called at the cap. onDestroy removes the loop, while a phone-state change and
 * the hang-up button both end the call through intendToLeave.
 */
package com.lanlerio.anychatcall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lanlerio.anychatcall.action.VideoChatAction;
import com.lanlerio.anychatcall.render.VideoRenderManager;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.base.IVideoChatAction;
import com.lanlerio.im.base.IVideoChatView;
import com.lanlerio.im.base.IVideoViewManager;
import com.lanlerio.im.base.VideoChatBaseActivity;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.log.Logger;

/**
 * 视频通话界面
 */

public class AnyChatVideoChatActivity extends VideoChatBaseActivity<IVideoChatAction> implements IVideoChatView {

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the tick and every startCountTime runnable run on that thread.
     */
    private Handler handler = new Handler();

    private AppCompatCheckBox cameraSwitchBox;// 切换摄像头
    private TextView callTimeTips;
    private ImageView hangUpButton;
    private AppCompatCheckBox closeCameraBox;
    private AppCompatCheckBox muteBox;
    private AppCompatCheckBox handsFreeBox;

    /**
     * Counts ticks since the loop started. Nothing resets it, so a second startCountTime continues
     * from the current count.
     */
    private int elapsedSeconds = 0;
    /**
     * Call limit in seconds. setCallTime replaces it with the room's value above 0 in minutes × 60,
     * e.g. "5" → 300.
     */
    private int maxCallSeconds = 300;
    /**
     * Latch that makes enableToOperate preset the controls only once.
     */
    private boolean operationEnabled;
    private TextView waitingTips;
    private TextView debugText;

    private IVideoViewManager renderViewManager;

    /**
     * Schedules one tick a second later, and each tick schedules the next.
     */
    private void countTingLoop() {
        handler.postDelayed(timeTickTask, 1000);
    }

    @Override
    protected void onPermissionGrant() {
        if (mAction != null) {
            mAction.getSignStr();
        }
    }


    private Runnable timeTickTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            // Minutes and seconds are zero-padded to two digits, so 75 gives "01:15". From 100
            // minutes on, the minutes show three digits.
            String minute = String.valueOf(elapsedSeconds / 60);
            String second = String.valueOf(elapsedSeconds % 60);
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            if (second.length() == 1) {
                second = "0" + second;
            }
            String countText = minute + ":" + second;
            if (callTimeTips != null) {
                callTimeTips.setVisibility(View.VISIBLE);
                callTimeTips.setText(countText);
            }

            // Rescheduled before the limit checks, so ticking continues past overTime until the
            // callbacks are removed.
            if (handler != null) {
                countTingLoop();
            }

            // With the default cap of 300, the warning shows at 270 and overTime runs at 300. Both
            // are equality checks on a count that only rises, so each fires at most once.
            if (elapsedSeconds == maxCallSeconds - 30) {
                showShortToast(R.string.over_time_tip);
            }

            if (elapsedSeconds == maxCallSeconds) {
                mAction.overTime();
            }
        }
    };

    /**
     * Sets the layout width to the screen width. The height is six fifths of that when bSquare is
     * true (1080 → 1296) and equal to it otherwise.
     */
    private void adjustLayoutSize(boolean bSquare) {
        RelativeLayout layout = findViewById(R.id.any_lay);

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; //屏幕的宽度

        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width;
        if (bSquare) {
            params.height = width * 6 / 5;
        } else {
            params.height = width;
        }
        layout.setLayoutParams(params);
    }

    @Override
    public void enableToOperate() {
        // setChecked does not fire the boxes' click listeners, so these presets change only the UI
        // and are not sent to mAction.
        if (!operationEnabled) {
            operationEnabled = true;
            closeCameraBox.setEnabled(true);
            closeCameraBox.setChecked(true);
            muteBox.setEnabled(true);
            muteBox.setChecked(false);
            handsFreeBox.setEnabled(true);
            handsFreeBox.setChecked(true);
            cameraSwitchBox.setEnabled(true);
        }
    }

    @Override
    public IVideoViewManager getRenderViewManager() {
        return renderViewManager;
    }

    @Override
    public TextView getWaitingTips() {
        return waitingTips;
    }

    /**
     * Empty and without a call to super, so the back key does not leave the call.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViews(Intent intent) {
        // 调整布局
        adjustLayoutSize(true);

        cameraSwitchBox = findViewById(R.id.menu_switch);
        callTimeTips = findViewById(R.id.call_time_tips);
        hangUpButton = findViewById(R.id.act_video_chat_iv_hangup);
        closeCameraBox = findViewById(R.id.act_video_chat_cb_close_camera);
        // 开关麦克风
        muteBox = findViewById(R.id.act_video_chat_cb_mute);
        handsFreeBox = findViewById(R.id.act_video_chat_cb_handsfree);
        waitingTips = findViewById(R.id.call_waiting_tips);
        debugText = findViewById(R.id.debug_text);

        ViewGroup renderViewRoot = findViewById(R.id.act_video_single_chat_root_view);
        // 初始化AnyChat相关操作
        renderViewManager = new VideoRenderManager();
        // Render views are attached under this root using render parameters taken from the
        // application object.
        renderViewManager.init(AnyChatVideoChatActivity.this, renderViewRoot, getApp().getRenderParams());

        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.intendToLeave();
            }
        });

        // 切换摄像头
        cameraSwitchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.onCameraSwitch();
            }
        });

        closeCameraBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // A checked box means the camera is on, which is why onCameraClose receives the
                // inverted value.
                if (cb.isChecked()) {
                    Logger.log("开启摄像头");
                    cb.setText(R.string.act_video_chat_txt_close_camera);
                } else {
                    Logger.log("关闭摄像头");
                    cb.setText(R.string.act_video_chat_txt_open_camera);
                }
                mAction.onCameraClose(!cb.isChecked());
            }
        });
        muteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mAction.onToggleMic(cb.isChecked());
            }
        });
        handsFreeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mAction.onHandsFree(cb.isChecked());
            }
        });

        debugText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.debugClick();
            }
        });
    }

    @Override
    public void setCallTime(String balanceTime) {
        int minutes = AppUtils.parseInt(balanceTime);
        // A missing, zero or out-of-range value keeps the default cap.
        if (minutes > 0 && minutes <= Integer.MAX_VALUE / 60) {
            // The bound is Integer.MAX_VALUE / 60 = 35791394, so the product cannot overflow an
            // int.
            maxCallSeconds = minutes * 60;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("单聊界面初始化");
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Stops the tick loop so that no tick reaches mAction after destruction.
            handler.removeCallbacks(timeTickTask);
        }
        super.onDestroy();
    }


    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
        // Closes the screen without notifying the action.
        finish();
    }

    @Override
    protected void initRongYunSDK() {

    }

    @Override
    public void onPhoneStateChange(int state) {
        // The state value is not examined: any change ends the call through intendToLeave,
        // provided an action exists.
        Logger.log("手机状态改变：手机正在拨打或者接听电话");
        if (mAction != null) {
            mAction.intendToLeave();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The microphone is turned back on with the box.
        muteBox.setChecked(false);
        mAction.onToggleMic(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("单聊界面初始化完成");
    }

    /**
     * 显示Toast
     */
    @Override
    public void showMsg(final String msg) {
        // Posted to the UI thread so showMsg can be called from any thread. The long toast uses a
        // custom layout centred on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                Toast toast = Toast.makeText(getApplicationContext(),
                        msg, Toast.LENGTH_LONG);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater
                        .from(getApplicationContext())
                        .inflate(R.layout.act_video_chat_toast_view, null);
                TextView msgView = linearLayout.findViewById(R.id.act_video_chat_toast_view_tv_msg);
                msgView.setText(msg);

                toast.setView(linearLayout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void startCountTime() {
        // Posted in order on the shared handler: hide the timer label until the first tick shows
        // it again, show the connected text, then hide the waiting tips 3 seconds later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("显示计时");
                if (callTimeTips != null) {
                    callTimeTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("已接通");
                if (waitingTips != null) {
                    waitingTips.setText(getString(R.string.act_video_chat_txt_connected));
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingTips != null) {
                    waitingTips.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);

        // A second start restarts the one tick loop rather than adding another.
        handler.removeCallbacks(timeTickTask);
        countTingLoop();
    }

    @Override
    public IVideoChatAction getAction() {
        // Returns a new action bound to this view on every call.
        return new VideoChatAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_any_video_chat;
    }
}
