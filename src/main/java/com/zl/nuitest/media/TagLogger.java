/*
 * Forwards messages to LogUtil while enabled is true, with logPrefix put before the tag. The
 * method names do not match the LogUtil levels they use: verbose goes to debug, info to error,
 * debug to info and error to verbose, while warning goes to warn.
 */
package com.zl.nuitest.media;

import com.b.log.LogUtil;

public class TagLogger {
        
    private static String logPrefix = "jdoe: ";
    private static boolean enabled = true;
        
    public static void verbose(String tag, String msg) {
        if (enabled) {
            LogUtil.debug(buildTag(tag), msg);
        }
    }
        
    public static void info(String tag, String msg) {
        if (enabled) {
            LogUtil.error(buildTag(tag), msg);
        }
    }
        
    public static void warning(String tag, String msg) {
        if (enabled) {
            LogUtil.warn(buildTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            LogUtil.info(buildTag(tag), msg);
        }
    }
    
    public static void error(String tag, String msg) {
        if (enabled) {
            LogUtil.verbose(buildTag(tag), msg);
        }
    }

    private static String buildTag(String tag) {
        StringBuffer sb = new StringBuffer();
        return sb.append(logPrefix).append(tag).toString();
    }
}
