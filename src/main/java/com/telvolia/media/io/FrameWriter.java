/*
 * Queues frames in a 100-slot ring that a background WriterThread drains into a file. addFrame
 * fills the slot at writeIndex and takeFrame empties the slot at readIndex, each wrapping to 0
 * after 99, with null marking an empty slot. Call openFile before startWriter, then
 * setRunning(false) so takeFrame returns null once the queue is empty.
 */
package com.telvolia.media.io;

import com.b.log.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FrameWriter {
	private static final int MAX_FRAMES = 100;
	
	FileOutputStream outputStream = null;
    
	private volatile boolean running = true;
	private byte[][] frames = new byte[MAX_FRAMES][];
	int writeIndex = 0;
	int readIndex = 0;
	
	
	/**
	 * FileOutputStream truncates an existing file, so each open starts an empty output.
	 */
	public boolean openFile(String fileName) {
		
		boolean isOpen = false;
		FileUtils.ensureFileExists(fileName);
		try { 
			outputStream = new FileOutputStream(fileName);
			isOpen = true;
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} 
		
		LogUtil.warn("frames", "openFile   fileName  " + fileName + "  isOpen  " + isOpen);
		
		return isOpen;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * data must be non-empty, since its first byte is logged.
	 */
	public void addFrame(byte[] data) {
		
		LogUtil.warn("frames", "setData  dataIndex: " + writeIndex + "  data0  " + (int)data[0]);
		frames[writeIndex] = data;
		writeIndex++;
		writeIndex %= MAX_FRAMES;
	}
	
	public byte[] takeFrame() {
		
		byte[] data = null;
		LogUtil.warn("frames", "getData  writIndex: " + readIndex);
		// busy-wait until a frame arrives or writing is stopped
		while (frames[readIndex] == null) {
			
			// Queued frames are still handed out after running turns false; null comes back only
			// when the current slot is empty.
			if (running) {
				continue;
			} else {
				return data;
			}
		}

		data = frames[readIndex];
		frames[readIndex] = null;
		
		readIndex++;
		readIndex %= MAX_FRAMES;
		
		return data;
	}
	
	/**
	 * Always returns null.
	 */
	public byte[] pollFrame() {
		
		return null;
	}
	
	public void startWriter() {
		
		new WriterThread(this).start();
	}
}
