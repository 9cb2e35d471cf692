/*
 * Creates files and directories and saves streams, with every path taken relative to the external
 * storage root.
 */
package com.b.a.a.image;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage {
	
	private int bufferSize = 4 * 1024;
	
	/**
	 * Ends with "/", so callers pass paths relative to it.
	 */
	private String baseDir = Environment.getExternalStorageDirectory() + "/";

	public  String getBaseDir() {
		return baseDir;
	}
	
	public  File createFile(String file) throws IOException {
		File f = new File(baseDir + file);
		// An existing file is left as it is and returned; saveStream then overwrites it through
		// FileOutputStream.
		f.createNewFile();
		return f;
	}

	public  File createDirectory(String dirPath) {
		File f = new File(baseDir + dirPath);
		// mkdir creates only the last level, so parent directories must already exist; an existing
		// directory is fine.
		f.mkdir();
		return f;
	}

	public  boolean exists(String file) {
		File f = new File(baseDir + file);
		return	f.exists();
	}
	
	/**
	 * dirPath must end with a separator, since the name is appended directly; returns null when
	 * creating the file or copying the stream failed.
	 */
	public File saveStream(String dirPath,String fileName,InputStream is) {
		
		File file = null;
		OutputStream os = null;
		
		try {
		
			createDirectory(dirPath);
			file = createFile(dirPath + fileName);
			 os = new FileOutputStream(file );
			
			byte[] buffer = new byte[bufferSize];
			int length = 0;
			// Copies in 4 KB chunks until read reports the end of the stream. The input stream is
			// not closed here; the caller owns it.
			while( (length = is.read(buffer) ) > 0 ){
				os.write(buffer, 0, length);
			}
			os.flush();
			
		}catch(Exception e){
			e.printStackTrace();
			file = null;
		}finally{
			 
				try {
					if(os != null){
						os.close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			 
		}
		
		return file;
	}
}
