/*
 * Binds AddThisGroupActivity's group face, name and member-count views from its layout, and sends
 * clicks on img_close and tv_join_group to the activity's onClick. The constructor and unbind are
 * paired: unbind nulls the view fields, detaches both listeners and throws if called twice.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddThisGroupActivity_ViewBinding implements Unbinder {
  private AddThisGroupActivity target;

  private View view7f090163;

  private View view7f090489;

  public AddThisGroupActivity_ViewBinding(AddThisGroupActivity target) {
    // Looks up ids in the whole decor view tree, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public AddThisGroupActivity_ViewBinding(final AddThisGroupActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.imageGroupFace = Utils.findRequiredViewAsType(source, R.id.image_group_face, "field 'imageGroupFace'", ImageView.class);
    target.txtGroupName = Utils.findRequiredViewAsType(source, R.id.txt_group_name, "field 'txtGroupName'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_group, "method 'onClick'");
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddThisGroupActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGroupFace = null;
    target.txtGroupName = null;
    target.tvNums = null;

    // The listeners capture target; removing them keeps the views from holding the finished
    // activity.
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
  }
}
