package com.renvoria.friendly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chat.xmpp.base.tools.MD5Util;

public class ImageUtils {

    /**
     * Longest side of a compressed image, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Largest thumbnail WeChat takes for a mini program, in bytes.
     */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    public static List<String> compress(Context context, String path) {
        return compress(context, Collections.singletonList(path));
    }

    /**
     * Writes a smaller JPEG of each image (longest side at most 1280 px, quality 80) into the
     * cache folder "compress" and returns the new paths in the same order. Files that are not
     * images are left out.
     */
    public static List<String> compress(Context context, List<String> paths) {
        List<String> result = new ArrayList<>();
        File dir = new File(Utils.getDiskCacheDir(), "compress");
        dir.mkdirs();
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) continue;
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) continue;
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > MAX_SIDE) {
                bitmap = zoomImage(bitmap, (double) bitmap.getWidth() * MAX_SIDE / side,
                        (double) bitmap.getHeight() * MAX_SIDE / side);
            }
            File out = new File(dir, MD5Util.getMD5String(path) + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                result.add(out.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The bitmap scaled to newWidth x newHeight.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * JPEG bytes of the bitmap, with the quality lowered in steps of 10 until they fit in 128 KB.
     */
    public static byte[] bitmapToBytes2(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
