/*
 * Binds the file row's views to a FileMessageContentViewHolder and sends taps on the relative_file
 * view to its click() method. The parent binding runs first, then the time, status, name, size and
 * type-icon views are looked up as required. unbind() nulls these, detaches the listener and then
 * lets the parent clear its fields.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;

public class FileMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private FileMessageContentViewHolder target;

  /**
   * The clicked container is not a field on the holder, so this reference is the only way unbind()
   * can reach it to remove the listener.
   */
  private View relativeFileView;

  public FileMessageContentViewHolder_ViewBinding(FileMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.contentTime, "field 'contentTime'", TextView.class);
    target.message_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
    target.txt_file_name = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txt_file_name'", TextView.class);
    target.txt_file_size = Utils.findRequiredViewAsType(source, R.id.txt_file_size, "field 'txt_file_size'", TextView.class);
    target.image_file_type = Utils.findRequiredViewAsType(source, R.id.image_file_type, "field 'image_file_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_file, "method 'click'");
    relativeFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    FileMessageContentViewHolder target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTime = null;
    target.message_status = null;

    target.txt_file_name = null;
    target.txt_file_size = null;
    target.image_file_type = null;

    relativeFileView.setOnClickListener(null);
    relativeFileView = null;

    super.unbind();
  }
}
