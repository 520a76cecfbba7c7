package chat.xmpp.base.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the chat: chat images travel as files or as Base64 text.
 */
public class ImageUtils {

    /**
     * Longest side of an image sent in a chat, in pixels.
     */
    private static final int CHAT_IMAGE_MAX_SIDE = 1280;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(App.getAppContext().getResources(), bitmap);
    }

    /**
     * Decodes the file scaled down by a power of two so that its longest side is at most
     * CHAT_IMAGE_MAX_SIDE. Returns null when the file is not an image.
     */
    public static Bitmap getBitmapByPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side > CHAT_IMAGE_MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG (quality 90) to path, creating the folders, and returns path, or
     * null when it could not be written.
     */
    public static String saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) return null;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the image down for sending and writes it to the chat image folder; returns the new
     * path, or the original path when it cannot be decoded.
     */
    public static String compressImageByPath(String path) {
        Bitmap bitmap = getBitmapByPath(path);
        if (bitmap == null) return path;
        String target = getChatImageDir() + MD5Util.getMD5String(path) + System.currentTimeMillis() + ".jpg";
        String saved = saveBitmapFile(bitmap, target);
        return saved != null ? saved : path;
    }

    /**
     * Decodes a Base64 image into the chat image folder. The file name is the MD5 of the text, so
     * the same image is stored once. Returns the path, or null for text that is not Base64.
     */
    public static String saveImageByBase64(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        File file = new File(getChatImageDir() + MD5Util.getMD5String(base64) + ".jpg");
        if (file.exists()) return file.getPath();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the picture of my card for sharing, one file per card id.
     */
    public static String saveMyCardImage(String cardId, Bitmap bitmap) {
        return saveBitmapFile(bitmap, Utils.getDiskCacheDir() + "/image/share/" + cardId + ".jpg");
    }

    private static String getChatImageDir() {
        return Utils.getDiskCacheDir() + "/image/";
    }
}
