/*
 * Lets a screen take or pick a picture through TakePhoto and keep the resulting image path. The
 * activity passes itself as TakePhoto's result listener. onActivityResult() forwards every result
 * to TakePhoto, and a success lands in takeSuccess(), which stores the path in bitmapPath for the
 * subclass to read.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

/**
 * A screen that picks pictures through TakePhoto: the picked picture's path is kept in bitmapPath.
 */
public abstract class PictureActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    protected String bitmapPath;
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        // Built on first use, so every caller shares one instance bound to this activity.
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        bitmapPath = result.getImagePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
