/*
 * Connects PresetSecretActivity to its layout: it looks up the add button, the list and the title
 * into the activity's fields, and sends clicks on the add button and the back icon to the
 * activity's onClick. unbind releases those fields and listeners and may run only once per
 * binding.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class PresetSecretActivity_ViewBinding implements Unbinder {
    private PresetSecretActivity target;

    public PresetSecretActivity_ViewBinding(PresetSecretActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PresetSecretActivity_ViewBinding(final PresetSecretActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing, and its message uses
        // the description string given here.
        view = Utils.findRequiredView(source, R.id.txt_add_btn, "field 'txt_add_btn' and method 'onClick'");
        target.txt_add_btn = Utils.castView(view, R.id.txt_add_btn, "field 'txt_add_btn'", TextView.class);
        // Kept so that unbind can remove the listener later.
        txtAddBtnView = view;
        // The debouncing listener drops repeat clicks that come in too quickly, so a double tap
        // does not start the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PresetSecretActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_add_btn = null;
        target.recycler_view = null;
        target.txt_title = null;

        txtAddBtnView.setOnClickListener(null);
        txtAddBtnView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }

    private View txtAddBtnView;
    private View ivLeftView;
}
