// Stand-in for LQREmojiLibrary (com.lqr.emoji): written from the app's calls.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * An emoji panel: a grid of emoji characters and a delete key. A tap types into the attached
 * EditText at its cursor; delete removes the character before the cursor.
 */
public class EmotionLayout extends GridLayout {

    private EditText mEditText;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        for (int codePoint = 0x1F600; codePoint <= 0x1F61A; codePoint++) {
            addKey(new String(Character.toChars(codePoint)));
        }
        addKey("\u232B");
    }

    public void attachEditText(EditText editText) {
        mEditText = editText;
    }

    private void addKey(final String key) {
        TextView view = new TextView(getContext());
        view.setText(key);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (mEditText == null) {
                return;
            }
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            if (!"\u232B".equals(key)) {
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end), key);
            } else if (start == end && start > 0) {
                CharSequence text = mEditText.getText();
                mEditText.getText().delete(start - Character.charCount(Character.codePointBefore(text, start)), start);
            } else if (start != end) {
                mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
            }
        });
        LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        params.width = 0;
        addView(view, params);
    }
}
