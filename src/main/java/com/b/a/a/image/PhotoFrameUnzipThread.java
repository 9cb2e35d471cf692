/*
 * Downloads a photo frame archive to a fixed file, unpacks it into the photo frame directory and
 * reports the outcome through the listener, which also receives download progress.
 */
package com.b.a.a.image;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.zip.ZipUtils;

public class PhotoFrameUnzipThread extends Thread {
	private String sourceUrl;
	private String targetPath;
	private FileDownloader.ProgressListener listener;
	public PhotoFrameUnzipThread(FileDownloader.ProgressListener l,String url){
		sourceUrl		= url;
		targetPath	= MediaStorage.getPhotoFramePath()+"photoframe"+"_data";
		listener = l;
	}
	public void run(){
		MediaStorage.createDirectories(); 
		FileUtils.ensureDirectory(MediaStorage.externalRoot + "/" + "bobotexiao" + "/" + "template" );
		// A failed download ends the thread with onComplete(false), and the archive is not
		// unpacked.
		if(false == FileDownloader.downloadFile(sourceUrl, targetPath, listener)){
			if(listener != null){
				listener.onComplete(false);
			}
		}
		else
		{
			File zip = new File(targetPath);
			String destDir = MediaStorage.getPhotoFramePath();
			boolean isSucceeded = false;
			try {
				ZipUtils.unzip(zip, destDir);
				isSucceeded = true;
				// The archive is deleted only after a successful unpack; on failure it stays on
				// disk.
				zip.delete();
			} catch (ZipException e) {
				isSucceeded = false;
				e.printStackTrace();
			} catch (IOException e) {
				isSucceeded = false;
				e.printStackTrace();
			}catch (Exception e) {
				isSucceeded = false;
				e.printStackTrace();
			}
			if(listener != null){
				listener.onComplete(isSucceeded);
			}
		}
	}
}
