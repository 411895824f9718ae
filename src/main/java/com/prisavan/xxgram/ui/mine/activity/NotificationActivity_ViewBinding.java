/*
 * Binds NotificationActivity's four checkboxes, back arrow and title by id from a root view, and
 * sends clicks on the checkboxes and iv_left to the activity's onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * root. unbind clears every field and detaches the five listeners once; a second call throws
 * IllegalStateException.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after the activity fields
     * are nulled.
     */
    private View viewCbNotify;
    private View viewCbAudio;
    private View viewCbVoice;
    private View viewCbVibrate;
    private View viewIvLeft;

    public NotificationActivity_ViewBinding(NotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, using this description in the error, and
        // castView then checks that the view is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_notify, "field 'cbNotify' and method 'onClick'");
        target.cbNotify = Utils.castView(view, R.id.cb_notify, "field 'cbNotify'", CheckBox.class);
        viewCbNotify = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted back to the
        // main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_audio, "field 'cbAudio' and method 'onClick'");
        target.cbAudio = Utils.castView(view, R.id.cb_audio, "field 'cbAudio'", CheckBox.class);
        viewCbAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cbVoice' and method 'onClick'");
        target.cbVoice = Utils.castView(view, R.id.cb_voice, "field 'cbVoice'", CheckBox.class);
        viewCbVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_vibrate, "field 'cbVibrate' and method 'onClick'");
        target.cbVibrate = Utils.castView(view, R.id.cb_vibrate, "field 'cbVibrate'", CheckBox.class);
        viewCbVibrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title is bound as a field only; it gets no listener.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw.
        this.target = null;

        target.cbNotify = null;
        target.cbAudio = null;
        target.cbVoice = null;
        target.cbVibrate = null;
        target.ivLeft = null;
        target.txtTitle = null;

        // Detaching the listeners drops their references to the activity.
        viewCbNotify.setOnClickListener(null);
        viewCbNotify = null;
        viewCbAudio.setOnClickListener(null);
        viewCbAudio = null;
        viewCbVoice.setOnClickListener(null);
        viewCbVoice = null;
        viewCbVibrate.setOnClickListener(null);
        viewCbVibrate = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
