/*
 * The constructor inflates the layout and binds views, but init must run next to supply the
 * fragment and the InputAwareLayout, and setupConversation after that, because the panels,
 * recording and sending all read fragment, rootLinearLayout and conversation. Text events go to
 * the extension listener first; after that, a typed '@' in a group opens the member chooser, and
 * other typing in a single chat sends a rate-limited typing notice. The typing and clear-chat
 * notices both go through sendToPeer. Touch down starts a recording. Touch up or cancel, the
 * timeout, pause and destroy all end it through stopRecord, which does nothing when no recording
 * is running.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.wildfirechat.model.Conversation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lqr.emoji.EmotionLayout;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.activity.ChooseGroupMemberActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.audio.AudioPlayLayout;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.widget.InputAwareLayout;
import com.prisavan.xxgram.utils.widget.KeyboardHeightFrameLayout;
import com.prisavan.xxgram.utils.widget.ViewPagerFixed;

import java.io.File;
import java.util.Map;

/**
 * Input area of the chat screen: text with emoji and @mentions, hold-to-talk voice, the
 * extension pages, the draft, the typing notice and "clear chat on both sides". The emoji,
 * extension and voice panels take the keyboard's place through InputAwareLayout.
 */
public class ConversationInputPanel extends FrameLayout {
    /**
     * Used both for the timeout and for the cap on a clip's reported length.
     */
    private static final int MAX_RECORD_SECONDS = 60;
    // typing notices are sent at most this often
    private static final long TYPING_INTERVAL = 5000;

    @BindView(R.id.inputContainerLinearLayout)
    LinearLayout inputContainerLinearLayout;
    @BindView(R.id.disableInputTipTextView)
    TextView disableInputTipTextView;
    @BindView(R.id.audioImageView)
    ImageView audioImageView;
    @BindView(R.id.audioButton)
    Button audioButton;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.emotionImageView)
    ImageView emotionImageView;
    @BindView(R.id.extImageView)
    ImageView extImageView;
    @BindView(R.id.sendButton)
    Button sendButton;
    @BindView(R.id.emotionContainerFrameLayout)
    KeyboardHeightFrameLayout emotionContainerFrameLayout;
    @BindView(R.id.emotionLayout)
    EmotionLayout emotionLayout;
    @BindView(R.id.extContainerContainerLayout)
    KeyboardHeightFrameLayout extContainerFrameLayout;
    @BindView(R.id.conversationExtViewPager)
    ViewPagerFixed extViewPager;
    @BindView(R.id.audioContainerContainerLayout)
    KeyboardHeightFrameLayout audioContainerFrameLayout;
    @BindView(R.id.audioPlayLayout)
    AudioPlayLayout audioPlayLayout;

    /**
     * Null until init runs.
     */
    public ConversationExtension extension;

    private ConversationFragment fragment;
    private InputAwareLayout rootLinearLayout;
    private Conversation conversation;
    private OnConversationInputPanelStateChangeListener onConversationInputPanelStateChangeListener;
    private IExtensionClickListener extensionClickListener;

    /**
     * Non-null only while a recording runs; stopRecord uses it as its guard.
     */
    private MediaRecorder mRecorder;
    private File mAudioFile;
    private long mRecordStartTime;
    /**
     * Starts at 0, so the first character typed sends a notice at once.
     */
    private long mLastTypingTime;
    /**
     * Posted on this view when recording starts and removed in stopRecord.
     */
    private final Runnable mRecordTimeout = new Runnable() {
        @Override
        public void run() {
            stopRecord(true);
        }
    };

    public interface OnConversationInputPanelStateChangeListener {
        void onInputPanelExpanded();

        void onInputPanelCollapsed();
    }

    public interface IExtensionClickListener {
        void afterTextChanged(Editable editable);

        void onTextChanged(CharSequence text, int start, int before, int count);

        void beforeTextChanged(CharSequence text, int start, int before, int count);

        void onSendToggleClick(Editable editable);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.conversation_input_panel, this, true);
        // Binds the @BindView fields and wires the @OnClick and @OnTextChanged methods below.
        ButterKnife.bind(this);
    }

    public void init(ConversationFragment fragment, InputAwareLayout rootLinearLayout) {
        this.fragment = fragment;
        this.rootLinearLayout = rootLinearLayout;
        extension = new ConversationExtension(fragment, extViewPager);
        emotionLayout.attachEditText(editText);
        audioPlayLayout.getAudio_image_btn().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopRecord(true);
                }
                // Consuming every event keeps the UP and CANCEL events coming to this button; MOVE
                // is ignored.
                return true;
            }
        });
    }

    public void setupConversation(Conversation conversation) {
        // Bound for every conversation type, including system notices.
        extension.bind(conversation);
        // system notices cannot be answered
        if (conversation.type == Conversation.ConversationType.SystemNotic) {
            inputContainerLinearLayout.setVisibility(GONE);
        } else {
            // restored before the conversation is set, so no typing notice goes out
            ConversationEntity entity = ManagerFactory.getInstance().getConversationManager().queryByUserId(conversation.targetId);
            // The draft is looked up by target id alone.
            if (entity != null && !TextUtils.isEmpty(entity.getDraft_message())) {
                editText.setText(entity.getDraft_message());
                editText.setSelection(editText.length());
            }
        }
        this.conversation = conversation;
    }

    public void setOnConversationInputPanelStateChangeListener(OnConversationInputPanelStateChangeListener listener) {
        this.onConversationInputPanelStateChangeListener = listener;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.extensionClickListener = listener;
    }

    /**
     * Muted group: the input row gives way to a tip.
     */
    public void setForbidden(boolean forbidden) {
        if (forbidden) {
            // Any open panel closes before the row it belongs to is hidden.
            collapse();
        }
        inputContainerLinearLayout.setVisibility(forbidden ? GONE : VISIBLE);
        disableInputTipTextView.setVisibility(forbidden ? VISIBLE : GONE);
    }

    @OnClick(R.id.audioImageView)
    void showRecordPanel() {
        togglePanel(audioContainerFrameLayout);
    }

    @OnClick(R.id.emotionImageView)
    void onEmotionImageViewClick() {
        togglePanel(emotionContainerFrameLayout);
    }

    @OnClick(R.id.extImageView)
    void onExtImageViewClick() {
        togglePanel(extContainerFrameLayout);
    }

    private void togglePanel(KeyboardHeightFrameLayout panel) {
        // Tapping the button of the panel already open closes it; otherwise show replaces the
        // keyboard or the other panel with this one.
        if (rootLinearLayout.getCurrentInput() == panel) {
            collapse();
            return;
        }
        rootLinearLayout.show(editText, panel);
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelExpanded();
        }
    }

    public void collapse() {
        rootLinearLayout.hideAttachedInput(true);
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelCollapsed();
        }
    }

    @OnTextChanged(value = R.id.editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        if (extensionClickListener != null) {
            extensionClickListener.onTextChanged(s, start, before, count);
        }
        // count is 0 for a pure deletion, so deleting sends no notice and opens no chooser.
        if (conversation == null || count == 0) {
            return;
        }
        // Only a single typed '@' opens the chooser; pasting "@abc" has count 4 and does not. The
        // result comes back to the fragment under request code 4097.
        if (conversation.type == Conversation.ConversationType.Group && count == 1 && s.charAt(start) == '@') {
            Intent intent = new Intent(fragment.getActivity(), ChooseGroupMemberActivity.class);
            intent.putExtra("groupid", conversation.targetId);
            fragment.startActivityForResult(intent, 4097);
        } else if (conversation.type == Conversation.ConversationType.Single
                && System.currentTimeMillis() - mLastTypingTime > TYPING_INTERVAL) {
            mLastTypingTime = System.currentTimeMillis();
            sendToPeer(2021, SocketMsgUtils.buildInputingMsg(1));
        }
    }

    @OnTextChanged(value = R.id.editText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputTextChanged(Editable editable) {
        if (extensionClickListener != null) {
            extensionClickListener.afterTextChanged(editable);
        }
        // Whitespace-only text keeps Send hidden; the Send button and the extension button always
        // swap places.
        boolean hasText = editable.toString().trim().length() > 0;
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        extImageView.setVisibility(hasText ? GONE : VISIBLE);
    }

    @OnClick(R.id.sendButton)
    void sendMessage() {
        Editable editable = editText.getText();
        // Blank input is ignored and stays in the box.
        if (editable.toString().trim().length() == 0) {
            return;
        }
        if (extensionClickListener != null) {
            extensionClickListener.onSendToggleClick(editable);
        }
        // Cleared only after the listener has read the text. The clear is a deletion, so it sends
        // no typing notice.
        editText.setText("");
    }

    /**
     * Clears this chat here and, through msgtype 2017, on the other side (in a group: everyone's
     * copy when the creator clears it, else only my messages).
     */
    @OnClick(R.id.withdrawImageView)
    void withdrawImageView() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.text_are_you_sure_clear)
                .negativeText(R.string.text_cancel)
                .positiveText(R.string.determine)
                .onPositive((dialog, which) -> {
                    // targetId must parse as an int; the peer receives it with the current time in
                    // ms.
                    int targetId = Integer.parseInt(conversation.targetId);
                    sendToPeer(2017, SocketMsgUtils.buildWithdrawContent(targetId, System.currentTimeMillis()));
                    if (conversation.type == Conversation.ConversationType.Group) {
                        GroupInfoEntity group = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversation.targetId);
                        // The creator removes every message in the group; any other member removes
                        // only messages from their own user id.
                        if (group != null && UserCachUtil.getUserId().equals(group.getCreatorId())) {
                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(targetId);
                        } else {
                            ManagerFactory.getInstance().getMessageManager().deleteGroupMssageByTargetId(targetId, Integer.parseInt(UserCachUtil.getUserId()));
                        }
                    } else {
                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(targetId);
                    }
                    // 1014 carries the cleared chat's id, and 1001 refreshes the conversation
                    // list.
                    EventBusUtils.post(new EventMessage<>(1014, conversation.targetId));
                    EventBusUtils.post(new EventMessage<>(1001));
                })
                .build().show();
    }

    /**
     * A group uses the group's key with msgkind 30, and a single chat uses the friend's key with
     * msgkind 20. The message id comes from the target id, and the chat message is wrapped in the
     * standard envelope before it is sent over the websocket.
     */
    private void sendToPeer(int msgtype, Map content) {
        String key;
        int msgkind;
        if (conversation.type == Conversation.ConversationType.Group) {
            key = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(conversation.targetId);
            msgkind = 30;
        } else {
            key = ManagerFactory.getInstance().getContactsManager().queryPublickeyByFirendId(conversation.targetId);
            msgkind = 20;
        }
        String msgId = StringUtils.getMsgId(Integer.parseInt(conversation.targetId));
        WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(
                SocketMsgUtils.buildChatMsg(key, conversation.targetId, msgkind, msgId, msgtype, content)));
    }

    private void startRecord() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // Without the permission it only asks, with request code 100; the user has to press again
        // once it is granted.
        if (!((BaseActivity) fragment.getActivity()).checkPermission(permissions)) {
            ActivityCompat.requestPermissions(fragment.getActivity(), permissions, 100);
            return;
        }
        File dir = new File(Constants.VIOCE_CACHE_PATH);
        dir.mkdirs();
        // Named by the current time in ms, inside the voice cache folder created above.
        mAudioFile = new File(dir, System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Released and nulled so that stopRecord sees no recording; the timeout is never
            // posted.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecordStartTime = System.currentTimeMillis();
        audioPlayLayout.start();
        // 60 × 1000 = 60000 ms, after which the clip is stopped and sent.
        postDelayed(mRecordTimeout, MAX_RECORD_SECONDS * 1000);
    }

    // send false drops the clip
    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        removeCallbacks(mRecordTimeout);
        audioPlayLayout.cancel();
        // Whole seconds, rounded down: 1.9 s gives 1, and 0.8 s gives 0, so that clip is deleted.
        int seconds = (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing was recorded
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (send && seconds > 0) {
            // A clip ended by the timeout can measure 61 s; the cap reports it as 60.
            ChatManager.getInstance().sendAudioFile(conversation, Uri.fromFile(mAudioFile), Math.min(seconds, MAX_RECORD_SECONDS));
        } else {
            // A clip that is not sent is removed from the cache.
            mAudioFile.delete();
        }
    }

    public void onKeyboardShown() {
        // the keyboard takes the place of an open panel
        rootLinearLayout.hideAttachedInput(true);
    }

    public void onKeyboardHidden() {
    }

    /**
     * Keeps unsent text as the conversation's draft (empty text clears it), so the list shows it
     * when this screen is left.
     */
    public void onActivityPause() {
        // Leaving the screen drops any recording without sending it.
        stopRecord(false);
        if (conversation == null || conversation.type == Conversation.ConversationType.SystemNotic) {
            return;
        }
        String text = editText.getText().toString();
        // Blank text saves null, which clears the draft; otherwise the text is saved untrimmed.
        ManagerFactory.getInstance().getConversationManager().saveDraftMessage(conversation.type, conversation.targetId,
                text.trim().isEmpty() ? null : text);
        EventBusUtils.post(new EventMessage<>(1001));
    }

    public void onDestroy() {
        // Releases the recorder and deletes the partial clip if a recording is still running.
        stopRecord(false);
    }
}
