/*
 * Connects SafteytActivity to its layout: it looks up the title, phone, password and lock text
 * views into the activity's fields, and sends clicks from eight views to the activity's single
 * onClick, which chooses what to do by view id. Each click view is also kept in a private field so
 * that unbind can remove its listener. unbind releases all of them and may run only once per
 * binding.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SafteytActivity_ViewBinding implements Unbinder {
    private SafteytActivity target;

    public SafteytActivity_ViewBinding(SafteytActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id, or a view of the wrong type, throws
     * IllegalStateException and the description string names the field or method involved.
     */
    public SafteytActivity_ViewBinding(final SafteytActivity target, View source) {
        this.target = target;

        View view;
        // The four text fields get only a lookup; they take no clicks and are not kept in the
        // private view fields.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // Each click view gets its own debouncing listener that passes the view on to
        // target.onClick, so quick repeat taps cannot, for example, open two copies of a child
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onClick'");
        llTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_pass, "method 'onClick'");
        llLoginPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_lock, "method 'onClick'");
        llSettingLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_msg, "method 'onClick'");
        tvClearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The destroy-account view only opens the confirm dialog; the debounce keeps one tap from
        // opening two dialogs.
        view = Utils.findRequiredView(source, R.id.txt_destroy_account, "method 'onClick'");
        txtDestroyAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sygl, "method 'onClick'");
        tvSyglView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ysmx, "method 'onClick'");
        tvYsmxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SafteytActivity target = this.target;
        // A second unbind throws because target has already been cleared; unbinding is one-way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are set to null first, then each listener is removed from the view
        // it was set on.
        target.txtTitle = null;
        target.tvTel = null;
        target.tvPassword = null;
        target.tvLock = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        llTelView.setOnClickListener(null);
        llTelView = null;
        llLoginPassView.setOnClickListener(null);
        llLoginPassView = null;
        llSettingLockView.setOnClickListener(null);
        llSettingLockView = null;
        tvClearMsgView.setOnClickListener(null);
        tvClearMsgView = null;
        txtDestroyAccountView.setOnClickListener(null);
        txtDestroyAccountView = null;
        tvSyglView.setOnClickListener(null);
        tvSyglView = null;
        tvYsmxView.setOnClickListener(null);
        tvYsmxView = null;
    }

    /**
     * These hold the click views only so that unbind can detach their listeners; they are null
     * after unbind.
     */
    private View ivLeftView;
    private View llTelView;
    private View llLoginPassView;
    private View llSettingLockView;
    private View tvClearMsgView;
    private View txtDestroyAccountView;
    private View tvSyglView;
    private View tvYsmxView;
}
