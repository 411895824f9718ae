/*
 * Connects SearchActivity's five view fields and two click targets to views found by id under a
 * root view, and undoes all of it in unbind. The one-argument constructor uses the window's decor
 * view as that root. Both clickable views pass clicks to target.onClick through
 * DebouncingOnClickListener.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a second unbind throws when it finds it null.
     */
    private SearchActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View viewImageDelete;
    private View viewIvLeft;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        // One lookup serves both the image_delete field and the click handler. The description
        // string names both uses for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.image_delete_btn, "field 'image_delete' and method 'onClick'");
        target.image_delete = Utils.castView(view, R.id.image_delete_btn, "field 'image_delete'", ImageView.class);
        viewImageDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.txt_search_results = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'txt_search_results'", TextView.class);
        // This view has no field and only receives the click listener.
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
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.edit_search = null;
        target.image_delete = null;
        target.recyclerView = null;
        target.txt_search_results = null;

        // Removing the listeners drops each view's reference to the activity.
        viewImageDelete.setOnClickListener(null);
        viewImageDelete = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
