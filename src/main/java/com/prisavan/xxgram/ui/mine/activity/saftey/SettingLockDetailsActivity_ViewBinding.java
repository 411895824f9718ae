/*
 * Binds txtTitle and cbEnableLock of SettingLockDetailsActivity and routes clicks on the checkbox,
 * iv_left and tv_update_unlock through DebouncingOnClickListener to target.onClick. The clicked
 * views are kept in fields so unbind can detach their listeners. unbind also nulls the target's
 * fields and throws if called twice.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SettingLockDetailsActivity_ViewBinding implements Unbinder {
    private SettingLockDetailsActivity target;

    private View view7f09008a;
    private View view7f090186;
    private View view7f0904af;

    public SettingLockDetailsActivity_ViewBinding(SettingLockDetailsActivity target) {
        // Looks views up under the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingLockDetailsActivity_ViewBinding(final SettingLockDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // The checkbox is found once, cast into its field, and given a click listener. Because it
        // listens for clicks, not checked-state changes, the setChecked calls in initView never
        // post an update.
        view = Utils.findRequiredView(source, R.id.cb_enable_lock, "field 'cbEnableLock' and method 'onClick'");
        target.cbEnableLock = Utils.castView(view, R.id.cb_enable_lock, "field 'cbEnableLock'", CheckBox.class);
        view7f09008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_left and tv_update_unlock have no field; they only route clicks.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view7f090186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_unlock, "method 'onClick'");
        view7f0904af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingLockDetailsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.cbEnableLock = null;

        // Removing each listener drops the reference to the activity that it holds.
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
        view7f090186.setOnClickListener(null);
        view7f090186 = null;
        view7f0904af.setOnClickListener(null);
        view7f0904af = null;
    }
}
