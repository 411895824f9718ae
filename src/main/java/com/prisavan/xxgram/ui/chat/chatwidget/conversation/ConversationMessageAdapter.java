/*
 * Holds the chat's UiMessage list and turns each entry into a row: the content class and direction
 * give a view type, the view type gives a holder class and layout, and the holder is built by
 * reflection and then bound. The mutators edit the list and send the matching RecyclerView
 * notifications, finding rows by message id. In checkable mode a tap flips the message's isChecked
 * and reports it to the listener. In normal mode a long press builds a dialog menu from the
 * holder's annotated methods and calls the chosen one by reflection. Holders read the list back
 * through getMessages to compare each row with the one before it.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.LayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.MessageItemView;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.AudioMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.CardMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.FileMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.ImageMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.LocationMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.MessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.SimpleNotificationMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.SystemNoticeMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.TextMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.VideoMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder.VoiceCallMessageContentViewHolder;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Message list of the chat screen. Each content class maps to a holder through the holder's
 * MessageContentType; its layout comes from SendLayoutRes/ReceiveLayoutRes or LayoutRes.
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Default mode: tapping rows does nothing here and a long press opens the context menu.
     */
    public static final int MODE_NORMAL = 0;
    /**
     * Multi-select mode: rows take taps that toggle isChecked, and the long-press menu is off.
     */
    public static final int MODE_CHECKABLE = 1;

    /**
     * Order matters twice: a holder's index, times two, is the base of its view type, and
     * holderIndex takes the first holder whose MessageContentType lists the content class. Every
     * holder here must carry MessageContentType and a public constructor (ConversationFragment,
     * RecyclerView.Adapter, View).
     */
    private static final List<Class<? extends MessageContentViewHolder>> HOLDERS = Arrays.asList(
            TextMessageContentViewHolder.class, ImageMessageContentViewHolder.class,
            VideoMessageContentViewHolder.class, FileMessageContentViewHolder.class,
            LocationMessageContentViewHolder.class, CardMessageContentViewHolder.class,
            AudioMessageContentViewHolder.class, VoiceCallMessageContentViewHolder.class,
            SystemNoticeMessageContentViewHolder.class, SimpleNotificationMessageContentViewHolder.class);
    // rows with no or unknown content
    private static final int FALLBACK = HOLDERS.indexOf(SimpleNotificationMessageContentViewHolder.class);
    // ids of the tappable content areas of the row layouts; they get the long-press menu too
    private static final int[] CONTENT_IDS = {R.id.contentTextView, R.id.imageView, R.id.videoContentLayout,
            R.id.relative_file, R.id.relative_location, R.id.layout_card, R.id.audioContentLayout};

    /**
     * Passed to every holder; it also supplies the context and strings for the menus.
     */
    private ConversationFragment fragment;
    private List<UiMessage> messages = new ArrayList<>();
    /**
     * Read at bind time for checkboxes and click handling, and again at long-press time.
     */
    private int mode = MODE_NORMAL;
    private OnMessageCheckListener onMessageCheckListener;

    public ConversationMessageAdapter(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called after the flag has flipped, with the new state.
     */
    public interface OnMessageCheckListener {
        void onMessageCheck(UiMessage message, boolean isChecked);
    }

    public void setOnMessageCheckListener(OnMessageCheckListener onMessageCheckListener) {
        this.onMessageCheckListener = onMessageCheckListener;
    }

    /**
     * Rows show the new mode only after they are rebound; the long-press check reads the mode when
     * the press happens.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the flags change; checkboxes on screen keep their state until their rows are rebound.
     */
    public void clearMessageCheckStatus() {
        for (UiMessage message : messages) {
            message.isChecked = false;
        }
    }

    public List<UiMessage> getCheckedMessages() {
        List<UiMessage> checked = new ArrayList<>();
        for (UiMessage message : messages) {
            if (message.isChecked) {
                checked.add(message);
            }
        }
        return checked;
    }

    /**
     * Returns the live list rather than a copy; holders read neighbouring rows from it.
     */
    public List<UiMessage> getMessages() {
        return messages;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter; it sends no
     * change notification.
     */
    public void setMessages(List<UiMessage> messages) {
        this.messages = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    public void addNewMessage(UiMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Prepends older messages so that the new ones take positions 0 to size-1 and every existing
     * row moves down by that count.
     */
    public void addMessagesAtHead(List<UiMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    // replaces the row with the same message id; messages not in the list are ignored
    public void updateMessage(UiMessage message) {
        // A null UiMessage or Message becomes a null id, which indexOf reports as -1, so the call
        // does nothing.
        int index = indexOf(message == null || message.message == null ? null : message.message.getMessageid());
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Linear scan that returns the first row whose message id matches; each UiMessage in the list
     * must have a non-null message.
     */
    private int indexOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (msgId.equals(messages.get(i).message.getMessageid())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // holder index * 2, +1 for sent rows
    @Override
    public int getItemViewType(int position) {
        cn.wildfirechat.message.Message message = messages.get(position).message;
        int holder = holderIndex(message.content);
        return holder * 2 + (message.direction == MessageDirection.Send ? 1 : 0);
    }

    /**
     * Matching is by exact class, so a subclass of a listed content type falls back to FALLBACK
     * just like null or unknown content.
     */
    private int holderIndex(MessageContent content) {
        if (content != null) {
            for (int i = 0; i < HOLDERS.size(); i++) {
                for (Class<? extends MessageContent> type : HOLDERS.get(i).getAnnotation(MessageContentType.class).value()) {
                    if (type == content.getClass()) {
                        return i;
                    }
                }
            }
        }
        return FALLBACK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Undoes the encoding: for type 3, 3 / 2 = 1 picks the image holder and 3 % 2 == 1 picks
        // the send layout.
        Class<? extends MessageContentViewHolder> holderClass = HOLDERS.get(viewType / 2);
        MessageItemView itemView = new MessageItemView(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row layout goes inside a MessageItemView, which bind uses to switch the whole row
        // into checkable mode.
        LayoutInflater.from(parent.getContext()).inflate(layoutRes(holderClass, viewType % 2 == 1), itemView, true);
        try {
            // Uses reflection because the holder class is known only from the view type; any
            // failure becomes an IllegalStateException with the cause attached.
            return holderClass.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(fragment, this, itemView);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    /**
     * A send row uses SendLayoutRes when present, otherwise ReceiveLayoutRes, otherwise the plain
     * LayoutRes; a receive row never uses SendLayoutRes.
     */
    private static int layoutRes(Class<?> holderClass, boolean send) {
        SendLayoutRes sendLayoutRes = holderClass.getAnnotation(SendLayoutRes.class);
        ReceiveLayoutRes receiveLayoutRes = holderClass.getAnnotation(ReceiveLayoutRes.class);
        if (send && sendLayoutRes != null) {
            return sendLayoutRes.resId();
        }
        if (receiveLayoutRes != null) {
            return receiveLayoutRes.resId();
        }
        return holderClass.getAnnotation(LayoutRes.class).resId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MessageContentViewHolder holder = (MessageContentViewHolder) viewHolder;
        UiMessage uiMessage = messages.get(position);
        // Binding content comes first; the check and click state below then overrides whatever was
        // left on this recycled view by its last message.
        holder.onBind(uiMessage, position);

        boolean checkMode = mode == MODE_CHECKABLE;
        ((MessageItemView) holder.itemView).setCheckable(checkMode);
        // Not every row layout has a checkbox, so each use is guarded.
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        if (checkBox != null) {
            // Visible only when the mode is checkable and the holder accepts this message; the
            // checked state is restored from the message, not kept in the view.
            checkBox.setVisibility(checkMode && holder.checkable(uiMessage) ? View.VISIBLE : View.GONE);
            checkBox.setChecked(uiMessage.isChecked);
        }
        if (checkMode) {
            holder.itemView.setOnClickListener(v -> {
                // A row the holder refuses stays unticked even though it takes the tap.
                if (!holder.checkable(uiMessage)) {
                    return;
                }
                uiMessage.isChecked = !uiMessage.isChecked;
                if (checkBox != null) {
                    checkBox.setChecked(uiMessage.isChecked);
                }
                if (onMessageCheckListener != null) {
                    onMessageCheckListener.onMessageCheck(uiMessage, uiMessage.isChecked);
                }
            });
        } else {
            // Setting a click listener had made the view clickable, and clearing it does not undo
            // that, so the flag is reset by hand.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }

        // Returning false in checkable mode, or when the menu has no items, leaves the press
        // unconsumed.
        View.OnLongClickListener longClickListener = v -> mode == MODE_NORMAL && showContextMenu(holder, uiMessage);
        holder.itemView.setOnLongClickListener(longClickListener);
        // The content views take their own touches, so a press on them would not reach itemView;
        // they get the same listener.
        for (int id : CONTENT_IDS) {
            View content = holder.itemView.findViewById(id);
            if (content != null) {
                content.setOnLongClickListener(longClickListener);
            }
        }
    }

    /**
     * Long-press menu from the holder's MessageContextMenuItem methods, in priority order.
     */
    private boolean showContextMenu(MessageContentViewHolder holder, UiMessage uiMessage) {
        List<Method> items = new ArrayList<>();
        // getMethods lists public methods, inherited ones too, so a base-class menu method also
        // shows up here.
        for (Method method : holder.getClass().getMethods()) {
            MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
            if (item != null && !holder.contextMenuItemFilter(uiMessage, item.tag())) {
                items.add(method);
            }
        }
        if (items.isEmpty()) {
            return false;
        }
        // Ascending priority: items with priorities 10 and 1 show as the 1 item first, then the
        // 10.
        Collections.sort(items, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                return a.getAnnotation(MessageContextMenuItem.class).priority() - b.getAnnotation(MessageContextMenuItem.class).priority();
            }
        });
        List<String> titles = new ArrayList<>();
        for (Method method : items) {
            MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
            // A non-zero resource id wins over the literal title; titles are in the same order as
            // items, so the index the dialog returns picks the right method.
            titles.add(item.titleResId() != 0 ? fragment.getString(item.titleResId()) : item.title());
        }
        new MaterialDialog.Builder(fragment.getContext())
                .items(titles)
                .itemsCallback((dialog, itemView, which, text) -> {
                    Method method = items.get(which);
                    MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
                    // Confirmed items run only after the positive button in a second dialog;
                    // cancelling runs nothing.
                    if (item.confirm()) {
                        String prompt = item.confirmPromptResId() != 0 ? fragment.getString(item.confirmPromptResId()) : item.confirmPrompt();
                        new MaterialDialog.Builder(fragment.getContext())
                                .content(prompt)
                                .negativeText(R.string.text_cancel)
                                .positiveText(R.string.determine)
                                .onPositive((d, action) -> invoke(method, holder, uiMessage))
                                .build().show();
                    } else {
                        invoke(method, holder, uiMessage);
                    }
                })
                .show();
        return true;
    }

    private void invoke(Method method, MessageContentViewHolder holder, UiMessage uiMessage) {
        try {
            // Menu methods must take (View, UiMessage); a wrong signature or an exception thrown
            // inside is printed and otherwise ignored.
            method.invoke(holder, holder.itemView, uiMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
