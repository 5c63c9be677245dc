/*
 * Places an image on the receipt view, lets the user resize it by two edge handles, and prints it
 * as a scaled bitmap. A press selects the control, selSmallIcon picks the handle being dragged,
 * and eRatioZoom or changWidth and changHeight move the edges before refreshPlace realigns the
 * handles. setBitmap creates the handle rectangles, which later calls only reposition, so it must
 * run before anything reads them.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.DCodeControlManage;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Functional form
 */

public class DCodeControl extends BaseControl {

    int whetherRatio = 1; //Aspect ratio flag, toggled between 1 and 0
    protected float eventX; //press
    RectF rowSmallIcon; //Lateral pull icon at the right edge
    RectF columnSmallIcon; //Vertical pull icon at the bottom edge
    RectF currentSmallIcon;  //Current small icon selected
    Bitmap bitmap;
    Bitmap bitmapRow;
    Bitmap bitmapColumn;

    /**
     * BaseControl setup runs first, then both handle images are decoded before this class's
     * initData, which reads contentRect's height, so contentRect must not be null.
     */
    public DCodeControl(Context context, BaseView baseView, RectF contentRect) {
        super(context, baseView, contentRect);
        bitmapRow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lateral_pull);
        bitmapColumn = BitmapFactory.decodeResource(context.getResources(), R.mipmap.vertical_pull);
        initData();
    }


    public void setText(String text) {
        super.setText(text);
        encodeOcAsBitmap(text);
    }

    public int getWhetherRatio() {
        return whetherRatio;
    }

    public void setWhetherRatio(int whetherRatio) {
        this.whetherRatio = whetherRatio;
    }

    //Change aspect ratio
    public void changWhetherRatio() {
        if (whetherRatio == 0) {
            whetherRatio = 1;
        } else if (whetherRatio == 1) {
            whetherRatio = 0;
        }
    }


    private void initData() {
        DCodeControlManage dcodeControlManage = new DCodeControlManage(context, this);
        dcodeControlManage.setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String text) throws IOException, JSONException {
                setText(text);
            }
        });
        basePopWindowManage = dcodeControlManage;
        // Records the starting height as historyHeight, which getActualHeight hands to
        // BaseControl.resetHeight.
        setContentH();
    }


    public void encodeOcAsBitmap(String text) {
        baseView.invalidate();
    }

    public void encodeOcAsBitmap() {
        baseView.invalidate();
    }
    /**
     * Double click
     * @param event
     */
    @Override
    public void doubleClick(MotionEvent event) {
        if (isSelect) {
            basePopWindowManage.showPopupWindow(baseView);
        }
    }

    /**
     * Press down
     * @param event
     */
    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);
        isSelect = true;
        // Clearing the handle means a new press has no drag target until selSmallIcon finds one.
        currentSmallIcon = null;
        showFragment();
        eventX = event.getX();

    }

    /**
     * Choose a small icon
     * @param event
     */

    public void selSmallIcon(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        //Zoom in the icon
        if (Util.pressLocation(x, y, rowSmallIcon)) {
            currentSmallIcon = rowSmallIcon;
        } else if (Util.pressLocation(x, y, columnSmallIcon)) {
            currentSmallIcon = columnSmallIcon;
        }
    }

    @Override
    public BaseControl parse(JSONObject jsonObject) {

        return null;
    }

    @Override
    public void slideMOVE(MotionEvent event) {
        eventX = event.getX();
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // A null bitmap draws nothing; otherwise the image is stretched to fill contentRect.
        if (bitmap != null) {
            //矫正
            canvas.drawBitmap(bitmap, null, contentRect, paint);
        }
    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (isSelect) {
            canvas.drawRect(contentRect, pitchOnPaint);
            canvas.drawBitmap(bitmapRow, null, rowSmallIcon, paint);
            canvas.drawBitmap(bitmapColumn, null, columnSmallIcon, paint);

        }
    }


    @Override
    public void refreshPlace() {
        super.refreshPlace();
        // Passing true moves the existing handle rectangles in place and refreshes historyHeight.
        initSmallIcon(true);
    }


    public float getPrintLength() {

        return 0;
    }

    public void setContentH() {
        historyHeight = contentRect.height();
    }

    @Override
    public void cancelSelect() {
        super.cancelSelect();
        // Posted after the base class's task on the same handler, so the redraw that removes the
        // frame and handles follows the fragment check.
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                baseView.invalidate();
            }
        });

    }

    public void print() {
        PrintfManage printfManage = baseView.getPrintfManage();

        //相对于原点的绝对坐标
        originX = contentRect.left / baseView.getRatio();
        // Dividing by the view ratio gives the same base units that BaseControl.save records;
        // originY is not recomputed here.
        controlWidth = contentRect.width() / baseView.getRatio();
        controlHeight = contentRect.height() / baseView.getRatio();

        // The cast applies before the multiply, so a width of 40.7 gives 40 * 8 = 320 pixels;
        // height is handled the same way.
        Bitmap bm = Util.setImgSize(bitmap, (int) controlWidth * 8, (int) controlHeight
        * 8);
         try {
             printfManage.printIcon(bm, (int) originX);
        } catch (IOException e) {
             e.printStackTrace();
         }
       printUnderline(printfManage);

    }

    public void changWidth(float x) {
        // Moves only the edge; the handles and historyHeight keep their old values until
        // refreshPlace or initSmallIcon runs.
        contentRect.right = x;
    }

    public void changHeight(float y) {
        contentRect.bottom = y;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        initSmallIcon(false);
    }

    public void setBitmap(String src) {
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, leaving the
        // control with no image.
        setBitmap(BitmapFactory.decodeFile(src));
    }

    public void initSmallIcon(boolean isChange) {
        initRowSmallIcon(isChange);
        initColumnSmallIcon(isChange);
        setContentH();
    }

    public void initRowSmallIcon(boolean isChange) {
        float center = (contentRect.top + contentRect.bottom) / 2;
        int max = Util.dip2px(23, context);
        // Centres the handle on the right edge: with max 46, right 300 and a span from 100 to 200,
        // the centre is 150 and the handle spans 277,127 to 323,173.
        float x = contentRect.right - max / 2;
        float y = center - max / 2;

        if(isChange) {
            rowSmallIcon.set(x, y, x + max, y + max);
        } else {
            rowSmallIcon = new RectF(x, y, x + max, y + max);
        }

    }

    public void initColumnSmallIcon(boolean isChange) {
        float center = (contentRect.left + contentRect.right) / 2;
        int max = Util.dip2px(23, context);
        float x = center - max / 2;
        float y = contentRect.bottom - max / 2;

        if (isChange) {
            columnSmallIcon.set(x, y, x + max, y + max);
        } else {
            columnSmallIcon = new RectF(x, y, x + max, y + max);
        }
    }
    /**
     * Image expansion
     */
    public void eRatioZoom(boolean whetherRatio, float x, float y) {
        // The ratio is taken before any edge moves, so the shape is kept; a zero height makes it
        // infinite or NaN.
        float ratio = contentRect.width() / contentRect.height();//原始比例
        if (whetherRatio) {
            // Width follows the pointer and height is derived: a rect from 0,0 to 200,100 dragged
            // to x 300 has ratio 2, so bottom becomes 150.
            contentRect.right = x;
            contentRect.bottom = contentRect.top
                    + contentRect.width() / ratio;
        } else {
            contentRect.bottom = y;
            contentRect.right = contentRect.left
                    + contentRect.height() * ratio;
        }
        refreshPlace();
        baseView.refresh(DCodeControl.this);
    }


    public boolean judgeClick(float x, float y) {
        // The hit area grows by half a handle width on each side, so handles straddling the edges
        // are still hit; rowSmallIcon must exist first.
        float offset = rowSmallIcon.width() / 2;
        RectF temp = getContentRect();
        boolean result = x > temp.left - offset && x < temp.right + offset
                && y > temp.top - offset && y < temp.bottom + offset;
        return result;
    }

}
