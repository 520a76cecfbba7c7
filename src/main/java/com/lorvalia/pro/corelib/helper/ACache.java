/*
 * Stores strings, or objects serialized with Java serialization, as files in a folder under the
 * app cache dir. Every caller shares one instance per folder through a static map. write stores an
 * 8-byte expiry header followed by the value in a file named by the key's MD5 hex. getAsString and
 * getAsObject go through read, which checks that header before returning the rest. write, read and
 * remove all lock on the instance, so file access on one cache never interleaves.
 */
package com.lorvalia.pro.corelib.helper;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key/value cache in files under the app's cache dir ("ACache"). Each entry is one file:
 * the expiry time in milliseconds (0 for none) and then the value. A value read after its expiry
 * is deleted and read as missing.
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * The folder comes from the application context, so every context maps to the same absolute
     * path and gets the same instance.
     */
    public static ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), CACHE_DIR);
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime lifetime in seconds; 0 or less keeps the value until removed
     */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        // Strings are stored as UTF-8 and decoded the same way in getAsString.
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime lifetime in seconds; 0 or less keeps the value until removed
     */
    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Bytes are written only after serialization succeeds; on an IOException, any older entry
        // under the key is left as it was.
        write(key, bytes.toByteArray(), saveTime);
    }

    /**
     * @return the text stored under key, or null when missing or expired
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * @return the object stored under key, or null when missing, expired or not an object
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            // Any failure while reading the object, such as a class that cannot be found, is
            // reported as null.
            return null;
        }
    }

    public boolean remove(String key) {
        synchronized (this) {
            return getFile(key).delete();
        }
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // The 1000L makes the product a long, so a large saveTime cannot overflow int. For
        // example, saveTime 60 at time 1,000,000 ms gives a deadline of 1,060,000.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getFile(key)))) {
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File file = getFile(key);
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            // A deadline of 0 never expires. The stream is closed before the expired file is
            // deleted.
            if (deadline > 0 && System.currentTimeMillis() > deadline) {
                in.close();
                file.delete();
                return null;
            }
            // The file length minus the 8-byte header is the value length; for example, a 20-byte
            // file holds 12 bytes of value.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File getFile(String key) {
        return new File(mCacheDir, hashKey(key));
    }

    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 and dropping the first character gives two hex digits per
                // byte. For example, 0x0a becomes "10a" and then "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            // If no MD5 digest is available, the key's hashCode becomes the file name.
            return String.valueOf(key.hashCode());
        }
    }
}
