package com.prisavan.xxgram.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.prisavan.xxgram.base.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Longest side an uploaded picture keeps.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Scales a picture down before upload into the image cache. Files that are no picture, GIFs
     * and pictures already small enough are returned unchanged.
     */
    public static File scal(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || "image/gif".equals(options.outMimeType)) {
            return file;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        if (sample == 1) {
            return file;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(Constants.IMAGE_CACHE_PATH, "scal_" + System.currentTimeMillis() + ".jpg");
        save(bitmap, out);
        bitmap.recycle();
        return out;
    }

    /**
     * Saves the bitmap as JPEG into the image cache; returns its path, or null when it fails.
     */
    public static String saveBTMToPath(Bitmap bitmap, String fileName) {
        File file = new File(Constants.IMAGE_CACHE_PATH, fileName);
        try {
            save(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
