/*
 * Clips the image to a rounded rectangle with a 6dp radius and can draw a semi-transparent dark
 * layer and a centred percentage label over it. The setters only store their value and invalidate,
 * so onDraw reads the current state on every frame.
 */
package com.prisavan.xxgram.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Chat image with rounded corners that can dim itself and show an upload percentage on top.
 */
public class BubbleImageView extends AppCompatImageView {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private int mPercent;
    private boolean mProgressVisible;
    private boolean mShowShadow;

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mShadowPaint.setColor(0x77000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
        invalidate();
    }

    public void showShadow(boolean show) {
        mShowShadow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw from the current size, so a resize needs no extra bookkeeping.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip lets restore remove it, so the percentage text is drawn after the
        // clip is gone.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        if (mShowShadow) {
            canvas.drawRect(mRect, mShadowPaint);
        }
        canvas.restore();
        if (mProgressVisible) {
            // Centres the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent moves the baseline down until the glyphs' middle sits at half the height.
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            // The percent is not clamped, so any int is shown as given, such as 42%.
            canvas.drawText(mPercent + "%", getWidth() / 2f, y, mTextPaint);
        }
    }
}
