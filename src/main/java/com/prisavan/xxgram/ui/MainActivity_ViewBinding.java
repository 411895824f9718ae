/*
 * Binds MainActivity's tab group, its three tab buttons and its two unread badges to views found
 * by id, and clears them again in unbind. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType fails when an id is missing or the view has a different type,
 * so a layout change shows up at bind time.
 */
package com.prisavan.xxgram.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.MyRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", MyRadioGroup.class);
    target.rbChat = Utils.findRequiredViewAsType(source, R.id.rb_chat, "field 'rbChat'", RadioButton.class);
    target.rbContacts = Utils.findRequiredViewAsType(source, R.id.rb_contacts, "field 'rbContacts'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.tvChatUnread = Utils.findRequiredViewAsType(source, R.id.tv_chat_unread, "field 'tvChatUnread'", TextView.class);
    target.tvNotifyUnread = Utils.findRequiredViewAsType(source, R.id.tv_notify_unread, "field 'tvNotifyUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call trips the check above and does not
    // touch the activity again.
    this.target = null;

    target.radioGroup = null;
    target.rbChat = null;
    target.rbContacts = null;
    target.rbMine = null;
    target.tvChatUnread = null;
    target.tvNotifyUnread = null;
  }
}
