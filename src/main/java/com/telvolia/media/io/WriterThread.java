/*
 * Consumes frames from a FrameWriter on its own thread and writes each one, in order, to the
 * writer's output stream. It ends when takeFrame returns null or the stream is null, closing the
 * stream if there is one. Write errors are printed and the loop goes on.
 */
package com.telvolia.media.io;

import com.b.log.LogUtil;

import java.io.IOException;

class WriterThread extends Thread {
	final FrameWriter buffer ;

	WriterThread(FrameWriter writer) { 
		buffer = writer; 
	}

	@Override
	public void run() {
		
		byte[] data = null;
		long start = 0;
		
		while (true) {
			data = buffer.takeFrame();
			
			// If openFile was never called the stream is null, so the thread exits at the first
			// frame it takes.
			if (data == null || buffer.outputStream == null) {
				
				try {
					
					if (buffer.outputStream != null) {
						buffer.outputStream.close();
					}
					return;
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				return;
			}
			start = System.currentTimeMillis();
			
			try {
				
				buffer.outputStream.write(data);
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			
			LogUtil.warn("frames", "writtime: " + (System.currentTimeMillis() - start));
		}
	}
}
