/*
 * Binds the friend-notification screen's title, list and right header button to fields of
 * FriendNotificationActivity, and sends taps on the right button and the back icon to its onClick.
 * Views are found under the decor view or the given source, and each required lookup fails if the
 * view is absent or has the wrong type. The two clickable views are kept in fields only so unbind
 * can detach their listeners. Unbind clears target and throws if called again.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class FriendNotificationActivity_ViewBinding implements Unbinder {
    private FriendNotificationActivity target;

    private View view2131297763;
    private View view2131296980;

    public FriendNotificationActivity_ViewBinding(FriendNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendNotificationActivity_ViewBinding(final FriendNotificationActivity target, View source) {
        this.target = target;

        View view;
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // txt_right is both a field and a click source, so it is fetched once, cast, stored and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onClick'");
        target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
        view2131297763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view2131296980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendNotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.recyclerView = null;
        target.txtRight = null;

        // Listeners are detached because each one captures the activity.
        view2131297763.setOnClickListener(null);
        view2131297763 = null;
        view2131296980.setOnClickListener(null);
        view2131296980 = null;
    }
}
