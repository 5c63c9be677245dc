/*
 * Shows a picked image on the receipt view and fits the control's box to the image's aspect ratio.
 * A double-click opens the document picker of the hosting PictureActivity, and the chosen path
 * arrives in takePhoto, which loads the bitmap and redraws. Dragging while selected resizes
 * through the small handles or slides the image sideways, and save stores the image as a string in
 * the control's JSON.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.jph.takephoto.compress.CompressConfig;
import com.galmedex.receipt.Activity.PictureActivity;
import com.galmedex.receipt.Fragment.IconControlFragment;
import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.View.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

public class IconControl

    extends DCodeControl {


    public IconControl(BaseView baseView, Context context, RectF rectF) {
        super(context, baseView,rectF);
        baseControlFragment=new IconControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
    }




    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);

    }

    /**
     * The hosting context must be a PictureActivity, whose TakePhoto opens the document picker.
     */
    @Override
    public void doubleClick(MotionEvent event) {
        new CompressConfig.Builder().setMaxSize(15*1000).setMaxPixel(100).create();
        ((PictureActivity) context).getTakePhoto().onPickFromDocuments();
    }

    /**
     * A null path keeps the current image but still redraws.
     */
    @Override
    public void takePhoto(String url) {
        super.takePhoto(url);
        if (url!=null)
        setBitmap(url);
        baseView.refresh(this);
    }

    /**
     * Shrinks one side of the box to match the image's aspect ratio. A box wider than the image
     * keeps its height and narrows; otherwise it keeps its width and gets a new height, stored in
     * historyHeight. A 300 by 100 box with a 200 by 200 image becomes 100 wide, and a 100 by 300
     * box with a 200 by 100 image becomes 50 tall. The bitmap must be non-null.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        int bitmapWidht=bitmap.getWidth();
        int bitmapHeight=bitmap.getHeight();
        float contentWidth=contentRect.width();
        float contentHeight=contentRect.height();
        if (contentWidth/contentHeight>(float) bitmapWidht/bitmapHeight)
        {

            contentRect.right=contentRect.left+contentHeight*bitmapWidht/bitmapHeight;
        }
        else
        {
            historyHeight=contentWidth*bitmapHeight/bitmapWidht;
            contentRect.bottom=contentRect.top+historyHeight;
        }
    }

    @Override
    public void setBitmap(String Url) {
        super.setBitmap(Url);
    }

    @Override
    public void changHeight(float high) {
        super.changHeight(high);
    }

    @Override
    public void changWidth(float wide) {
        super.changWidth(wide);
    }

    /**
     * While the control is selected, a drag on a handle resizes it and a drag elsewhere moves the
     * image sideways; the base class handling always runs afterwards.
     */
    @Override
    public void slideMOVE(MotionEvent event) {

        if (isSelect) {
            selSmallIcon(event);
            if (currentSmallIcon != null) {
                // Stops the parent from taking the gesture, such as a scroll, while a handle is
                // dragged.
                baseView.getParent().requestDisallowInterceptTouchEvent(true);
                if (currentSmallIcon == rowSmallIcon) {
                    // Keeps the image at least 50 pixels wide.
                    if (event.getX() - contentRect.left < 50) {
                        return;
                    }
                    // A whetherRatio of 0 resizes one side freely; any other value scales through
                    // eRatioZoom.
                    if (whetherRatio == 0) {
                        // Free width resizing works only while the right edge is still inside the
                        // view.
                        if (contentRect.right <= baseView.getWidth()) {
                            // The right edge stops at the view's border.
                            contentRect.right = Math.min(event.getX(), baseView.getWidth());
                            refreshPlace();
                        }
                    } else {
                        eRatioZoom(true, event.getX(), event.getY());
                    }

                } else {
                    // Keeps the image at least 50 pixels tall.
                    if (event.getY() - contentRect.top < 50) {
                        return;
                    }
                    if (whetherRatio == 0) {
                        contentRect.bottom = event.getY();
                        refreshPlace();
                        baseView.refresh(this);
                    } else {
                        eRatioZoom(false, event.getX(), event.getY());
                    }

                }

                baseControlFragment.refresh();
            } else {
                // Moves only while a box of this width centred on the finger would stay inside the
                // view; the shift is the finger's distance from eventX, and the handles follow.
                if (event.getX() - contentRect.width() / 2 >= 0 && event.getX() + contentRect.width() / 2 <= baseView
                    .getWidth()) {
                    float moveVX = event.getX() - eventX;
                    contentRect.left += moveVX;
                    contentRect.right += moveVX;
                    initSmallIcon(true);
                }
            }
        }

        super.slideMOVE(event);


    }

    @Override
    public void drawSelect(Canvas canvas) {
        super.drawSelect(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();
    }

    @Override
    public void cancelSelect() {
        super.cancelSelect();
    }

    @Override
    public JSONObject save() {
        // Stores the bitmap, converted by ImageManager, under imageBase64 next to the type key.
        super.save();
        try {
            jsonObject.put("key", "iconControl");
            String stringBase64=ImageManager.bitmap2String(bitmap);
            jsonObject.put("imageBase64", stringBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void print() {
        super.print();
    }

    @Override
    public float getPrintLength() {
        // Print length is the on-screen height divided by the view's ratio, also kept in
        // controlHeight.
        controlHeight = contentRect.height() / baseView.getRatio();
        return controlHeight;
    }

    /**
     * Sets the right edge directly, with no ratio or border check, then redraws.
     */
    public void setBitmapWide(float right) {

        contentRect.right = right;

        baseView.invalidate();
    }

    /**
     * Sets the bottom edge directly and requests a layout, because the control's height changes.
     */
    public void setBitmapHigh(float bottom) {

        contentRect.bottom = bottom;

        baseView.requestLayout();
    }

    @Override
    public BaseControl parse(JSONObject jsonObject)
    {
        return null;
    }
}
