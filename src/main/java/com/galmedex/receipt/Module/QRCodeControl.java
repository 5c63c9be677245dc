/*
 * Two-dimensional code control that encodes its text through CodeManager into a bitmap in the
 * format named by qrCodeType. Drawing, printing and width and height changes are left to
 * DCodeControl. Dragging a resize handle zooms through eRatioZoom; dragging elsewhere moves the
 * control sideways within the view. save adds the key, text and code type to the jsonObject the
 * parent fills.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.zxing.BarcodeFormat;
import com.galmedex.receipt.Fragment.QRCodeControlFragment;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.yzq.zxinglibrary.encode.CodeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码控件
 */

public class QRCodeControl extends DCodeControl {

    //编码格式
    String qrCodeType = null;


    /**
     * When Util.judgeWhetherEmpty returns false for the given name, QR_CODE is used instead. The
     * QRCodeControlFragment bound here is the settings panel for this control.
     */
    public QRCodeControl(Context context, BaseView baseView, RectF contentRect, String qrCodeType) {
        super(context, baseView, contentRect);
        if (!Util.judgeWhetherEmpty(qrCodeType)) {
            this.qrCodeType = "QR_CODE";
        } else {
            this.qrCodeType = qrCodeType;
        }
        baseControlFragment = new QRCodeControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
    }

    public String getQrCodeType() {
        return qrCodeType;
    }

    /**
     * Only stores the name; call encodeOcAsBitmap() afterwards to re-encode the current text in
     * the new format.
     */
    public void setQrCodeType(String qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    @Override
    public void doubleClick(MotionEvent event) {
        super.doubleClick(event);
    }

    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);
    }

    @Override
    public void encodeOcAsBitmap(String content) {
        //生成正方形图片
        //二维码编码格式
        BarcodeFormat format = CodeManager.QR_TYPES.get(qrCodeType);
        // The format comes from CodeManager.QR_TYPES and is encoded as a two-dimensional code. The
        // result goes straight to setBitmap before the parent handles the content.
        Bitmap bitmap = CodeManager.getInstance(context).encodeQrAsBitmap(content, 3, 20.0F, format);
        setBitmap(bitmap);
        super.encodeOcAsBitmap(content);
    }

    @Override
    public void encodeOcAsBitmap() {
        encodeOcAsBitmap(text);
    }

    @Override
    public void slideMOVE(MotionEvent event) {
        if (isSelect) {
            selSmallIcon(event);
            if (currentSmallIcon != null) {
                baseView.getParent().requestDisallowInterceptTouchEvent(true);
                if (currentSmallIcon == rowSmallIcon) {
                    // Ignores drags closer than 50 pixels to the left edge. eRatioZoom receives
                    // true for the row handle and false for the column handle, with the finger
                    // position.
                    if (event.getX() - contentRect.left < 50) return;
                    eRatioZoom(true, event.getX(), event.getY());
                } else {
                    if (event.getY() - contentRect.top < 50) return;
                    eRatioZoom(false, event.getX(), event.getY());
                    // Only a column-handle drag also tells the view to refresh for the changed
                    // height.
                    baseView.refresh(this);
                }
                baseControlFragment.refresh();
            } else {
                // Only contentRect is shifted. The centred-finger bound keeps the control inside
                // the view, e.g. width 100 in a 400-pixel view allows x from 50 to 350.
                float moveOffset = event.getX() - eventX;
                //只在控件不超出视图左右边界时移动
                if (event.getX() - contentRect.width() / 2 >= 0
                        && event.getX() + contentRect.width() / 2 <= baseView.getWidth()) {
                    contentRect.left += moveOffset;
                    contentRect.right += moveOffset;
                    initSmallIcon(true);
                }
            }


        }
        // Runs after every case except the two early returns above.
        super.slideMOVE(event);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    @Override
    public JSONObject save() {
        super.save();
        try {
            jsonObject.put("key","qRCodeControl");
            jsonObject.put("text",text);
            jsonObject.put("qrCodeType",qrCodeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void drawSelect(Canvas canvas) {
        super.drawSelect(canvas);
    }

    @Override
    public void print() {
        super.print();
    }

    @Override
    public void changWidth(float right) {
        super.changWidth(right);
    }

    @Override
    public void changHeight(float bottom) {
        super.changHeight(bottom);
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
