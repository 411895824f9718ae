/*
 * Wraps PictureSelector builder calls for picking images, picking a video, or taking a cropped
 * photo. Each method opens the picker and returns at once. The selection arrives later in the
 * caller's onActivityResult, under the request code passed in, or under the library's
 * CHOOSE_REQUEST for video. The image-picking methods share one setup: an image-only gallery,
 * multiple selection up to max, preview, zoom animation, synchronous compression with a
 * minimumCompressSize of 100, and Glide loading. They differ only in caller type (fragment or
 * activity) and in whether a camera tile is offered.
 */
package com.prisavan.xxgram.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorUtils {

    /**
     * 多图选择
     *
     * @param max        最多选择几张
     * @param isCompress 是否裁剪
     * @param requestTag 请求码
     */
    public static void selectImage(Fragment activity, int max, boolean isCompress, int requestTag) {
        // isCompress feeds enableCrop, so it turns cropping on or off, while compression stays on
        // in every case. The picker is created from the fragment, and the camera tile is off.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(isCompress)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .openClickSound(false)
                .minimumCompressSize(100)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(requestTag);
        //结果回调onActivityResult code

    }


    /**
     * 多图选择，不带拍照
     */
    public static void selectImage(Activity activity, int max, boolean isCompress, int requestTag) {
        // Same configuration as the fragment overload, but it is launched from an activity, and no
        // camera tile is offered.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(isCompress)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .openClickSound(false)
                .minimumCompressSize(100)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(requestTag);
    }

    /**
     * The camera tile follows isCamera. Otherwise it is identical to the other image overloads;
     * for example, isCamera false gives the same picker as the four-argument activity version.
     */
    public static void selectImage(Activity activity, int max, boolean isCamera, boolean isCompress, int requestTag) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(isCamera)
                .isZoomAnim(true)
                .enableCrop(isCompress)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .openClickSound(false)
                .minimumCompressSize(100)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(requestTag);
    }

    /**
     * 视频选择
     */
    public static void selectVideo(Activity activity) {
        // Opens the gallery with PictureMimeType.ofVideo() and returns with request code 188, so
        // callers must match 188 in onActivityResult. The crop options below have no effect
        // because enableCrop is false.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照并裁剪
     */
    public static void takingPictures(Activity activity, int REQUEST_CAMEAR) {
        // Opens the camera directly instead of the gallery. Each captured image goes through a 1:1
        // crop with a draggable frame and is then compressed. The result comes back under the
        // REQUEST_CAMEAR code the caller supplied.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)
                .minimumCompressSize(100)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CAMEAR);
    }
}
