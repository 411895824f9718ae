/*
 * Butter Knife view binding for AddPresetSecretContactActivity. It fills the title, secret text
 * and grid fields from a root view and sends back-icon clicks to the activity's onClick. unbind
 * clears those fields and the listener, and a second call throws.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AddPresetSecretContactActivity_ViewBinding implements Unbinder {
  private AddPresetSecretContactActivity target;

  private View ivLeftView;

  public AddPresetSecretContactActivity_ViewBinding(AddPresetSecretContactActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AddPresetSecretContactActivity_ViewBinding(final AddPresetSecretContactActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or of another
    // type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_secret = Utils.findRequiredViewAsType(source, R.id.txt_secret, "field 'txt_secret'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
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
  public void unbind() {
    AddPresetSecretContactActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_secret = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
