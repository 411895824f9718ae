/*
 * Binds the views of a voice-call message row onto its view holder's fields, and sends a debounced
 * click on the content text to startCall. The parent binding runs first and handles the views
 * shared with normal messages. unbind reverses this: it clears this class's fields and listener,
 * then hands off to the parent to release the rest.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class VoiceCallMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    /**
     * Set to null by unbind, which lets a second unbind call be detected and rejected.
     */
    private VoiceCallMessageContentViewHolder target;

    /**
     * Kept only so unbind can detach the click listener after the target's field has been cleared.
     */
    private View contentTextViewClickView;

    public VoiceCallMessageContentViewHolder_ViewBinding(final VoiceCallMessageContentViewHolder target, View source) {
        // The parent binds first, so the inherited views exist before this class adds its own.
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.contentTextView, "field 'contentTextView' and method 'startCall'");
        target.contentTextView = Utils.castView(view, R.id.contentTextView, "field 'contentTextView'", TextView.class);
        contentTextViewClickView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap starts
        // only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startCall(v);
            }
        });
        target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
        target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
        target.icon_call = Utils.findRequiredViewAsType(source, R.id.icon_call, "field 'icon_call'", ImageView.class);
    }

    @Override
    public void unbind() {
        VoiceCallMessageContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTextView = null;
        target.contentTime = null;
        target.message_status = null;
        target.icon_call = null;

        contentTextViewClickView.setOnClickListener(null);
        contentTextViewClickView = null;

        // The parent unbinds last, after this class has cleared its own fields and listener.
        super.unbind();
    }
}
