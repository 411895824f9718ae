/*
 * Binds the VideoMessageContentViewHolder's image, play icon, time and status views on top of
 * NormalMessageContentViewHolder_ViewBinding. It connects clicks on videoContentLayout to play
 * through a debouncing listener. videoContentLayout has no field in the holder, so this binding
 * holds the only reference to it. unbind clears the four fields and the listener before the
 * parent's unbind runs, and throws if called twice.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.BubbleImageView;

public class VideoMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private VideoMessageContentViewHolder target;

  private View view7f020076;

  public VideoMessageContentViewHolder_ViewBinding(final VideoMessageContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.playImageView, "field 'playImageView'", ImageView.class);
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
    // Looked up only for its click; the holder's play takes no arguments, so the clicked view is
    // dropped.
    view = Utils.findRequiredView(source, R.id.videoContentLayout, "method 'play'");
    view7f020076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    VideoMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.playImageView = null;
    target.contentTime = null;
    target.message_status = null;

    view7f020076.setOnClickListener(null);
    view7f020076 = null;

    super.unbind();
  }
}
