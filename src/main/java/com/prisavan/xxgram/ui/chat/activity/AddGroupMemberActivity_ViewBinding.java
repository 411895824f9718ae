/*
 * Wires AddGroupMemberActivity to its layout. Each constructor looks up the views by id and stores
 * them in the activity's fields. Clicks on txt_right, image_delete_btn, iv_left and
 * relative_search all go to the activity's single onClick, which tells them apart by view id.
 * unbind reverses this and may run only once; the four clickable views are kept in fields only so
 * unbind can detach the listeners it set.
 */
package com.prisavan.xxgram.ui.chat.activity;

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

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings have already
   * been cleared.
   */
  private AddGroupMemberActivity target;

  private View view7f0904f8;

  private View view7f090145;

  private View view7f090186;

  private View view7f0903c6;

  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a mismatched layout fails at bind time rather than on first
    // use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexBar'", IndexBar.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // txt_right is both a field and a click source: the view is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txt_right' and method 'onClick'");
    target.txt_right = Utils.castView(view, R.id.txt_right, "field 'txt_right'", TextView.class);
    view7f0904f8 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so
    // one tap reaches onClick once.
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
    // iv_left and relative_search only handle clicks, so their views are kept solely to remove the
    // listener later.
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
    AddGroupMemberActivity target = this.target;
    // A second unbind throws instead of silently passing.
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

    // Each listener captures target, so clearing it stops the views from holding the activity.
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
