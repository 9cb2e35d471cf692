/*
 * Stand-in for the app's missing music decoder (com.example.dd.AudioCapture): it turns a music
 * file into 16-bit PCM for the recorder, handing the MP3 decoding to JLayer.
 */
package com.example.dd;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class AudioCapture {
    private Bitstream bitstream;
    private Decoder decoder;
    private int sampleRate;
    /** The decoded frame not yet read, from position to length. */
    private short[] pcm = new short[0];
    private int position;
    private int length;

    /** Opens the music file; returns the id of its audio track (0), or -1 if it can't be decoded. */
    public int open(String path, int track) {
        close();
        try {
            bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(path)));
            decoder = new Decoder();
            Header header = bitstream.readFrame();
            if (header == null) {
                close();
                return -1;
            }
            sampleRate = header.frequency();
            decode(header);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            close();
            return -1;
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Reads up to count samples (interleaved, as decoded); returns how many, or -1 at the end. */
    public int read(short[] buffer, int count) {
        count = Math.min(count, buffer.length);
        int done = 0;
        try {
            while (done < count && bitstream != null) {
                if (position == length) {
                    Header header = bitstream.readFrame();
                    if (header == null) {
                        break;
                    }
                    decode(header);
                    continue;
                }
                int n = Math.min(count - done, length - position);
                System.arraycopy(pcm, position, buffer, done, n);
                position += n;
                done += n;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return done == 0 && count > 0 ? -1 : done;
    }

    public void close() {
        try {
            if (bitstream != null) {
                bitstream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitstream = null;
        decoder = null;
        position = length = 0;
    }

    private void decode(Header header) throws Exception {
        SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
        pcm = output.getBuffer();
        length = output.getBufferLength();
        position = 0;
        bitstream.closeFrame();
    }
}
