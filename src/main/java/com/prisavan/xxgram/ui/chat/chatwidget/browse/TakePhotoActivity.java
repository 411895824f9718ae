/*
 * Shows a full-screen camera view that takes a photo or records a video, then hands the result
 * back through setResult and closes. onCreate keeps the screen on, makes the system bars
 * transparent and calls initView. initView reads the requested mode, makes sure the video cache
 * directory exists and registers the result and left-button listeners. onResume and onPause pass
 * the lifecycle on to the camera view.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.browse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.utils.BitmapUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public class TakePhotoActivity extends AppCompatActivity {

    /**
     * Intent extra key read in initView; the three MODE values below are passed unchanged to
     * setFeatures.
     */
    public static final String MODE = "mode";
    public static final int MODE_CAPTURE_ONLY = 257;
    public static final int MODE_RECORDER_ONLY = 258;
    public static final int MODE_CAPTURE_AND_RECORDER = 259;

    private JCameraView mJCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_take_photo);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar()
                .statusBarDarkFont(false)
                .init();
        initView();
    }

    private void initView() {
        mJCameraView = findViewById(R.id.cameraView);
        mJCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());

        // The directory is created before the camera view can write recordings into it; mkdirs
        // also creates missing parent directories, and its result is not checked.
        File file = new File(Constants.VIDEO_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        //读取拍摄模式
        int mode = getIntent().getIntExtra(MODE, MODE_CAPTURE_AND_RECORDER);
        // The mode defaults to MODE_CAPTURE_AND_RECORDER when the launching intent carries no mode
        // extra.
        mJCameraView.setFeatures(mode);
        mJCameraView.setSaveVideoPath(Constants.VIDEO_CACHE_PATH);
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap,保存图片
                String picUrl = BitmapUtils.saveBTMToPath(bitmap, System.currentTimeMillis() + ".jpg");
                // A photo result sets take_photo to true and puts the saved image path under path.
                // The file name is the current time in milliseconds followed by .jpg.
                Intent intent = new Intent();
                intent.putExtra("take_photo", true);
                intent.putExtra("path", picUrl);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //视频文件路径 ,  第一帧图片

                //保存视频第一帧图片
                String path = BitmapUtils.saveBTMToPath(firstFrame, System.currentTimeMillis() + ".jpg");
                // A video result sets take_photo to false, puts the video path under path and puts
                // the saved first-frame image path under picUrl.
                Intent intent = new Intent();
                intent.putExtra("take_photo", false);
                intent.putExtra("path", url);
                intent.putExtra("picUrl", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //左边按钮点击事件
        mJCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The activity finishes without calling setResult, so the caller receives the
                // default cancelled result.
                TakePhotoActivity.this.finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to the camera view, and onPause below forwards pause, so the view
        // follows the activity lifecycle.
        if (mJCameraView != null)
            mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mJCameraView != null)
            mJCameraView.onPause();
    }
}
