/*
 * Static helpers that create, check, read, write and delete files, and read Android raw resources
 * and assets as text. Each method catches its own exceptions, prints the stack trace, and falls
 * back to false, an empty string, or nothing.
 */
package com.telvolia.media.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtils {

	/**
	 * Returns true when the path already exists or createNewFile made it; createNewFile throws
	 * IOException, which gives false, when the parent folder is missing.
	 */
	public static boolean ensureFileExists(String fileName) {

		File mFile = new File(fileName);
		boolean result = false;
		// mFile是否存在
		if (mFile.exists()) {
			result = true;
		} else {
			try {
				// 按照指定的路径创建文件
				result = mFile.createNewFile();
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A zero-length file counts as absent: it is deleted and false is returned. A missing path
	 * also gives false.
	 */
	public static boolean isNonEmptyFile(String fileName) {

		File mFile = new File(fileName);
		boolean result = false;
		// mFile是否存在
		if (mFile.exists()) {
			if (0 == mFile.length()) {
				mFile.delete();
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 按照指定的路径创建文件夹
	 * 
	 * @param dirPath
	 *            : 文件夹路径
	 * @return 是否创建成功。如果文件夹已经存在，也返回true
	 */
	public static boolean ensureDirectory(String dirPath) {

		// exists() is also true for a regular file at this path, which then returns true; mkdir
		// makes only the last path component.
		File mDir = new File(dirPath);
		boolean result = false;
		// mDir是否存在
		if (mDir.exists()) {
			result = true;
		} else {
			// 按照指定的路径创建文件夹
			result = mDir.mkdir();
		}
		return result;
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes it as UTF-8;
	 * any failure yields an empty string.
	 */
	public static String readRawText(Context context, int rawId) {

		String result = "";
		try {
			InputStream is = context.getResources().openRawResource(rawId);
			int lenght = is.available();
			byte[] buffer = new byte[lenght];
			is.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same single-read approach as readRawText, for a path inside the app's assets.
	 */
	public static String readAssetText(Context context, String path) {

		String result = "";
		try {
			InputStream is = context.getResources().getAssets().open(path);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Replaces the file's contents, creating the file if its folder exists; the text is encoded
	 * with the platform default charset.
	 */
	public static void writeText(String filePath, String text) {

		try {

			FileOutputStream fout = new FileOutputStream(filePath);
			fout.write(text.getBytes());
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readText(String filePath) {

		String result = "";
		try {
			FileInputStream fin = new FileInputStream(filePath);
			int lenght = fin.available();
			byte[] buffer = new byte[lenght];
			fin.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The boolean result of delete is discarded, so callers cannot tell whether the file was
	 * removed.
	 */
	public static void deleteFile(String filePath) {

		try {
			File mFile = new File(filePath);
			mFile.delete();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Same single-read, UTF-8 approach as readText, opened through a File object.
	 */
	public static String readFileText(String filePath) {

		String result = "";
		try {
			File file = new File(filePath);
			FileInputStream is = new FileInputStream(file);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void writeFileText(String filePath, String text) {

		try {
			File file = new File(filePath);
			FileOutputStream os = new FileOutputStream(file);
			os.write(text.getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
