/*
 * Downloads a URL into a file with progress reports, and uploads a file to an FTP server. Both
 * return whether they succeeded and print their errors rather than throw them.
 */
package com.b.a.a.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	static public interface ProgressListener{
		/**
		 * downloaded is the running byte total; totalSize is the content length, -1 when the
		 * server does not send one.
		 */
		public void onProgress(int downloaded,int totalSize);
		/**
		 * Not called by downloadFile; callers report completion themselves.
		 */
		public void onComplete(boolean isSucceeded);
	}

	static public boolean downloadFile(final String sourceUrl,final String targetPath,ProgressListener callback){
		boolean isSucceeded = false;
		File targetFile = new File(targetPath);
		// The file is created up front; a failure here is only printed, and FileOutputStream then
		// tries to create it again.
		if(!targetFile.exists()){
			try {
				targetFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		InputStream is = null;
		OutputStream os = null;
		try{
			URL url = new URL(sourceUrl);
			HttpURLConnection connection	=	(HttpURLConnection) url.openConnection();
			int length = 0;
			try{
				// 獲取檔案大小
				length = connection.getContentLength();
			}catch(Exception e){
				e.printStackTrace();	
			}
			int downloadedLength = 0;
			// 輸入流
			is = connection.getInputStream();
			// Progress is reported after each read of up to 1024 bytes, so the callback runs on
			// the downloading thread once per chunk.
			byte[] buffer = new byte[1024];
			os = new FileOutputStream(targetFile);
			// 開始讀取
			int len = 0; 
			while( ( len = is.read(buffer) ) != -1 ){
				os.write(buffer, 0, len);
				downloadedLength += len;
				
				if(callback != null){
					callback.onProgress(downloadedLength, length);
				}
			}
			// An exception leaves the partial file in place; the streams are closed either way.
			os.close();
			is.close();
			isSucceeded = true;
		}catch(Exception e){
			isSucceeded = false;
			e.printStackTrace();
		}finally{
			// Closes whatever is still open when an exception cut the copy short; after success
			// both streams were already closed above.
			try {
				if(os != null){
					os.close();
				}
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return isSucceeded;
	}
	
	static public boolean uploadTemplate(final String localFilePath,final String fileName,ProgressListener progressListener) {
		boolean isSucceeded = false;
		
		FtpClient ftpClient = new FtpClient("ftp.example", 21, "FTP_USER", "FTP_PASSWORD");
		try{
			// A failed connect is only printed; the upload is still attempted, and its outcome
			// alone decides the result.
			ftpClient.connect();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			ftpClient.upload("template", localFilePath, fileName);
			isSucceeded = true;
		}catch(Exception e){
			e.printStackTrace();
			isSucceeded = false;
		}
		
		try{
			// Disconnect is attempted whatever happened before.
			ftpClient.disconnect();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isSucceeded;
	}
}
