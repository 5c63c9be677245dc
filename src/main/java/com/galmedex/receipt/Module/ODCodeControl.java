/*
 * Draws a one-dimensional barcode with its text caption beneath it as a movable, resizable control
 * on a BaseView, and prints the pair as one bitmap. CodeManager turns the text and the code-type
 * name into the barcode bitmap. That bitmap is drawn into rectF, which spans the control's width
 * and ends textHeight plus 10 pixels above contentRect.bottom, leaving room for the caption.
 * setTextSize must run before drawing or printing, because it sets fontMetrics and textHeight,
 * which caption placement reads. refreshPlace, changHeight and dragging keep rectF in step with
 * contentRect.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.google.zxing.BarcodeFormat;
import com.galmedex.receipt.Fragment.ODCodeControlFragment;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.yzq.zxinglibrary.encode.CodeManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc: 一维码控件
 */

public class ODCodeControl extends DCodeControl {
    //文字大小
    private float textSize = 0;

    //文字高度
    private float textHeight = 0;

    //画笔的FontMetrics
    Paint.FontMetrics fontMetrics = null;

    //TAG
    String TAG = "ODCodeControlFragment";

    //图码区域
    RectF rectF = new RectF();

    //编码格式
    String oDCodeType = null;

    /**
     * When Util.judgeWhetherEmpty returns false for the given name, CODE_128 is used instead. A
     * new ODCodeControlFragment is then bound to this control and view so the settings panel can
     * edit it.
     */
    public ODCodeControl(Context context, BaseView baseView, RectF contentRect, String oDCodeType) {
        super(context, baseView, contentRect);
        if (!Util.judgeWhetherEmpty(oDCodeType)){
            this.oDCodeType = "CODE_128";
        }else {
            this.oDCodeType = oDCodeType;
        }
        baseControlFragment = new ODCodeControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
    }

    public String getoDCodeType() {
        return oDCodeType;
    }

    /**
     * Only stores the name; the bitmap keeps its old format until encodeOcAsBitmap runs again.
     */
    public void setoDCodeType(String oDCodeType) {
        this.oDCodeType = oDCodeType;
    }

    @Override
    public void doubleClick(MotionEvent event) {
        super.doubleClick(event);
    }

    @Override
    public void encodeOcAsBitmap(String content) {
        //一维码编码格式
        BarcodeFormat format= CodeManager.QC_TYPES.get(oDCodeType);
        // The format is looked up by name in CodeManager.QC_TYPES and passed with the content to
        // CodeManager's one-dimensional encoder.
        Bitmap bitmap = CodeManager.getInstance(context).encodeOcAsBitmap(content, 3, 20.0F, format);
        // A null bitmap means the content could not be encoded in this format: a toast reports it,
        // and both the old bitmap and the parent's handling are skipped.
        if (bitmap == null) {
            ToastUtils.ToastText(context.getString(R.string.incorrect_format));
            return;
        }

        setBitmap(bitmap);
        super.encodeOcAsBitmap(content);
    }

    @Override
    public void encodeOcAsBitmap() {
        encodeOcAsBitmap(text);
    }

    @Override
    public void setText(String text) {
        // Each call moves the bottom edge down 5 pixels before the parent stores the text.
        contentRect.bottom = contentRect.bottom + 5;
        super.setText(text);
    }

    //实时图码高度计算
    private float imageRectfHeight(){
        //留出10个像素 5个像素 文字和图片见的间距
        return contentRect.bottom-textHeight-10.0f;
    }

    @Override
    public void changHeight(float bottom) {
        super.changHeight(bottom);
        refreshPlace();
    }

    //改变右边框
    @Override
    public void changWidth(float right) {
        // Only the right edges move, so the barcode is stretched or squeezed horizontally while
        // its height stays.
        contentRect.right = right;
        rectF.right = right;
    }

    @Override
    public void slideMOVE(MotionEvent event) {
        // While selected, a drag on the row handle sets the width, a drag on the other handle sets
        // the height, and a drag elsewhere moves the control sideways.
        if (isSelect){
            selSmallIcon(event);
            if (currentSmallIcon !=null){
                baseView.getParent().requestDisallowInterceptTouchEvent(true);
                if (currentSmallIcon == rowSmallIcon){
                    // Ignores drags that would leave the control narrower than 80 pixels from its
                    // left edge; the early return also skips the parent's slideMOVE.
                    if (event.getX()-contentRect.left<80)return;
                    // The right edge follows the finger only while half the handle still fits
                    // inside the view's width.
                    if (event.getX()+ rowSmallIcon.width()/2<=baseView.getWidth() ) {
                        contentRect.right = event.getX();
                        refreshPlace();
                    }
                }else {
                    // Height drags closer than 80 pixels to the top are ignored. Otherwise the new
                    // bottom moves rectF through refreshPlace, and the view is refreshed for the
                    // new height.
                    if (event.getY()-contentRect.top<80)return;
                    contentRect.bottom = event.getY();
                    refreshPlace();
                    baseView.refresh(this);
                }
                baseControlFragment.refresh();
            }

            else {
                // The offset is measured from the parent's eventX and applied to both rectangles,
                // so code and caption move together. The move happens only if a width centred on
                // the finger stays inside the view: for width 100 in a 400-pixel view, x must lie
                // between 50 and 350.
                float moveOffset = event.getX() - eventX;
                //只在控件不超出视图左右边界时移动
                if (event.getX()-contentRect.width()/2>=0
                        && event.getX()+contentRect.width()/2<=baseView.getWidth()) {
                    contentRect.left += moveOffset;
                    contentRect.right += moveOffset;
                    rectF.left += moveOffset;
                    rectF.right += moveOffset;
                    initSmallIcon(true);
                }
            }


        }
        // The parent's handling runs after every case except the two early returns above.
        super.slideMOVE(event);
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();
        // The code image stops textHeight plus 10 pixels above the bottom: with bottom 200 and
        // textHeight 30, rectF ends at 160.
        rectF.set(contentRect.left, contentRect.top, contentRect.right, imageRectfHeight());
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // Draws the selection frame and both resize-handle images, only while selected.
        if (isSelect) {
            canvas.drawRect(contentRect, pitchOnPaint);
            canvas.drawBitmap(bitmapRow, null, rowSmallIcon, paint);
            canvas.drawBitmap(bitmapColumn, null, columnSmallIcon, paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Until a bitmap has been encoded nothing is drawn, caption included.
        if (bitmap!=null) {

            canvas.drawBitmap(bitmap, null, rectF, paint);
            //绘制下面的文字
            textPlaceCount(canvas,paint);
        }
    }

    @Override
    public JSONObject save() {
        // The parent fills jsonObject first; these keys are then added or overwritten on it.
        super.save();
        try {
            jsonObject.put("key","oDCodeControl");
            jsonObject.put("text",text);
            jsonObject.put("textSize",textSize);
            jsonObject.put("oDCodeType",oDCodeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);
    }

    @Override
    public void print() {
        //先复制一个画笔
        TextPaint tempPaint = new TextPaint(paint);
        tempPaint.setAntiAlias(true);
        tempPaint.setStyle(Paint.Style.FILL);
        //初始化
        Bitmap temBitmap = null;   //文件的bitmap
        Canvas temCanvas = null;   //文件的canvas
        RectF printRectF = null;   //文件的绘图的区域
        Bitmap printBitmap = null;  //最已经总合成的bitmap

        // The off-screen bitmap takes contentRect's size truncated to whole pixels and is painted
        // white. Code and caption are redrawn at its origin, not at their screen position.
        float height = contentRect.height();
        float width = contentRect.width();
        temBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        temCanvas = new Canvas(temBitmap);
        temCanvas.drawColor(context.getResources().getColor(R.color.white));

        printRectF = new RectF();
        printRectF.top = 0;
        printRectF.left = 0;
        // printRectF has rectF's size placed at the origin, so the code keeps its on-screen
        // proportions inside the off-screen image.
        printRectF.right = rectF.width();
        printRectF.bottom = rectF.height();
        // A text the code type cannot encode has no bitmap: only the caption is printed.
        if (bitmap != null) {
            temCanvas.drawBitmap(bitmap, null, printRectF, null);
        }

        //绘制文字 文字在图码下方5个像素处
        float top = printRectF.bottom + 5;
        float n_w = printRectF.width();
        // Same baseline rule as textPlaceCount, 5 pixels below the code, but the caption is
        // centred in the code's width instead of contentRect's.
        float y = top + textHeight - fontMetrics.descent;
        float w = n_w - tempPaint.measureText(text);
        //设置居中
        float x = printRectF.left + w / 2;
        temCanvas.drawText(text, x, y, tempPaint);


        //直接去获取打印管理类
        PrintfManage printfManage = baseView.getPrintfManage();

        //获取相对的x点
        originX = contentRect.left / baseView.getRatio();
        Log.e("TAG", String.valueOf(originX));
        //控件长宽的 实际打印长度
        controlWidth = contentRect.width() / baseView.getRatio();
        // Sizes are divided by the view ratio and then multiplied by 8. The int cast happens
        // before the multiplication: a control 242 pixels wide at ratio 3 gives 80.67, truncated
        // to 80, giving 640.
        controlHeight = contentRect.height() / baseView.getRatio();
        //将已经绘制好文件的  temBitmap  合成入
        printBitmap = Util.setImgSize(temBitmap, (int) controlWidth*8, (int) controlHeight*8);
        try {
            // A printer IOException is only logged; the underline step still runs.
            printfManage.printIcon(printBitmap, (int) originX);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //判断 加下划线
        printUnderline(printfManage);
    }

    /**
     * The caption sits 5 pixels below rectF, with its baseline textHeight further down, lifted by
     * the font descent. x centres the measured width in contentRect: left 20, width 200, text 80
     * gives x = 80.
     */
    private void textPlaceCount(Canvas canvas, Paint paint){
        //设置文字的范围
        float top = rectF.bottom+5;
        //绘制文字
        float y = top + textHeight - fontMetrics.descent;
        float w = contentRect.width() - paint.measureText(text);
        //设置居中
        float x = contentRect.left+w/2;
        canvas.drawText(text,x,y,paint);

    }
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // The paint size is textSize divided by 1.33, truncated to int, then converted from sp, so
        // 20 becomes 15 sp. The metrics are read after it so they match the new size.
        paint.setTextSize(Util.sp2px((int) (this.textSize/1.33), context));
        fontMetrics = paint.getFontMetrics();    //获取字节点及宽高的间距
        //计算文字高度, 字高的拉下为,留出一个像素的浮动区
        float floatH = textSize / Util.dip2px(3, context);
        // textHeight is the font's top-to-bottom span minus textSize divided by the pixel size of
        // 3 dp. Larger sizes therefore trim more: size 30 where 3 dp is 6 px trims 5 px.
        textHeight = 1.0f * ((fontMetrics.bottom - fontMetrics.top) - floatH);
        //图码高   底部 - 文字高 - 10
        rectF.set(contentRect.left, contentRect.top, contentRect.right,imageRectfHeight());
    }

    @Override
    public float getPrintLength() {
        return 0f;
    }

    @Override
    public BaseControl parse(JSONObject jsonObject) {
        return null;
    }
}
