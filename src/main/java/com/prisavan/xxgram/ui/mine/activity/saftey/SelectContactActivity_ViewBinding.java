/*
 * Binds SelectContactActivity's annotated fields and click handler to views found under a source
 * view. The constructor looks up each required view by id and casts it into the matching field.
 * For the four clickable ids it attaches a DebouncingOnClickListener that forwards to
 * target.onClick, and it keeps each of those views in a field. unbind uses those fields to detach
 * the listeners, nulls the target's view fields, and may run only once.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class SelectContactActivity_ViewBinding implements Unbinder {
    private SelectContactActivity target;

    /**
     * These View fields hold the four clickable views so unbind can remove their listeners. Each
     * one is set once, in the constructor.
     */
    private View view7f0904f8;

    private View view7f090145;
    private View view7f090186;
    private View view7f0903c6;

    public SelectContactActivity_ViewBinding(SelectContactActivity target) {
        // Binds against the window's decor view, so the layout must already be set; otherwise the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // txt_right is both a field and a click target. It is looked up once as a View and then
        // cast, so the field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
        target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
        view7f0904f8 = view;
        // The debouncing listener drops rapid repeat clicks before passing the click to the
        // activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_delete_btn, "field 'image_delete' and method 'onClick'");
        target.image_delete = Utils.castView(view, R.id.image_delete_btn, "field 'image_delete'", ImageView.class);
        view7f090145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_left and relative_search have no field; they only get a click listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view7f090186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_search, "method 'onClick'");
        view7f0903c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectContactActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.memberRecyclerView = null;
        target.mIndexBar = null;
        target.txt_title = null;
        target.txt_right = null;
        target.txt_search = null;
        target.ll_search = null;
        target.edit_search = null;
        target.image_delete = null;

        // Detaching the listeners releases the lambdas that reference the activity.
        view7f0904f8.setOnClickListener(null);
        view7f0904f8 = null;
        view7f090145.setOnClickListener(null);
        view7f090145 = null;
        view7f090186.setOnClickListener(null);
        view7f090186 = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
    }
}
