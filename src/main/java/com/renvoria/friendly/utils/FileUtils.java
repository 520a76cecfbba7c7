package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.common.Constant;

import chat.xmpp.base.tools.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    private static final String FILE_PROVIDER = "com.renvoria.friendly.provider";

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True for a path on this device (whether the file exists or not), false for a server path
     * such as "/uploads/a.jpg" or a URL. Device paths are those under the storage roots or the
     * app's own folders.
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        if (path.startsWith("file://")) return true;
        if (path.contains("://")) return false;
        if (new File(path).exists()) return true;
        Context context = App.getAppContext();
        String[] roots = {
                Environment.getExternalStorageDirectory().getPath(),
                context.getFilesDir().getParent(),
                Utils.getDiskCacheDir(),
                "/storage/", "/sdcard/", "/data/", "/mnt/"
        };
        for (String root : roots) {
            if (root != null && path.startsWith(root)) return true;
        }
        return false;
    }

    /**
     * Copies a file, creating the target's folders. Returns false when it could not be copied.
     */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Where a chat image is (or would be) kept on the device: a local path is returned as it is,
     * a server path maps to a file named by its MD5 in the chat image folder; "" for no path.
     */
    public static String getChatImageLocalPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (isLocalPath(url)) {
            return url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        }
        return Constant.CHAT_IMAGE + MD5Util.getMD5String(url) + ".jpg";
    }

    /**
     * MIME type from the file's extension, or the match-all type when unknown.
     */
    public static String getFileType(String path) {
        String type = null;
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type != null ? type : "*/*";
    }

    /**
     * Uri of a file for another app. From Android 7 it goes through the app's FileProvider and
     * the intent is given read access to it.
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Appends a received system push (its XML) to xmpp_push.log in the cache folder.
     */
    public static void saveXmppPush(String xml) {
        try (FileWriter writer = new FileWriter(new File(Utils.getDiskCacheDir(), "xmpp_push.log"), true)) {
            writer.write(Utils.getTimeByZone(new java.util.Date()) + " " + xml + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
