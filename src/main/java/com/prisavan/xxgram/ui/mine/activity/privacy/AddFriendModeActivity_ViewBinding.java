/*
 * Wires AddFriendModeActivity to its layout. The constructor finds the title and the three
 * checkboxes, stores them in the activity's fields, and sends clicks on the checkboxes and the
 * back image to the activity's onClick. Each clickable view is also kept here so that unbind can
 * detach its listener, and unbind may run only once.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddFriendModeActivity_ViewBinding implements Unbinder {
  private AddFriendModeActivity target;

  private View viewTel;

  private View viewUserid;

  private View viewQrcode;

  private View viewLeft;

  public AddFriendModeActivity_ViewBinding(AddFriendModeActivity target) {
    // Searches the activity's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendModeActivity_ViewBinding(final AddFriendModeActivity target, View source) {
    this.target = target;

    // One local is reused for each checkbox: the view is found, cast, remembered in its field,
    // then given its listener.
    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.cb_tel, "field 'cbTel' and method 'onClick'");
    // castView throws if the view found is not a CheckBox.
    target.cbTel = Utils.castView(view, R.id.cb_tel, "field 'cbTel'", CheckBox.class);
    viewTel = view;
    // Debounced: a click that arrives before the main thread re-enables clicks does not reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_userid, "field 'cbUserid' and method 'onClick'");
    target.cbUserid = Utils.castView(view, R.id.cb_userid, "field 'cbUserid'", CheckBox.class);
    viewUserid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qrcode, "field 'cbQrcode' and method 'onClick'");
    target.cbQrcode = Utils.castView(view, R.id.cb_qrcode, "field 'cbQrcode'", CheckBox.class);
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewLeft = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendModeActivity target = this.target;
    // The target is cleared before anything else, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.cbTel = null;
    target.cbUserid = null;
    target.cbQrcode = null;

    // Removing the listeners ends the views' hold on the activity through the anonymous listener
    // classes.
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewUserid.setOnClickListener(null);
    viewUserid = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
