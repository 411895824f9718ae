/*
 * Shows a received system notice as a text bubble in the conversation_item_text_receive layout; no
 * send layout is declared. onBind sets the send/read status icon, the notice text and the
 * formatted send time. It also installs a movement method whose link listener does nothing. A
 * context menu item copies the notice text to the clipboard.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.SystemNoticeMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.widget.LinkClickListener;
import com.prisavan.xxgram.utils.widget.LinkTextViewMovementMethod;

import org.joda.time.DateTime;

@MessageContentType(value = {SystemNoticeMessageContent.class})
@ReceiveLayoutRes(resId = R.layout.conversation_item_text_receive)
public class SystemNoticeMessageContentViewHolder extends NormalMessageContentViewHolder {
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    public SystemNoticeMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        // The cast assumes the bound content is the SystemNoticeMessageContent named in the
        // MessageContentType annotation; any other content throws ClassCastException.
        SystemNoticeMessageContent txtMessageContent = (SystemNoticeMessageContent) message.message.content;
        contentTextView.setText(txtMessageContent.getContent());
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        // Tapping a link opens nothing: the listener returns true and takes no other action.
        contentTextView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                return true;
            }
        }));
    }

    // Empty handler; its binding only attaches a debounced click listener to contentTextView.
    @OnClick({R.id.contentTextView})
    public void onClickTest(View view) {

    }


    @SuppressLint("NewApi")
    @MessageContextMenuItem(title = "复制", confirm = false, tag = "clip", priority = 12)
    public void clip(View itemView, UiMessage message) {
        ClipboardManager cm = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // If there is no clipboard service, nothing is copied and no error is shown.
        if (cm == null) {
            return;
        }
        ClipData textCd = ClipData.newPlainText("messageContent", ((SystemNoticeMessageContent) message.message.content).getContent());
        cm.setPrimaryClip(textCd);
    }
}
