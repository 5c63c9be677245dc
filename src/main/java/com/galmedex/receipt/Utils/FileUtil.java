package com.galmedex.receipt.Utils;

import android.content.Context;

import java.io.File;

/**
 * The one file where the OCR camera writes its photo and the recogniser reads it.
 */
public class FileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
