package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/*
 * Stand-in for TakePhoto (the library is not served to these machines): picks an image through
 * the system's document picker, copies it into the app's cache and hands its path to the host.
 * The host forwards its activity results here.
 */
public class TakePhoto {
    private static final int REQUEST_PICK_DOCUMENT = 1001;

    private final Activity activity;
    private final TakeResultListener listener;

    public interface TakeResultListener {
        void takeSuccess(TResult result);
    }

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onPickFromDocuments() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_DOCUMENT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File picked = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".img");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            FileUtils.copyInputStreamToFile(in, picked);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        listener.takeSuccess(new TResult(picked.getPath()));
    }
}
