/*
 * Fetches images with HTTP GET and a 5-second connect timeout, as a byte array, an open stream or
 * a decoded Bitmap. loadBitmap downloads through downloadBytes, which drains the response with
 * readAll, then decodes the bytes. Failures are logged and yield null instead of an exception.
 * SkipInputStream wraps a stream so that skip keeps going until the requested count or the end of
 * the stream.
 */
package com.b.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpImageLoader {

	private final static String TAG = "ImageGetFromHttp";


	public static byte[] downloadBytes(String url) throws Exception {
		URL imageUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");

		// The stream is opened before the status check, so a non-200 reply that still opens
		// is closed before null is returned.
		InputStream inputStream = conn.getInputStream();
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return readAll(inputStream);
		}
		inputStream.close();
		return null;
	}


	/**
	 * Returns null for any status other than 200. On success the caller owns the returned stream
	 * and must close it.
	 */
	public static InputStream openStream(String url) throws Exception {
		URL imageUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Reads until end of stream, then closes both streams (the input also when reading fails); the
	 * input is unusable afterwards.
	 */
	public static byte[] readAll(InputStream input) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.close();
		} finally {
			input.close();
		}
		return output.toByteArray();
	}


	public static Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		byte[] byteData = null;

		try {
			byteData = downloadBytes(url);
		} catch (Exception e) {
			LogUtil.warn(TAG," getImage errer ");
			LogUtil.warn(TAG, "I/O error while retrieving bitmap from " + url
					+ e);
			e.printStackTrace();

		}
		if (byteData != null) {
			// decodeByteArray returns null for bytes it cannot decode, so a non-image reply also
			// ends as a null bitmap.
			bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
		}
		
		return bitmap;
	}

	static class SkipInputStream extends FilterInputStream {
		public SkipInputStream(InputStream inputStream) {
			super(inputStream);
		}

		/**
		 * Loops because the wrapped skip may skip fewer bytes than asked. A zero step reads one
		 * byte to tell the end of the stream from a stall. Example: n = 10, skips of 4 then 0, a
		 * successful read counts 1, leaving 5 to go.
		 */
		public long skip(long n) throws IOException {
			long skipped = 0L;
			while (skipped < n) {
				long step = in.skip(n - skipped);
				if (step == 0L) {
					if (read() < 0) {
						break;
					} else {
						step = 1L;
					}
				}
				skipped += step;
			}
			return skipped;
		}
	}
}
