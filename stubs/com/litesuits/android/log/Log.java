package com.litesuits.android.log;

/*
 * Stand-in for litesuits' log (the library is not served to these machines): hands on to
 * android.util.Log.
 */
public class Log {
    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
