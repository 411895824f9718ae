/*
 * Encodes text as a QR code with ZXing, using UTF-8, and paints it into an opaque black-and-white
 * Bitmap of the requested size. It returns null when encoding fails.
 */
package com.prisavan.xxgram.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 创建二维码
     *
     * @param content 需要设置存入的文本信息
     * @param w       像素
     * @param h       像素
     */
    public static Bitmap createBitmap(String content, int w, int h) {
        BitMatrix result = null;
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hmap = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded as bytes that scanners
        // reading UTF-8 can decode.
        hmap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            result = writer.encode(content, BarcodeFormat.QR_CODE, w, h, hmap);

        } catch (WriterException e) {
            e.printStackTrace();
            // Callers must handle a null bitmap when encoding fails.
            return null;
        }

        //创建缓冲区画纸
        int[] pixels = new int[w * h];

        //循环把画二维码
        for (int x = 0; x < w; x++) {
            // Pixels are stored row by row at index y*w+x; for example, with w=200, the module at
            // x=3, y=2 lands at index 403.
            for (int y = 0; y < h; y++) {
                if (result.get(x, y)) {
                    // Set modules become opaque black, and all others become opaque white.
                    pixels[y * w + x] = 0xff000000;
                } else {
                    pixels[y * w + x] = 0xffffffff;
                }
            }
        }

        // RGB_565 has no alpha channel, which is acceptable here because every pixel written above
        // is fully opaque.
        return Bitmap.createBitmap(pixels, w, h,
                Bitmap.Config.RGB_565);
    }
}
