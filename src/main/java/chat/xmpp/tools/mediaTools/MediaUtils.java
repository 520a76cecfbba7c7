/*
 * Writes voice clips and chat files into folders under the disk cache directory, and converts
 * audio between raw bytes and Base64 text with no line wrapping. Voice files all sit in
 * CACHE_VOICE_FILE_PATH with the .amr suffix, so isVoiceCached and getVoiceCachedPath build the
 * same path that decoderBase64File(byte[], String) writes for a given name. Chat files go under a
 * "/file/" folder, named from an MD5Util hash of the name, the current time in milliseconds and
 * the original extension. I/O failures are printed and swallowed: some methods then return null,
 * others still return the path.
 */
package chat.xmpp.tools.mediaTools;

import android.util.Base64;

import chat.xmpp.base.tools.MD5Util;

import com.renvoria.friendly.utils.Utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils {

	/**
	 * Built once at class load from Utils.getDiskCacheDir(), with a trailing slash so names can be
	 * appended directly.
	 */
	public static final String CACHE_VOICE_FILE_PATH = Utils.getDiskCacheDir() + "/voice/";// 转换成的音频文件位置

	public static final String VOICE_SUFFIX = ".amr";

	/**
	 * Expects the bare name without suffix, e.g. "abc" checks CACHE_VOICE_FILE_PATH + "abc.amr".
	 */
	public static boolean isVoiceCached(String filename) {
		File f = new File(CACHE_VOICE_FILE_PATH + filename + VOICE_SUFFIX);
		return f.exists();
	}

	public static String getVoiceCachedPath(String filename) {
		return CACHE_VOICE_FILE_PATH + filename + VOICE_SUFFIX;
	}

	/**
	 * Writes the bytes as given, with no Base64 decoding; the caller picks the file name. Returns
	 * null if opening or writing the file fails.
	 */
	public static String decoderBase64File(byte[] base64Code, String name) {

		File fileDir = new File(CACHE_VOICE_FILE_PATH);
		if (!fileDir.exists())
			fileDir.mkdirs();

		String amrPath = CACHE_VOICE_FILE_PATH + name + VOICE_SUFFIX;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(amrPath);
			out.write(base64Code);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return amrPath;
	}

	/**
	 * Decodes first, then names the file after the MD5Util hash of the encoded text, so the same
	 * input maps to the same .amr path and a later call overwrites it. A malformed string makes
	 * Base64.decode throw before the try block.
	 */
	public static String decoderBase64File(String base64Code) {
		// Base64解码
		byte[] Base = Base64.decode(base64Code, Base64.NO_WRAP);
		File fileDir = new File(CACHE_VOICE_FILE_PATH);
		if (!fileDir.exists())
			fileDir.mkdirs();
		// 构建fios 封装成amr音频文件
		String amrPath = CACHE_VOICE_FILE_PATH + MD5Util.getMD5String(base64Code) + VOICE_SUFFIX;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(amrPath);
			out.write(Base);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return amrPath;
	}

	/**
	 * Reads the whole file into memory and returns it as Base64 without line breaks, or null if
	 * the file cannot be opened or read.
	 */
	public static String encodeBase64File(String path) {

		byte[] base64file = null;

		File file = new File(path);
		FileInputStream in = null;
		try {
			// 读取amr文件
			in = new FileInputStream(file);
			base64file = new byte[(int) file.length()];
			in.read(base64file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeSilently(in);
		}
		// 对音频文件进行Base-64转码
		return Base64.encodeToString(base64file, Base64.NO_WRAP);
	}

	public static String encodeBase64File(byte[] base64file) {
		try {
			// no stream is ever opened here; the read fails and is only logged
			FileInputStream in = null;
			in.read(base64file);
			closeSilently(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 对音频文件进行Base-64转码
		return Base64.encodeToString(base64file, Base64.NO_WRAP);
	}

	/**
	 * 保存音频文件
	 */
	public static String saveVoiceFile(byte[] base64Code, String path) {
		File fileDir = new File(CACHE_VOICE_FILE_PATH);
		if (!fileDir.exists())
			fileDir.mkdirs();
		FileOutputStream out = null;
		try {
			// 构建fios 封装成amr音频文件
			String substring = path;
			// The path argument is only hashed into a name, so it acts as a key rather than a
			// destination; the same path gives the same .amr file.
			substring = MD5Util.getMD5String(substring);
			String amrPath = CACHE_VOICE_FILE_PATH + substring + VOICE_SUFFIX;
			out = new FileOutputStream(amrPath);
			out.write(base64Code);
			// The return sits inside try, so the finally still closes the stream before the caller
			// gets amrPath; null is reached only after a caught failure.
			return amrPath;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	public static String saveFileInChat(byte[] base64Code,String filename) {
		String path = Utils.getDiskCacheDir() + "/file/";
		// The filename must contain a '.', since lastIndexOf gives -1 and substring(-1) throws
		// otherwise; e.g. "a.pdf" yields hash + millis + ".pdf". The path is returned even if
		// saveFile failed.
		String fullPath = path + MD5Util.getMD5String(filename) + System.currentTimeMillis() + filename.substring(filename.lastIndexOf("."));
		saveFile(base64Code, fullPath);
		return fullPath;
	}
	
	public static String saveFileInChat(InputStream is,String filename) {
		String path = Utils.getDiskCacheDir() + "/file/";
		String fullPath = path + MD5Util.getMD5String(filename) + System.currentTimeMillis() + filename.substring(filename.lastIndexOf("."));
		FileOutputStream out = null;
		try {
			File file = new File(fullPath);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			out = new FileOutputStream(file);
			BufferedInputStream inBuff = new BufferedInputStream(is);
			byte[] buf = new byte[1024];
			int lenght;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((lenght = inBuff.read(buf)) != -1) {
				out.write(buf, 0, lenght);
			}
			out.flush();
			out.close();
			inBuff.close();
			// The caller's stream is closed here on success only; the finally block closes just
			// out.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeSilently(out);
		}
		return fullPath;
	}
	
	/**
	 * Copies the stream to path, creating parent folders, and closes both streams in the finally
	 * block; returns path whether or not the copy succeeded.
	 */
	public static String saveFile(InputStream is,String path) {
		
		FileOutputStream out = null;
		try {
			File file = new File(path);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			out = new FileOutputStream(file);
			BufferedInputStream inBuff = new BufferedInputStream(is);
			byte[] buf = new byte[1024];
			int lenght;
			while ((lenght = inBuff.read(buf)) != -1) {
				out.write(buf, 0, lenght);
			}
			out.flush();
			out.close();
			inBuff.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeSilently(out);
			closeSilently(is);
		}
		return path;
	}
	
	

	/**
	 * Creates missing parent folders, then writes the bytes; errors are only printed, so callers
	 * get no sign of failure.
	 */
	public static void saveFile(byte[] base64Code,String path) {
		File dest = new File(path);
		File fileDir = dest.getParentFile();
		
		if (!fileDir.exists())
			fileDir.mkdirs();
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(base64Code);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Skips null and ignores any exception from close, so it can run in finally blocks where
	 * opening failed or the stream was already closed.
	 */
	public static void closeSilently(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception t) {
		}
	}

}
