/*
 * Binds the fragment's views from its root view into the fragment's fields and wires debounced
 * click listeners that forward to the fragment's handlers. The constructor does all the binding,
 * and unbind undoes it. The listener views are kept here so that unbind can detach them.
 */
package com.prisavan.xxgram.ui.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class ConversationListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ConversationListFragment target;

  /**
   * Only views that get a listener are kept, so unbind can clear those listeners.
   */
  private View imgChatMoreView;

  private View relativeSearchView;

  private View txtWebLoginView;

  public ConversationListFragment_ViewBinding(final ConversationListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerChatList = Utils.findRequiredViewAsType(source, R.id.recycler_chat_list, "field 'recyclerChatList'", RecyclerView.class);
    // The description string names the field and method that needed this id, for the error thrown
    // when the view is absent.
    view = Utils.findRequiredView(source, R.id.img_chat_more, "field 'imgChatMore' and method 'onViewClicked'");
    target.imgChatMore = Utils.castView(view, R.id.img_chat_more, "field 'imgChatMore'", ImageView.class);
    imgChatMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ll_web_login = Utils.findRequiredViewAsType(source, R.id.ll_web_login, "field 'll_web_login'", LinearLayout.class);
    target.txt_not_data = Utils.findRequiredViewAsType(source, R.id.txt_not_data, "field 'txt_not_data'", TextView.class);
    // This view and txt_web_login share onClick and pass the clicked view, so the fragment must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.relative_search, "method 'onClick'");
    relativeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_web_login, "method 'onClick'");
    txtWebLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationListFragment target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerChatList = null;
    target.imgChatMore = null;
    target.ll_web_login = null;
    target.txt_not_data = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment.
    imgChatMoreView.setOnClickListener(null);
    imgChatMoreView = null;
    relativeSearchView.setOnClickListener(null);
    relativeSearchView = null;
    txtWebLoginView.setOnClickListener(null);
    txtWebLoginView = null;
  }
}
