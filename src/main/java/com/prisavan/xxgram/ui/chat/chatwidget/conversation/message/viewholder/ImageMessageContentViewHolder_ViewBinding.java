/*
 * Binds the image row's views to an ImageMessageContentViewHolder and sends taps on the image
 * bubble to preview(). The bubble is looked up once and cast to BubbleImageView, serving both as
 * the holder's imageView field and as the click target. unbind() nulls the fields, detaches that
 * listener and then lets the parent clear its own bindings.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.utils.widget.BubbleImageView;

public class ImageMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private ImageMessageContentViewHolder target;

  /**
   * This is the same view as target.imageView, kept here because the holder's field is nulled
   * before the listener is removed.
   */
  private View boundImageView;

  public ImageMessageContentViewHolder_ViewBinding(ImageMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'preview'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    boundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime,"field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status,"field 'message_status'", ImageView.class);

  }

  @Override
  public void unbind() {
    ImageMessageContentViewHolder target = this.target;
    // A second unbind() throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.contentTime = null;
    target.message_status = null;

    boundImageView.setOnClickListener(null);
    boundImageView = null;

    super.unbind();
  }
}
