package com.prisavan.xxgram.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Root of the conversation screen. Swaps between the soft keyboard and one attached input panel
 * (emoji, extensions, voice), so at most one of them is shown.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout {
    private InputView mCurrent;

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the keyboard and shows the given panel in its place. */
    public void show(EditText imeTarget, InputView input) {
        if (mCurrent != null && mCurrent != input) {
            mCurrent.hide();
        }
        hideSoftkey(imeTarget);
        input.show();
        mCurrent = input;
    }

    // Panels are not animated, so instant makes no difference.
    public void hideAttachedInput(boolean instant) {
        if (mCurrent != null) {
            mCurrent.hide();
        }
        mCurrent = null;
    }

    public InputView getCurrentInput() {
        return mCurrent;
    }

    private void hideSoftkey(EditText imeTarget) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(imeTarget.getWindowToken(), 0);
    }

    /** A panel that can stand in for the keyboard. */
    public interface InputView {
        void show();

        void hide();
    }
}
