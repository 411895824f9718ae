/*
 * Row container for a chat message that can take over touches while multi-select is active. When
 * checkable is set, it intercepts the start of every gesture so its children do not receive it.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MessageItemView extends LinearLayout {
    private boolean checkable = false;

    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN sends the whole gesture to this view's own onTouchEvent,
        // so child clicks and long presses are blocked while checkable is true. In any other case
        // the parent's intercept logic is used unchanged.
        if (isCheckable() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
