/*
 * Streams each zip entry into a file through one shared 8 KB buffer, in the zip's own entry order.
 * Existing files with the same names are overwritten.
 */
package com.telvolia.media.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks downloaded template and photo-frame zips.
 */
public class ZipUtils {

	/**
	 * Extracts every entry of zipFile under destDir, creating destDir and its sub-folders.
	 */
	public static void unzip(File zipFile, String destDir) throws IOException {
		File root = new File(destDir);
		root.mkdirs();
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(root, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Zips may list a file without a separate entry for its folder, so the parent
				// folder is created here.
				out.getParentFile().mkdirs();
				InputStream is = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					while ((n = is.read(buffer)) > 0) {
						os.write(buffer, 0, n);
					}
				} finally {
					// Both streams close even when a copy fails; the zip itself closes in the
					// outer finally.
					os.close();
					is.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
