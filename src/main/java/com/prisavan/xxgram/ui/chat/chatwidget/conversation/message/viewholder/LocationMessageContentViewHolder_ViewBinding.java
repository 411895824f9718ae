/*
 * Connects a location message holder's fields and click handler to its views. The constructor
 * first lets the parent binding fill the base holder fields. It then looks up each location view
 * by id, failing if one is absent, and routes clicks on the location area to click(). unbind
 * reverses this and must run at most once: the first call nulls target, so a second call throws.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class LocationMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    private LocationMessageContentViewHolder target;

    /**
     * Kept so unbind can detach the click listener from the location area.
     */
    private View view7f0903c4;

    public LocationMessageContentViewHolder_ViewBinding(final LocationMessageContentViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
        target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
        target.image_map = Utils.findRequiredViewAsType(source, R.id.image_map, "field 'image_map'", ImageView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        view7f0903c4 = Utils.findRequiredView(source, R.id.relative_location, "method 'click'");
        // The debouncing listener forwards a click to target.click() and suppresses a rapid repeat
        // click.
        view7f0903c4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        LocationMessageContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTime = null;
        target.message_status = null;
        target.image_map = null;
        target.txt_title = null;
        target.txt_address = null;

        // Removing the listener drops its reference to the holder, so the old view no longer calls
        // into it.
        view7f0903c4.setOnClickListener(null);
        view7f0903c4 = null;

        // Parent unbind runs last, clearing the base holder fields after this class's own.
        super.unbind();
    }
}
