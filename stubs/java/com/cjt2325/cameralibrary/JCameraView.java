// Stand-in for CameraView (com.cjt2325.cameralibrary): written from the app's calls.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

/**
 * Plain stand-in: there is no camera device. "Capture" hands back a plain grey picture of the
 * view's size; "Back" calls the left click listener. Nothing is recorded, so recordSuccess is
 * never called and the record-only mode (258) offers no capture.
 */
public class JCameraView extends FrameLayout {

    private static final int BUTTON_STATE_ONLY_RECORDER = 258;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private final Button mCaptureButton;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(v -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mCaptureButton = new Button(context);
        mCaptureButton.setText("Capture");
        mCaptureButton.setOnClickListener(v -> {
            if (mJCameraListener != null) {
                Bitmap picture = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.GRAY);
                mJCameraListener.captureSuccess(picture);
            }
        });
        addView(mCaptureButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    // Nothing is recorded here, so no video is saved.
    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
        mCaptureButton.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
