// Stand-in for CameraView (com.cjt2325.cameralibrary): written from the app's calls.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
