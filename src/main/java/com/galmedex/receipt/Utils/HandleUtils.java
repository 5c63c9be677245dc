package com.galmedex.receipt.Utils;

import android.os.Handler;

import com.galmedex.receipt.MyApplication;

/**
 * The main thread's handler, the one the application holds.
 */
public class HandleUtils {
    public static Handler handler = MyApplication.getInstance().getHandler();
}
