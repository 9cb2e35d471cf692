/*
 * Reads raw frames of fixed byte size, four bytes per pixel, from a file one at a time. openFile
 * must succeed before any read, and each read allocates a new buffer. When the stream returns no
 * bytes, the reader closes it and returns null from then on until openFile is called again.
 */
package com.telvolia.media.io;

import com.b.log.LogUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FrameReader {
	private static final int MAX_FRAMES = 100;

	private FileInputStream inputStream = null;

	private boolean looping = true;
	private byte[][] frameBuffers = new byte[MAX_FRAMES][];
	

	int frameIndex = 0;
	int frameCount = 0;
	int frameWidth = 320;
	int frameHeight = 240;
	
	public boolean openFile(String fileName) {
		
		boolean isOpen = false;
		// A missing file is first created empty, so opening a new path succeeds and the first read
		// returns null.
		FileUtils.ensureFileExists(fileName);
		// A stream left open by an earlier file is closed before the new one replaces it.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try { 
			inputStream = new FileInputStream(fileName);
			isOpen = true;
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} 
		
		LogUtil.warn("frames", "openFile   fileName  " + fileName + "  isOpen  " + isOpen);
		
		return isOpen;
	}

	public void setLooping(boolean loop) {
		looping = loop;
	}
	
	public byte[] readFrame() {
		
		int dataLenght = 0;
		int length = 0;
		byte[] data = null;
		
		if (inputStream == null) {
			
		}
		else {
			
			// The default 320 x 240 size gives 307200 bytes per frame.
			length = frameWidth * frameHeight * 4;
			data = new byte[length]; 
			
			try {
				// One read may return fewer bytes than asked for; the array is still returned at
				// full size, with the unread tail left as zeros.
				dataLenght = inputStream.read(data, 0, frameWidth * frameHeight * 4); 
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			LogUtil.warn("frames", "getDataFromFile       count  " + dataLenght); 
			// End of file gives -1 and a zero-length request gives 0; both close the stream and
			// return null.
			if (dataLenght <= 0) {
				
				try {
					inputStream.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				inputStream = null;
				data = null;
			}
		}

		return data;
	}
	
	/**
	 * Works like readFrame, but the size is given per call, so 640 x 480 reads 1228800 bytes.
	 */
	public byte[] readFrameSized(int width, int height) {
		
		int dataLenght = 0;
		int length = 0;
		byte[] data = null;
		
		if (inputStream == null) {
			
		}
		else {
			
			length = width * height * 4;
			data = new byte[length]; 
			
			try {
				dataLenght = inputStream.read(data, 0, width * height * 4); 
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			LogUtil.warn("frames", "getDataFromFile       count  " + dataLenght); 
			if (dataLenght <= 0) {
				
				try {
					inputStream.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				inputStream = null;
				data = null;
			}
		}

		return data;
	}
}
