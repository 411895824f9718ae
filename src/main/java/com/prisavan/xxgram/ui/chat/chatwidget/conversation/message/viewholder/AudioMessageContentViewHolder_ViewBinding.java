/*
 * Binds the audio message row's views to an AudioMessageContentViewHolder and routes clicks on its
 * content area to the holder's onClick. The constructor lets the parent binding resolve the shared
 * fields first, then looks up the audio-specific views in the same source view. unbind() reverses
 * this: it nulls the holder's fields and detaches the listener before handing off to the parent.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class AudioMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private AudioMessageContentViewHolder target;

  /**
   * Kept so unbind() can remove the click listener from the exact view that received it.
   */
  private View boundContentLayoutView;

  public AudioMessageContentViewHolder_ViewBinding(AudioMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.audioImageView, "field 'ivAudio'", ImageView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioContentLayout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = Utils.castView(view, R.id.audioContentLayout, "field 'contentLayout'", LinearLayout.class);
    boundContentLayoutView = view;
    // ButterKnife's debouncing listener keeps rapid repeated taps on the audio area from each
    // reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is a plain findViewById, unlike the required lookups around it, so playStatusIndicator
    // becomes null rather than raising an error when the layout has no such view.
    target.playStatusIndicator = source.findViewById(R.id.playStatusIndicator);
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime,"field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status,"field 'message_status'", ImageView.class);

  }

  @Override
  public void unbind() {
    AudioMessageContentViewHolder target = this.target;
    // this.target is cleared before the fields, so a second unbind() call fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.durationTextView = null;
    target.contentLayout = null;
    target.playStatusIndicator = null;
    target.contentTime=null;
    target.message_status = null;

    boundContentLayoutView.setOnClickListener(null);
    boundContentLayoutView = null;

    super.unbind();
  }
}
