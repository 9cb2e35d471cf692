package com.zl.nuitest.media;

import android.graphics.Bitmap;

public class YuvConverter {

    /**
     * The bitmap is recycled after conversion, so callers must not use it again. The output is
     * width*height luma bytes plus a V,U pair for each 2x2 block, an odd last row or column
     * counting as a block of its own, e.g. 640x480 gives 460800 bytes and 3x3 gives 17.
     */
    public static byte[] bitmapToYuv420(int bitmapWidth, int bitmapHeight, Bitmap bitmap) {
        int pixelCount = bitmapWidth * bitmapHeight;
        int[] pixels = new int[pixelCount];
        byte[] yuvFrame = new byte[pixelCount + (bitmapWidth + 1) / 2 * ((bitmapHeight + 1) / 2) * 2];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        argbPixelsToYuv420(yuvFrame, pixels, bitmapWidth, bitmapHeight);
        bitmap.recycle();
        return yuvFrame;
    }

    /**
     * Writes full-resolution Y, then interleaved V,U pairs sampled from even rows and columns
     * (NV21 layout). With an odd width or height the last column or row is sampled too, so the
     * chroma plane takes a pair for each started 2x2 block.
     */
    private static void argbPixelsToYuv420(byte[] yuvFrame, int[] src, int width, int height) {
        int U, V, R, G, B, Y;
        final int frameSize = width * height;
        int yIndex = 0; // Index into Y plane data
        int uvIndex = frameSize; // Index into the chrominance planes
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (src[index] & 0xff0000) >> 16;
                G = (src[index] & 0xff00) >> 8;
                B = src[index] & 0xff;

                index++;

                // Integer BT.601 studio-range coefficients; white (255,255,255) gives Y 235, U and
                // V 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                Y = Math.max(0, Math.min(Y, 255));
                U = Math.max(0, Math.min(U, 255));
                V = Math.max(0, Math.min(V, 255));

                yuvFrame[yIndex++] = (byte) Y;

                if ((j % 2 == 0) && (i % 2 == 0)) {
                    yuvFrame[uvIndex++] = (byte) V;
                    yuvFrame[uvIndex++] = (byte) U;
                }

            }
        }
    }

    // rows outside the cut band are filled with black
    public static void rotateRgbaToYuv420(byte[] yuvFrame, byte[] rgbaFrame, int vidWidth, int vidHeight, int rectCut) {
        int i, j;
        int Y, U, V, R, G, B;
        int yIndex = 0;
        int uvIndex = vidWidth * vidHeight;

        for (i = 0; i < vidHeight; i++) {
            for (j = 0; j < vidWidth; j++) {
                int r, g, b;
                if (i >= (rectCut + 1) / 2 && i < vidHeight - rectCut / 2) {
                    // Source row shifts by rectCut/2 in addition to the flip, so the first band row,
                    // (rectCut+1)/2, reads the top of the vidHeight-rectCut rows read back, source
                    // row vidHeight-1-rectCut.
                    r = (int) rgbaFrame[(vidHeight - i - 1 - rectCut / 2) * 4 * vidWidth + j * 4];
                    r &= 0xff;
                    g = (int) rgbaFrame[(vidHeight - i - 1 - rectCut / 2) * 4 * vidWidth + j * 4 + 1];
                    g &= 0xff;
                    b = (int) rgbaFrame[(vidHeight - i - 1 - rectCut / 2) * 4 * vidWidth + j * 4 + 2];
                    b &= 0xff;

                    R = r;
                    G = g;
                    B = b;

                    Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                    U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                    V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                    Y = Math.max(0, Math.min(Y, 255));
                    U = Math.max(0, Math.min(U, 255));
                    V = Math.max(0, Math.min(V, 255));
                } else {
                    Y = 0;
                    U = 128;
                    V = 128;
                }

                yuvFrame[yIndex++] = (byte) Y;

                if (i % 2 == 0 && j % 2 == 0) {
                    yuvFrame[uvIndex++] = (byte) V;
                    yuvFrame[uvIndex++] = (byte) U;
                }
            }
        }
    }

    // reads a fixed 320x240 RGBA frame
    public static void rgbaToYuv420(byte[] yuvFrame, byte[] rgbaFrame, int vidWidth, int vidHeight) {
        int i, j;
        int Y, U, V, R, G, B;
        int uvIndex = vidWidth * vidHeight;

        for (i = 0; i < 240; i++) {
            for (j = 0; j < 320; j++) {
                int r, g, b;
                r = (int) rgbaFrame[i * 4 * 320 + j * 4];
                r &= 0xff;
                g = (int) rgbaFrame[i * 4 * 320 + j * 4 + 1];
                g &= 0xff;
                b = (int) rgbaFrame[i * 4 * 320 + j * 4 + 2];
                b &= 0xff;

                R = r;
                G = g;
                B = b;

                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                Y = Math.max(0, Math.min(Y, 255));
                U = Math.max(0, Math.min(U, 255));
                V = Math.max(0, Math.min(V, 255));

                yuvFrame[i * vidWidth + j] = (byte) Y;

                if (i % 2 == 0 && j % 2 == 0) {
                    // NV21: chroma row i/2 holds a V,U pair for each even column j.
                    yuvFrame[(i / 2) * vidWidth + uvIndex + j + 0] = (byte) V;
                    yuvFrame[(i / 2) * vidWidth + uvIndex + j + 1] = (byte) U;
                }
            }
        }
    }

}
