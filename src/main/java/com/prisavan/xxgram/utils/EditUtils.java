package com.prisavan.xxgram.utils;

import android.widget.EditText;

public class EditUtils {

    /**
     * Moves the cursor behind the last character.
     */
    public static void setSelectionEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
