/*
 * Installs a template. When the template's first background file is missing or empty, the thread
 * downloads the template archive, unpacks it into the template's folder and deletes the archive.
 * The callback gets download progress and then onComplete with the outcome.
 */
package com.b.a.a.image;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.media.zip.ZipUtils;

public class TemplateUnzipThread extends Thread {
	
	private String sourceUrl;
	private String targetPath;
	private FileDownloader.ProgressListener callback;
	private TemplateModel template;
	
	public TemplateUnzipThread(FileDownloader.ProgressListener listener,TemplateModel template){
		sourceUrl	= template.getTemplateDownloadUrl();
		// The archive goes next to the template folder, named after it with a _data suffix.
		targetPath	= MediaStorage.getTemplateDirPath()+template.getTemplateFolder()+"_data";
		this.callback = listener;
		this.template	= template;
	}

	public void run(){
		// The first background entry is checked as a file; if it already holds data, the template
		// counts as installed.
		String music = template.getTemplateBackgrounds().get(0);
		MediaStorage.createDirectories(); 
		if(!FileUtils.isNonEmptyFile(music)){
			FileUtils.ensureDirectory(MediaStorage.externalRoot + "/" + "bobotexiao" + "/" + "template" );
			// A failed download reports false and returns before any unpacking.
			if(false == FileDownloader.downloadFile(sourceUrl, targetPath, callback)){
				if(callback != null){
					callback.onComplete(false);
				}
				return;
			}
			File zip = new File(targetPath);
			String destDir = MediaStorage.getTemplateDirPath() + template.getTemplateFolder();
			boolean isSucceeded = false;
			try {
				ZipUtils.unzip(zip, destDir);
				isSucceeded = true;
				// Deleted only after a successful unpack; a failed archive remains on disk.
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
			if(callback != null){
				callback.onComplete(isSucceeded);
			}
		}
		else{
			if(callback != null){
				// Nothing is downloaded; the existing files count as success.
				callback.onComplete(true);
			}
		}
	}
}
