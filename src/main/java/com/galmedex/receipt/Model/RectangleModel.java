/*
 * Pairs a rectangle, which is itself the RectF, with a TextControl that holds and draws the text
 * inside it. Drawing clips the canvas to the rectangle, lays out the text and paints the selection
 * only while the model is selected; save records the control under the key rectangleModel. A
 * listener set on the model is bridged to the control's own text change callback.
 */
package com.galmedex.receipt.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.View.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rectangle holding a text control
 */

public class RectangleModel extends RectF{

    private TextControl textControl;
    private boolean isSelect = false;
    private TextChangCallaBack textChangCallaBack;

    public RectangleModel(TextControl textControl) {
        this.textControl = textControl;
    }

    /**
     * The control's content rectangle is this object, so moving or resizing the model moves the
     * text area too.
     */
    public RectangleModel(String str, Context context, BaseView receiptView) {
        this.textControl = new TextControl(context, receiptView);
        textControl.setContentRect(this);
        textControl.setText(str);
        textControl.setFrom(true);
    }

    /**
     * Registration happens on each call by wrapping the listener; the wrapper reads the field when
     * the control fires, so the most recent listener is the one called.
     */
    public void setTextChangCallaBack(TextChangCallaBack textChangCallaBack) {
        this.textChangCallaBack = textChangCallaBack;
        textControlCollBack();
    }

    public String getContent() {
        if (textControl != null) {
            return textControl.getText();
        }
        return "";
    }
    public void setContent(String content) {
        textControl.changText(content, false);
    }

    public TextControl getTextControl() {
        return textControl;
    }

    public void setTextControl(TextControl textControl) {
        this.textControl = textControl;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Clears selection on both the model and its control, since draw only ever sets the control's
     * flag to true.
     */
    public void cancalSelect() {
        this.isSelect = false;
        textControl.setSelect(false);
    }

    public void draw(Canvas canvas, Paint pitchOnPaint) {
        canvas.save();
        // Clipping keeps text that overflows the rectangle from painting outside it; the save and
        // restore pair limits the clip to this draw.
        canvas.clipRect(this);
        textControl.splitText();
        textControl.drawContent(canvas);
        if (isSelect) {
            textControl.setSelect(true);
            textControl.drawSelect(canvas);
        }

        canvas.restore();

    }

    public JSONObject save() {
        JSONObject result = new JSONObject();
        try {
            result.put("key", "rectangleModel");
            result.put("textControl", textControl.save());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void textControlCollBack() {
        textControl.setTextChangCallaBack(
                new TextControl.TextChangCallaBack() {
                    @Override
                    public void callBack() {
                        textChangCallaBack.callBack();
                    }
                }
        );
    }

    public interface TextChangCallaBack{
        void callBack();
    }

    @Override
    public String toString() {
        return "RectF(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }


}
