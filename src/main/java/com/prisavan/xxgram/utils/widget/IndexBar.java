/*
 * Splits its padded height into equal cells, one per navigator string; onDraw centres each string
 * in its cell and onTouchEvent maps the touch y to a cell index clamped to the list. Down reports
 * start and the first letter, a move reports a letter only on entering a new cell, and up or
 * cancel reports end; mTouchIndex keeps the current cell between events.
 */
package com.prisavan.xxgram.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Side bar of section letters. The letters are drawn top to bottom in the given order; touching
 * one reports exactly that string to the listener.
 */
public class IndexBar extends View {
    private List<String> mNavigators = new ArrayList<>();
    private OnTouchingLetterChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no touch is in progress.
     */
    private int mTouchIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Holds the caller's list by reference and redraws with it.
     */
    public void setNavigators(List<String> navigators) {
        mNavigators = navigators;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One cell is 1.6 times the text size: 12sp at density 2 gives 24px text and 38px cells,
        // so 27 letters ask for 1026px plus padding.
        int cell = (int) (mPaint.getTextSize() * 1.6f);
        int width = resolveSize(cell + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(cell * mNavigators.size() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float cellHeight() {
        int size = mNavigators.size();
        // Divides the real height, not the requested one, so letters spread out or squeeze to fit;
        // an empty list gives 0 to avoid dividing by zero.
        return size == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mNavigators.size(); i++) {
            // Baseline that centres the text inside cell i, since ascent is negative.
            float y = getPaddingTop() + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mNavigators.get(i), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty()) {
            return false;
        }
        float cell = cellHeight();
        // A y beyond either end gives an index outside the list, which the next line clamps, so a
        // touch past the bottom selects the last letter.
        int index = cell <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / cell);
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchIndex = index;
                if (mListener != null) {
                    mListener.onTouchingStart(letter);
                    mListener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell do not repeat the callback.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(letter);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // End reports the letter under the point where the finger lifted.
                mTouchIndex = -1;
                if (mListener != null) {
                    mListener.onTouchingEnd(letter);
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }

    public interface OnTouchingLetterChangeListener {
        void onTouchingStart(String letter);

        void onTouchingLetterChanged(String letter);

        void onTouchingEnd(String letter);
    }
}
