/*
 * Builds its row in code: a spinner whose side is twice the 12dp padding, 24dp, followed by a
 * loading label padded 12dp on its left, with 12dp around the whole row. getView returns the
 * layout itself.
 */
package com.prisavan.xxgram.utils.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.xxgram.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header: a small spinner and a "loading" label in one centred row.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        int size = pad * 2;
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(R.string.text_loading);
        title.setPadding(pad, 0, 0, 0);
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }
}
