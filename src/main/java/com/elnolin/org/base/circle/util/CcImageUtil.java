/*
 * Static bitmap helpers: downloading and resizing a remote image, encoding a bitmap as PNG bytes,
 * reading a photo's EXIF rotation, and shrinking and rotating a local photo into a JPEG file.
 * CcPhotoGridView passes readPictureDegree's result as the degree argument of revitionImageSize to
 * get an upright, reduced copy of each selected photo.
 */
package com.elnolin.org.base.circle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

public class CcImageUtil {

    /**
     * 下载网络图片并缩放到 width x height
     */
    public static Bitmap getBitmap(String url, int width, int height) throws IOException {
        InputStream in = new URL(HttpRequestJsonDesKt._backend_url(url)).openStream();
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + url);
        }
        // Scales to exactly width x height, ignoring the source aspect ratio; the null check above
        // keeps a failed decode from reaching createScaledBitmap.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, so the bytes are already captured; when needRecycle is
        // true the caller must not draw bmp again.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 图片的旋转角度(EXIF),读不到为0
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag falls back to ORIENTATION_NORMAL and so gives 0; mirrored
            // orientations also reach default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 把 srcPath 的图片缩小到不超过 maxWidth x maxHeight,旋转 degree 度,存为 JPEG 到 outPath
     */
    public static void revitionImageSize(String srcPath, String outPath, int maxWidth, int maxHeight, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles the sample size until both sides fit. Example: a 4000x3000 source with a 480x800
        // limit tries 2 (2000x1500), 4 (1000x750) and 8 (500x375, still wider than 480), and stops
        // at 16 (250x187). An unreadable file leaves both sizes at -1, so with non-negative limits
        // the loop stops at 1.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return;
        // The rotated bitmap is sized to the rotated bounds, so 90 or 270 degrees swaps width and
        // height.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try {
            FileOutputStream out = new FileOutputStream(outPath);
            // JPEG at quality 80. An IOException is only printed and nothing is returned, so a
            // caller can tell success only by looking for the file at outPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
