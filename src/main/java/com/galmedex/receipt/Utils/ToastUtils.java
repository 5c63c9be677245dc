package com.galmedex.receipt.Utils;

import android.content.Context;
import android.widget.Toast;

import com.galmedex.receipt.MyApplication;

/**
 * Toasts that may be asked for from any thread: they are shown on the main thread.
 */
public class ToastUtils {

    public static void ToastText(String text) {
        ToastText(MyApplication.getInstance(), text);
    }

    public static void ToastText(final Context context, final String text) {
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
