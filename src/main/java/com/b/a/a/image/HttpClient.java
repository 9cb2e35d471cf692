/*
 * Fetches text or files over HTTP with HttpURLConnection. downloadToFile opens the response stream
 * through openStream and hands it to FileStorage.saveStream to write.
 */
package com.b.a.a.image;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient {
	/**
	 * Set again by each fetchText and openStream call and used only within that call.
	 */
	private URL url = null;

	public HttpClient() {
		
	}
	
	/**
	 * Lines are joined with no separator, since readLine drops line endings, and are decoded with
	 * the platform default charset. On failure the text read so far is returned, possibly empty.
	 */
	public String fetchText(String url) {
		StringBuffer text = new StringBuffer();
		
		BufferedReader reader = null;
		
		try {
			this.url = new URL(url);
			
			HttpURLConnection connection = (HttpURLConnection)this.url.openConnection();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			
			String line;
			while( (line = reader.readLine()) != null){
				text.append(line);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return text.toString();
	}

	/**
	 * Returns 0 when the file was saved and -1 when the download or the copy failed.
	 */
	public int downloadToFile(String url ,String dirPath,String fileName) {
		int code = -1;
		File file = null;
		InputStream is = null;
		try {
			FileStorage fileStorage = new FileStorage();
			
			is = openStream(url);
			 file = fileStorage.saveStream(dirPath, fileName, is);
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}finally{  
				try {
					// is may be null here; the resulting exception is caught and printed.
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}  
		}

		if (file == null) {
			return code;
		} else {
			code = 0;
		}

		return code;
	}

	/**
	 * Returns null when the URL is malformed or the connection fails; otherwise the caller must
	 * close the stream.
	 */
	public InputStream openStream(String url) {
		InputStream is = null;

		try {
			this.url = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();

			is = connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}
}
