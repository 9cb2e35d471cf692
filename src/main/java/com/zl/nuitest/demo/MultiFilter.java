/*
 * Prepares one extra byte buffer per filter and hands them, together with the caller's parallel
 * arrays, to the static NativeAveNui.multiFilter along with the input video and audio paths.
 * createNui stores a new NativeAveNui in nui, but multiFilter does not read that field.
 */
package com.zl.nuitest.demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.log.LogUtil;

import java.nio.ByteBuffer;

public class MultiFilter {


    public NativeAveNui nui = null;
    public int createNui() {
        nui = new NativeAveNui();
        return 0;
    }

    /**
     * All arrays are indexed in step up to filterNums, so each must hold at least filterNums
     * entries; the log below reads three entries of extras1 and one of extras2 when both are
     * non-null.
     */
    public int multiFilter(String inputfile, String audiofile, String[] filterfiles, int filterNums, int[] filterIndexs, int[] startPoints, int[] scaleWidths, int[] scaleHeights, int[] durings, int[] levels, int[] extras1, int[] extras2) {
        byte[][] exRes = new byte[filterNums][];
        LogUtil.error("AVE_LOG_zl","Multi_Filtering[00]" + filterNums);
        for (int i= 0;i< filterNums; i++) {
            LogUtil.error("AVE_LOG_zl","Multi_Filtering filterType " + filterIndexs[i]);
            LogUtil.error("AVE_LOG_zl","Multi_Filtering filterPath " + filterfiles[i]);
            // Indexes outside both branches leave exRes[i] null.
            if(filterIndexs[i] >= 10 && filterIndexs[i] < 60
                    || filterIndexs[i] >= 80 ) {
                // Four bytes per scaled pixel, e.g. 100 by 50 gives 20000 bytes; pixels are copied
                // in only for a PNG path, otherwise the buffer stays zeroed.
                exRes[i] = new byte[scaleWidths[i]*scaleHeights[i]*4];
                if(filterfiles[i] != null && (filterfiles[i].endsWith(".png")  || filterfiles[i].endsWith(".PNG"))) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(filterfiles[i]);
                        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(exRes[i]));
                        LogUtil.debug("AVE_LOG_LLY","try[01]");
                    } catch (Exception e) {
                    }
                }
            } else if(filterIndexs[i] >= 60 && filterIndexs[i] < 80) {
                exRes[i] = new byte[4096];
            }
        }


        if (extras2 != null && extras1 != null) {
            LogUtil.error("AVE_LOG_zl", "Multi_Filtering[90]" + extras1[0] + extras1[1] + extras1[2] + extras2[0]);
        }
        NativeAveNui.multiFilter(inputfile, 0, 1, audiofile, 0, 1, filterfiles, filterNums, filterIndexs, startPoints, exRes, scaleWidths, scaleHeights, durings, levels, extras1, extras2, null);

        return 0;
    }

}
