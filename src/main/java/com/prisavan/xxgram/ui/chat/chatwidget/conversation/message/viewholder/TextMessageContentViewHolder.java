/*
 * Shows a plain text message, sent or received, in the text item layouts that its annotations
 * pick. onBind sets the send/read status icon and hands the text and contentTextView to MoonUtils
 * to fill the bubble. It then sets the send time and installs a link movement method that opens
 * tapped links with an ACTION_VIEW intent. A context menu item copies the message text to the
 * clipboard.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.TextMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.widget.LinkClickListener;
import com.prisavan.xxgram.utils.widget.LinkTextViewMovementMethod;
import com.lqr.emoji.MoonUtils;

import org.joda.time.DateTime;

@MessageContentType(value = {TextMessageContent.class})
@ReceiveLayoutRes(resId = R.layout.conversation_item_text_receive)
@SendLayoutRes(resId = R.layout.conversation_item_text_send)
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        // Throws ClassCastException if the bound content is not a TextMessageContent.
        TextMessageContent txtMessageContent = (TextMessageContent) message.message.content;

        // MoonUtils fills contentTextView from the raw text; no setText call follows for the
        // content.
        MoonUtils.identifyFaceExpressionAndATags(fragment.getContext(),contentTextView, txtMessageContent.getContent(), 0);

        // The time comes from the message's getTime value, wrapped in a Joda DateTime and
        // formatted by TimeUtils.getTime.
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        contentTextView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                // Opens the tapped link with ACTION_VIEW; a link that no installed app handles
                // opens nothing.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returns true whether or not an activity was started.
                return true;
            }
        }));
    }

    // Empty handler; the binding attaches it to contentTextView through a debouncing click
    // listener.
    @OnClick({R.id.contentTextView})
    public void onClickTest(View view) {

    }


    @SuppressLint("NewApi")
    @MessageContextMenuItem(titleResId = R.string.txt_copy, title = "", confirm = false, tag = "clip", priority = 9)
    public void clip(View itemView, UiMessage message) {
        ClipboardManager cm = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // If there is no clipboard service, nothing is copied.
        if (cm == null) {
            return;
        }
        // Copies the raw text content under the clip label "messageContent".
        ClipData textCd = ClipData.newPlainText("messageContent", ((TextMessageContent) message.message.content).getContent());
        cm.setPrimaryClip(textCd);
    }
}
