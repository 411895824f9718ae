/*
 * Binds a ConversationInputPanel to the views of its input bar and sends clicks and text edits to
 * the panel's handler methods, then undoes all of this on unbind. The constructor looks up each
 * required view by resource id inside the source view and stores it, cast to its expected type, in
 * the target's fields. Click views get debounced click listeners and the edit text gets a text
 * watcher, each calling a method on the target. The binding keeps its own references to every view
 * that got a listener, so unbind can detach those listeners after it has cleared the target's
 * fields. unbind may run only once.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.audio.AudioPlayLayout;
import com.prisavan.xxgram.utils.widget.KeyboardHeightFrameLayout;
import com.prisavan.xxgram.utils.widget.ViewPagerFixed;
import com.lqr.emoji.EmotionLayout;

public class ConversationInputPanel_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind; a null value means the bindings were already
   * released.
   */
  private ConversationInputPanel target;

  /**
   * These references are kept apart from the target's fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View audioImageViewRef;
  private View withdrawImageViewRef;
  private View editTextRef;
  /**
   * removeTextChangedListener needs the very instance that was added, so the watcher is stored
   * rather than created again.
   */
  private TextWatcher editTextWatcher;
  private View emotionImageViewRef;
  private View extImageViewRef;
  private View sendButtonRef;

  /**
   * Searches the panel's own view tree, so the panel's child views must already be inflated when
   * this runs.
   */
  public ConversationInputPanel_ViewBinding(ConversationInputPanel target) {
    this(target, target);
  }

  public ConversationInputPanel_ViewBinding(final ConversationInputPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type, and the
    // quoted text names the field in that error.
    target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
    target.disableInputTipTextView = Utils.findRequiredViewAsType(source, R.id.disableInputTipTextView, "field 'disableInputTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioImageView, "field 'audioImageView' and method 'showRecordPanel'");
    target.audioImageView = Utils.castView(view, R.id.audioImageView, "field 'audioImageView'", ImageView.class);
    audioImageViewRef = view;
    // The debouncing listener ignores a second click that comes before the first one is handled,
    // so a double tap does not open the record panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecordPanel();
      }
    });
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'audioButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onInputTextChanged', and method 'afterInputTextChanged'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextRef = view;
    // Only onTextChanged and afterTextChanged pass their arguments on to the panel unchanged;
    // beforeTextChanged does nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterInputTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = Utils.castView(view, R.id.emotionImageView, "field 'emotionImageView'", ImageView.class);
    emotionImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmotionImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.extImageView, "field 'extImageView' and method 'onExtImageViewClick'");
    target.extImageView = Utils.castView(view, R.id.extImageView, "field 'extImageView'", ImageView.class);
    extImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtImageViewClick();
      }
    });
    // The send button is debounced as well, so one quick double tap calls sendMessage only once.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
    target.extContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.extContainerContainerLayout, "field 'extContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.extViewPager = Utils.findRequiredViewAsType(source, R.id.conversationExtViewPager, "field 'extViewPager'", ViewPagerFixed.class);
    target.audioContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.audioContainerContainerLayout, "field 'audioContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.audioPlayLayout = Utils.findRequiredViewAsType(source, R.id.audioPlayLayout, "field 'audioPlayLayout'", AudioPlayLayout.class);
    // This view is not stored in any field on the target, so it is bound only for its click, and
    // unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.withdrawImageView, "method 'withdrawImageView'");
    withdrawImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawImageView();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationInputPanel target = this.target;
    // A second call fails here, before any reference is touched, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the panel from holding views that outlive this binding.
    target.inputContainerLinearLayout = null;
    target.disableInputTipTextView = null;
    target.audioImageView = null;
    target.audioButton = null;
    target.editText = null;
    target.emotionImageView = null;
    target.extImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;
    target.extContainerFrameLayout = null;
    target.extViewPager = null;
    target.audioContainerFrameLayout = null;
    target.audioPlayLayout = null;

    // The stored references are used here because the target's view fields are already null.
    audioImageViewRef.setOnClickListener(null);
    audioImageViewRef = null;
    withdrawImageViewRef.setOnClickListener(null);
    withdrawImageViewRef = null;
    ((TextView) editTextRef).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextRef = null;
    emotionImageViewRef.setOnClickListener(null);
    emotionImageViewRef = null;
    extImageViewRef.setOnClickListener(null);
    extImageViewRef = null;
    sendButtonRef.setOnClickListener(null);
    sendButtonRef = null;
  }
}
