package com.lanlerio.aqsh.ui.fun.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.ui.fun.chat.chatmessage.emoji.EmojiText;
import com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft.KeyboardCallback;
import com.lanlerio.aqsh.ui.fun.chat.chatmessage.keySoft.KeyboardHelper;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.ChatRecordResponse.Message;
import com.lanlerio.securitysdk.response.ChatSendResponse;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.server.api.ServerApi;
import retrofit2.Call;
import rx.Observable;

/**
 * The chat with the current watch (route device/chat): its messages, and text (with emojis),
 * voice (held button) and image messages sent to it.
 */
public class ChatActivity extends LineListActivity<Message> implements KeyboardCallback {
    private static final int PICK_IMAGE = 1;
    private final KeyboardHelper keyboard = new KeyboardHelper();
    private EditText input;
    private RecyclerView emojiPanel;
    private MediaRecorder recorder;
    private File voice;

    @Override
    public int getLayoutId() {
        return R.layout.act_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        input = findViewById(R.id.chat_input);
        emojiPanel = findViewById(R.id.emoji_panel);
        EmojiText.loadEmojiNames(this);
        List<EmojiText> emojis = EmojiText.loadEmojis(this);
        BaseQuickAdapter<EmojiText, BaseViewHolder> emojiAdapter = new BaseQuickAdapter<EmojiText, BaseViewHolder>(R.layout.item_emoji, emojis) {
            @Override
            protected void convert(BaseViewHolder holder, EmojiText item) {
                holder.setImageResource(R.id.icon, item.iconRes);
            }
        };
        emojiAdapter.setOnItemClickListener((a, view, position) -> input.getText().insert(input.getSelectionStart(), emojis.get(position).label));
        emojiPanel.setLayoutManager(new GridLayoutManager(this, 6));
        emojiPanel.setAdapter(emojiAdapter);
        keyboard.setListener(this);
        keyboard.listenLayoutChanges(this);
        findViewById(R.id.btn_emoji).setOnClickListener(v -> setPanelVisible(emojiPanel.getVisibility() != View.VISIBLE, true));
        findViewById(R.id.btn_image).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.btn_voice).setOnTouchListener((v, event) -> recordVoice(event));
        adapter.setOnItemClickListener((a, view, position) -> play(rows.get(position)));
        button(R.string.chat_send, v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            // Text goes as a chat file of type 1 with its message and no file: that wrapper carries the text.
            send(ServerApi.sendChatFile(user().loginname, user().userId, device().didId, device().did, 1, 0, EmojiText.encodeEmoji(text), null),
                    () -> input.setText(""));
        });
    }

    @Override
    protected Observable<List<Message>> query() {
        return ServerApi.queryChatRecord(ServerApi.getLanguage(), device().did, 1, null)
                .map(r -> r.data == null ? Collections.<Message>emptyList() : r.data);
    }

    @Override
    protected void bind(BaseViewHolder holder, Message item) {
        holder.setText(R.id.tv_name, (item.user_id == 0 ? device().nickname : getString(R.string.chat_me)) + "  " + (item.time == null ? "" : item.time));
        TextView text = holder.getView(R.id.tv_phone);
        if (item.file_type == 1) {
            EmojiText.setEmojiText(item.message, this, text);
        } else {
            // A holder that showed a text message keeps its link handling, which would take the tap.
            text.setMovementMethod(null);
            text.setText(item.file_type == 2 ? R.string.chat_voice : R.string.chat_image);
        }
    }

    @Override
    protected void loaded() {
        scrollToBottom();
    }

    /** Sends a message and reads the chat again. */
    private void send(Call<ChatSendResponse> call, Runnable sent) {
        mAction.request("send", Observable.fromCallable(() -> call.execute().body()), r -> {
            if (r.status != 1) {
                showShortToast(r.message);
                return;
            }
            if (sent != null) {
                sent.run();
            }
            reload();
        });
    }

    /** Records while the voice button is held, and sends the recording when it is let go. */
    private boolean recordVoice(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return true;
            }
            try {
                voice = new File(getCacheDir(), "chat_voice.amr");
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(voice.getPath());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                Logger.error(e);
                recorder = null;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && recorder != null) {
            try {
                recorder.stop();
                send(ServerApi.sendChatVoice(user().userId, device().didId, device().did, "amr", voice), null);
            } catch (Exception e) {
                Logger.error(e);
            }
            recorder.release();
            recorder = null;
        }
        return true;
    }

    /** Plays a voice message from the server. */
    private void play(Message item) {
        if (item.file_type != 2 || item.path == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(this, Uri.parse(ServerApi.buildDownloadUrl(ServerApi.getBaseUrl(), device().did, item.path)),
                    Collections.singletonMap("Cookie", ServerApi.getCookieString()));
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepareAsync();
            player.setOnPreparedListener(MediaPlayer::start);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File image = requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null ? copy(data.getData(), "chat_image.jpg") : null;
        if (image != null) {
            send(ServerApi.sendChatImage(user().userId, device().didId, device().did, "jpg", image), null);
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        setPanelVisible(false, false);
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    public void setPanelVisible(boolean visible, boolean closeOthers) {
        emojiPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        keyboard.setInputPanelShown(visible);
        if (visible && closeOthers) {
            keyboard.hideKeyboard(input);
        }
    }

    @Override
    public void scrollToBottom() {
        if (!rows.isEmpty()) {
            recyclerView.scrollToPosition(rows.size() - 1);
        }
    }
}
