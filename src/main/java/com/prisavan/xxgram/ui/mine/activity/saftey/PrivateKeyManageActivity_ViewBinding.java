/*
 * Connects PrivateKeyManageActivity to its layout: it looks up the key text and title views, and
 * sends clicks on the back icon and the change button to the activity's onClick. unbind clears
 * both fields and both listeners, and may run only once per binding.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class PrivateKeyManageActivity_ViewBinding implements Unbinder {
    private PrivateKeyManageActivity target;

    public PrivateKeyManageActivity_ViewBinding(PrivateKeyManageActivity target) {
        // Uses the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PrivateKeyManageActivity_ViewBinding(final PrivateKeyManageActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException with the given description if the view is missing or is not
        // a TextView.
        target.txt_private_key = Utils.findRequiredViewAsType(source, R.id.txt_private_key, "field 'txt_private_key'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // The debouncing listener stops a fast double tap from sending two key-change requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_change, "method 'onClick'");
        // Kept so that unbind can remove the listener from this view.
        txtChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivateKeyManageActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_private_key = null;
        target.txt_title = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        txtChangeView.setOnClickListener(null);
        txtChangeView = null;
    }

    private View ivLeftView;
    private View txtChangeView;
}
