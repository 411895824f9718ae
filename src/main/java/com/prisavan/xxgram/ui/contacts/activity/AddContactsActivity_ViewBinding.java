/*
 * Connects AddContactsActivity's annotated fields to views found by id under a root view. It
 * attaches click listeners to the own-id label, the delete button, the search row and the back
 * button, each forwarding to the activity's onClick. unbind nulls every field and detaches each
 * listener, and a second call throws.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddContactsActivity_ViewBinding implements Unbinder {
  private AddContactsActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener later; iv_left
   * is stored only here because the activity has no field for it.
   */
  private View txtUserIdView;

  private View imageDeleteView;

  private View llSearchContentView;

  private View ivLeftView;

  @UiThread
  public AddContactsActivity_ViewBinding(AddContactsActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // One lookup serves two purposes: the view is cast into the activity's field and also receives
    // the click listener. If the id is absent, the error message names both uses.
    view = Utils.findRequiredView(source, R.id.txt_user_id, "field 'txt_user_id' and method 'onClick'");
    target.txt_user_id = Utils.castView(view, R.id.txt_user_id, "field 'txt_user_id'", TextView.class);
    txtUserIdView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before onClick runs, on top
    // of the activity's own one-second check for the search row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search box is bound by type only; its text and editor listeners are attached by the
    // activity in initData, after binding.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    // The layout id image_delete_btn differs from the field name image_delete, and both are given
    // as they stand.
    view = Utils.findRequiredView(source, R.id.image_delete_btn, "field 'image_delete' and method 'onClick'");
    target.image_delete = Utils.castView(view, R.id.image_delete_btn, "field 'image_delete'", ImageView.class);
    imageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_content, "field 'll_search_content' and method 'onClick'");
    target.ll_search_content = Utils.castView(view, R.id.ll_search_content, "field 'll_search_content'", RelativeLayout.class);
    llSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layout id text_search_content fills the field txt_search_content.
    target.txt_search_content = Utils.findRequiredViewAsType(source, R.id.text_search_content, "field 'txt_search_content'", TextView.class);
    target.txt_search_icon = Utils.findRequiredViewAsType(source, R.id.txt_search_icon, "field 'txt_search_icon'", TextView.class);
    target.txt_user_not_exist = Utils.findRequiredViewAsType(source, R.id.txt_user_not_exist, "field 'txt_user_not_exist'", TextView.class);
    // The back button is found only for its click and is never cast or stored on the activity.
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
  @CallSuper
  public void unbind() {
    AddContactsActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails fast here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_user_id = null;
    target.edit_search = null;
    target.image_delete = null;
    target.ll_search_content = null;
    target.txt_search_content = null;
    target.txt_search_icon = null;
    target.txt_user_not_exist = null;

    // Listeners are removed so the views no longer hold the activity through these callbacks.
    txtUserIdView.setOnClickListener(null);
    txtUserIdView = null;
    imageDeleteView.setOnClickListener(null);
    imageDeleteView = null;
    llSearchContentView.setOnClickListener(null);
    llSearchContentView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
