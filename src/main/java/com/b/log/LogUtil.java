package com.b.log;

import android.util.Log;

// Only warnings are written to the log; the other levels are silent.
public class LogUtil {

    /**
     * Exceptions passed here are dropped; callers that need a trace must print it themselves.
     */
    public static void logException(String tag, String msg, Exception e) {
    }

    public static void info(String tag, String msg) {
    }
   
    public static void error(String tag, String msg) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }
    
    /**
     * This is the only level that reaches android.util.Log.
     */
    public static void warn(String tag, String msg) {
    	Log.w(tag, msg);
    }

}
