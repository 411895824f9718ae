/*
 * Connects CountrySelActivity's fields to views in its layout and routes clicks on the back arrow
 * to its onClick; unbind undoes both and may run only once.
 */
package com.prisavan.xxgram.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.IndexBar;

public class CountrySelActivity_ViewBinding implements Unbinder {
  private CountrySelActivity target;

  private View view2131296646;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public CountrySelActivity_ViewBinding(CountrySelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountrySelActivity_ViewBinding(final CountrySelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or of the wrong type, so a layout change
    // fails here instead of leaving a null field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", IndexBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296646 = view;
    // The debouncing wrapper ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CountrySelActivity target = this.target;
    // target doubles as the bound flag: it is nulled next, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.mIndex = null;
    target.recyclerView = null;

    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
