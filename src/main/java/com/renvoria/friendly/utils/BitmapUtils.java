/*
 * Image helpers for decoding, shrinking and saving. getSmallBitmap decodes a file in two passes:
 * it first reads only the size, then decodes with a sample size from calculateInSampleSize aimed
 * at 480 by 800. compressImage re-encodes a bitmap as JPEG at falling quality until it is about
 * 100 KB, saves it under CropPhotoUtils.PICTURE_DIR with a random 32-hex-digit name, and recycles
 * the bitmap. savePreviewImg writes one video frame as a JPEG and returns the video's duration,
 * and zoomImg scales a bitmap to an exact width and height.
 */
package com.renvoria.friendly.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    /**
     * 根据提供的文件路径，获取到一个经过缩放的Bitmap对象
     * @param filePath 当前图片的文件路径
     * @return 经过缩放的Bitmap对象
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. The flag
        // must be cleared before the second decode, which otherwise returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize：计算压缩比例
        options.inSampleSize = calculateInSampleSize(options, 480, 800);// 按480 * 800的比例来计算

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 图片等比率压缩
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 1 means full size. If the bounds pass could not read the file, outWidth and outHeight
        // are -1, so the test below fails and 1 is kept.
        int inSampleSize = 1;
        // 如果超出指定大小，则进行等比压缩
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Each ratio is rounded, not floored, and the smaller one wins. A 1080 wide, 1920 high
            // image gives round(2.25)=2 and round(2.4)=2, so 2. A 3000 by 1000 image gives
            // round(6.25)=6 and round(1.25)=1, so 1.
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 质量压缩，并返回压缩后的文件路径
     * @return 压缩后的文件路径
     */
    public static String compressImage(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the first attempt, so an image already within the limit is saved without
        // further loss.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        int quality = 90;
        // Sizes are compared in whole KB by integer division, so anything under 101 KB passes.
        // After 100, the qualities tried are 80, 70 and so on down to 0, and the loop stops after
        // quality 0 even if the data is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 0) {
            // Each attempt must start from an empty stream, or the new JPEG would be appended to
            // the previous one.
            baos.reset();// 重置baos即清空baos
            quality -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            if (quality < 0)
                quality = 0;
        }

        // 把uuid替换成文件名
        String filename = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        File outdir = new File(CropPhotoUtils.PICTURE_DIR);
        if (!outdir.exists()) {
            outdir.mkdirs();// 创建文件夹
        }
        // 实例化文件
        File file = new File(outdir, filename);
        try {
            if (file.exists()) {
                file.delete();// 删除文件
            }

            FileOutputStream fos = new FileOutputStream(file);
            // 将压缩后的bitmap转换为文件
            fos.write(baos.toByteArray());// 质量压缩
            fos.flush();
            fos.close();
            // 解决重复申请本地资源内存
            if (!bitmap.isRecycled()) {
                // The bitmap is recycled only after a successful write, so callers must not draw
                // it once a path comes back. On an IOException it is left untouched and null is
                // returned.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        LogUtils.e("压缩后图片大小 >>>> ", "" + file.length());
        // null is returned if writing failed, and file.length() is 0 for a missing file.
        return file.getPath();
    }

    /**
     * 保存转发视频的封面/返回值为视频时长
     * @return
     */
    public static String savePreviewImg(String video_Path, String save_Path) {
        // Returned as is when the video can't be opened, so callers get "0" rather than null in
        // that case.
        String durationStr = "0";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(video_Path);
            // The duration is read after this frame is taken but before the frame is written. If
            // getFrameAtTime returns null, the exception from compress still leaves the duration
            // to be returned. The duration is milliseconds as text and may be null.
            Bitmap bitmap = media.getFrameAtTime();
            // 获取视频时长
            durationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            FileOutputStream out = new FileOutputStream(save_Path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally, so the retriever's native resources are freed on both
                // success and failure.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durationStr;
    }


    /**
     * 等比缩小放大图片
     *
     * @param faceBitmap 需要进行缩放的原数据
     * @param newWidth   缩放后的宽
     * @param newHeight  缩放后的高
     */
    public static Bitmap zoomImg(Bitmap faceBitmap, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        int width = faceBitmap.getWidth();
        int height = faceBitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = (float) newWidth / width;
        // Width and height are scaled independently, so the aspect ratio is kept only if the
        // targets are proportional: 200x100 to 100x100 gives scales 0.5 and 1.0 and squashes the
        // width.
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering for smoother scaling.
        return Bitmap.createBitmap(faceBitmap, 0, 0, width, height, matrix, true);
    }


}
