// Stand-in for CameraView (com.cjt2325.cameralibrary): written from the app's calls.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

/**
 * Plain stand-in: there is no camera device. "Capture" hands back a plain grey picture of the
 * view's size; "Record" writes a placeholder clip into the save path and hands it back with a grey
 * first frame; "Back" calls the left click listener. The modes 257 and 258 hide "Record" and
 * "Capture".
 */
public class JCameraView extends FrameLayout {

    private static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    private static final int BUTTON_STATE_ONLY_RECORDER = 258;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private final Button mCaptureButton;
    private final Button mRecordButton;
    private String mSaveVideoPath;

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
                mJCameraListener.captureSuccess(frame());
            }
        });
        addView(mCaptureButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mRecordButton = new Button(context);
        mRecordButton.setText("Record");
        mRecordButton.setOnClickListener(v -> {
            if (mJCameraListener != null) {
                File video = new File(mSaveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
                try (FileOutputStream out = new FileOutputStream(video)) {
                    out.write("placeholder clip".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    return;
                }
                mJCameraListener.recordSuccess(video.getPath(), frame());
            }
        });
        addView(mRecordButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private Bitmap frame() {
        Bitmap picture = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        return picture;
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setFeatures(int state) {
        mCaptureButton.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
        mRecordButton.setVisibility(state == BUTTON_STATE_ONLY_CAPTURE ? GONE : VISIBLE);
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
