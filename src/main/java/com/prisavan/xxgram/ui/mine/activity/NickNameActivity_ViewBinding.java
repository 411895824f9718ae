/*
 * Binds NickNameActivity's title, Save and text field views by id from a root view and sends
 * clicks on txt_right and iv_left to its onClick through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the root, and unbind clears fields and
 * listeners once, throwing IllegalStateException if called again.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class NickNameActivity_ViewBinding implements Unbinder {
    private NickNameActivity target;

    private View viewTxtRight;
    /**
     * iv_left has no field in the activity; this reference exists so unbind can remove its
     * listener.
     */
    private View viewIvLeft;

    public NickNameActivity_ViewBinding(NickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
        this.target = target;

        View view;
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
        // txt_right is fetched once as a plain View and cast, so one lookup serves both the field
        // and the click listener.
        target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
        viewTxtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.txt_right = null;
        target.etUsername = null;

        // Removing the listeners drops their references to the activity.
        viewTxtRight.setOnClickListener(null);
        viewTxtRight = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
