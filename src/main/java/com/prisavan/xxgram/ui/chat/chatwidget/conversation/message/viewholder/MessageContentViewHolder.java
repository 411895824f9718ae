package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.TimeUtils;

import java.util.List;

/**
 * Base of every chat row holder. Created by ConversationMessageAdapter through this constructor
 * signature; shows the time separator above the row.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    // rows closer than this to the previous one get no time separator
    private static final long TIME_GAP = 5 * 60 * 1000;

    @BindView(R.id.timeTextView)
    TextView timeTextView;

    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected UiMessage message;
    protected int position;
    protected ChatManager chatManager;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        this.chatManager = ChatManager.getInstance();
        ButterKnife.bind(this, itemView);
    }

    public void onBind(UiMessage message, int position) {
        this.message = message;
        this.position = position;
        long time = message.message.getTime();
        boolean showTime = position == 0;
        if (!showTime) {
            List<UiMessage> messages = ((ConversationMessageAdapter) adapter).getMessages();
            long previous = messages.get(position - 1).message.getTime();
            showTime = time - previous > TIME_GAP;
        }
        if (showTime && time > 0) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtils.getMsgFormatTime(time));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the long-press menu item with this tag for the message.
     */
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        return false;
    }

    /**
     * Whether the row can be ticked in multi-select mode.
     */
    public boolean checkable(UiMessage message) {
        return false;
    }
}
