/*
 * Connects ContactsFragment to its layout: the constructor looks up the RecyclerView and IndexBar
 * into the fragment's fields and routes clicks on the add-contacts and search views to the
 * fragment's onClick through a debouncing listener. It keeps references to those two clickable
 * views so unbind can detach their listeners and clear the fragment's view fields; unbind may run
 * only once.
 */
package com.prisavan.xxgram.ui.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View view7f09013e;
    private View view7f0903c6;

    public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the quoted field or method name if the id is missing from
        // the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
        view = Utils.findRequiredView(source, R.id.image_add_contacts, "method 'onClick'");
        view7f09013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_search, "method 'onClick'");
        view7f0903c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mIndexBar = null;

        view7f09013e.setOnClickListener(null);
        view7f09013e = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
    }
}
