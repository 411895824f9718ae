package com.prisavan.xxgram.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout that tells its listeners when the soft keyboard opens or closes. The keyboard is
 * taken as open when the visible window frame is shorter than the root view by more than 100dp
 * (beyond the smallest gap seen, which the system bars take).
 */
public class KeyboardAwareLinearLayout extends LinearLayout {
    // Last keyboard height seen, shared so panels opened before any keyboard still get a size.
    private static int sKeyboardHeight;

    private final Rect mRect = new Rect();
    private final List<OnKeyboardShownListener> mShownListeners = new ArrayList<>();
    private final List<OnKeyboardHiddenListener> mHiddenListeners = new ArrayList<>();
    private int mMinKeyboardSize;
    private int mSystemInset = -1;
    private boolean mKeyboardOpen;

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinKeyboardSize = dp(context, 100);
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static int keyboardHeight(Context context) {
        return sKeyboardHeight > 0 ? sKeyboardHeight : dp(context, 260);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateKeyboardState();
    }

    private void updateKeyboardState() {
        getWindowVisibleDisplayFrame(mRect);
        int gap = getRootView().getHeight() - mRect.bottom;
        if (mSystemInset < 0 || gap < mSystemInset) {
            mSystemInset = gap;
        }
        int height = gap - mSystemInset;
        if (height > mMinKeyboardSize) {
            sKeyboardHeight = height;
            if (!mKeyboardOpen) {
                mKeyboardOpen = true;
                for (OnKeyboardShownListener listener : new ArrayList<>(mShownListeners)) {
                    listener.onKeyboardShown();
                }
            }
        } else if (mKeyboardOpen) {
            mKeyboardOpen = false;
            for (OnKeyboardHiddenListener listener : new ArrayList<>(mHiddenListeners)) {
                listener.onKeyboardHidden();
            }
        }
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        mShownListeners.add(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        mHiddenListeners.add(listener);
    }

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }
}
