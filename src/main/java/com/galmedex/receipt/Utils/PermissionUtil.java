package com.galmedex.receipt.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    /**
     * True when the camera, which the scanner needs, may be used.
     */
    public static boolean checkCameraScanPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
