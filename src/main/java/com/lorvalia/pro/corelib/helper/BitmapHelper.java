package com.lorvalia.pro.corelib.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public class BitmapHelper {
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight,boolean isrgb565) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;//不返回bitmap只返回边界
        if(isrgb565){
            // The RGB_565 setting stays in options for the second, real decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;//取反,返回bitmap
        return BitmapFactory.decodeResource(res, resId, options);
    }
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//不返回bitmap只返回边界
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;//取反,返回bitmap
        return BitmapFactory.decodeFile(pathName, options);
    }
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fd, int reqWidth, int reqHeight,boolean isrgb565) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//不返回bitmap只返回边界
        if(isrgb565){
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;//取反,返回bitmap
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }
    /**
     * Returns a power of two, or 1 when the image already fits. Example: a 4000x3000 image with a
     * 500x500 target gives 4 from the first loop. Then pixels are 12,000,000/16 = 750,000 against
     * a cap of 500,000, and doubling gives 8 (187,500).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 实际宽高的一半
            final int heightRatio = (height / 2);
            final int widthRatio = (width / 2);
            // 压缩后二次采样大小不能小于目标,宽或者高
            while ( ((heightRatio/inSampleSize) > reqHeight)
                    && ((widthRatio/inSampleSize) > reqWidth)) {
                inSampleSize *= 2;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory, so this is a good
            // safe guard.
            long totalPixels = width * height / (inSampleSize * inSampleSize);
            // 压缩后的像素不能超过目标像素的2倍
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;
            // This second pass caps the total pixel count for very wide or tall images.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        return inSampleSize;
    }
}
