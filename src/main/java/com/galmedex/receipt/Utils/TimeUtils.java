package com.galmedex.receipt.Utils;

/**
 * A timestamp fit for a file name.
 */
public class TimeUtils {
    public static String getTimeS() {
        return Util.getTime("yyyyMMddHHmmss");
    }
}
