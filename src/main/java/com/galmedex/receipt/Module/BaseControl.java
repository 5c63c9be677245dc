package com.galmedex.receipt.Module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Fragment.BaseControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of the template controls
 */

public abstract class BaseControl implements Serializable{

    protected Paint paint = new Paint();
    protected Paint pitchOnPaint = new Paint();
    protected BaseView baseView;
    protected Context context;
    protected boolean isSelect = false;//Whether selected

    protected RectF contentRect;  //Frame of the control on the view
    protected BasePopWindowManage basePopWindowManage;
    protected String text; //Text content
    protected boolean isUnderline = false;
    /**
     * One object per control, reused by every save call. Subclasses add their own keys to this
     * same object.
     */
    protected JSONObject jsonObject = new JSONObject();
    protected boolean isChange = false;
    protected BaseControlFragment baseControlFragment;

    /**
     * getActualHeight returns this value, and resetHeight uses it to rebuild the bottom edge.
     */
    float historyHeight = 0; //The original first designed height

    protected float originX; //Absolute coordinates to the base position
    protected float originY; //Absolute coordinates to the base position
    /**
     * This stays in ratio-independent units. It is refreshed only by save or print, not on every
     * resize.
     */
    protected float controlWidth;  //Width of the frame divided by the view ratio
    protected float controlHeight;



    @SuppressLint("NewApi")
    public BaseControl(Context context){
        this.context = context;
        initData();
    }

    public BaseControl( Context context, BaseView baseView) {
        this.context = context;
        this.baseView = baseView;
        initData();
    }


    public BaseControl(Context context, BaseView baseView, RectF contentRect) {
        this.context = context;
        this.contentRect = contentRect;
        this.baseView = baseView;
        initData();
    }

    /**
     * They are asked to resize the location
     */
    public  void refreshPlace(){

    }


    /**
     * Reset height
     * @param top
     */
    public void resetHeight(float top) {
        // Keeps the recorded height while moving the top. For example, with top 100 and
        // historyHeight 40, the bottom becomes 140. contentRect must already be set.
        getContentRect().top = top;
        getContentRect().bottom = getContentRect().top + getActualHeight();
    }

    public String getText() {
        return text;
    }

    public float getActualHeight(){

        return historyHeight;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }

    public void changUnderline(int UnderlineIndex) {
        // Index 0 turns the underline off and 1 turns it on. Any other value leaves it unchanged.
        if (UnderlineIndex == 0) {
            setUnderline(false);
        } else  if (UnderlineIndex == 1){
            setUnderline(true);
        }
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    private void initData() {
        paint.setStyle(Paint.Style.STROKE);  //Set the brush mode
        // Reads resources through context, so context must be non-null before any constructor runs
        // this.
        pitchOnPaint.setColor(context.getResources().getColor(R.color.pale_blue));
        pitchOnPaint.setStyle(Paint.Style.STROKE);

    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setContentRect(RectF contentRect) {
        this.contentRect = contentRect;
    }

    public void setReceiptView(ReceiptView receiptView) {
        this.baseView= receiptView;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    /**
     * Press down
     * @param event
     */
    public void pressDown(MotionEvent event) {
        setChange(true);
    }

    /**
     * Double click
     * @param event
     */
    public abstract void doubleClick(MotionEvent event);

    public void cancelSelect(){
        cancelSelect(true);
    }

    /**
     * Context must be a CompileActivity or the cast in the posted task fails. Hiding the fragment
     * is queued on HandleUtils.handler rather than run here, and skipped when another control has
     * been selected by then, so that its panel stays. Passing false only clears the flag.
     */
    public void cancelSelect(boolean flag) {
        isSelect = false;
         if (flag) {
             HandleUtils.handler.post(new Runnable() {
                 @Override
                 public void run() {
                     BaseControl selected = ((ReceiptView) baseView).getCurrentBaseControl();
                     if (selected == null || !selected.isSelect()) {
                         ((CompileActivity) context).concealFragment();
                     }
                 }
             });
         }

    }

    /**
     * Same CompileActivity requirement as cancelSelect. Nothing happens when no fragment was
     * assigned.
     */
    public void showFragment() {
        CompileActivity compileActivity = (CompileActivity) context;
        if (baseControlFragment != null) {
            compileActivity.showFragment(baseControlFragment);
        }
    }
    /**
     * Builds a control from JSON
     */
    public abstract BaseControl parse(JSONObject jsonObject);

    /**
     * Values are divided by the view ratio so they do not depend on the view size. For example,
     * with ratio 2 and left 100, originX is 50. baseView and contentRect must be non-null.
     */
    public JSONObject save() {
        //Record five data, the original coordinates, height, width and underline
        float ratio = baseView.getRatio();
        originX = contentRect.left / ratio; //Absolute coordinates to the base position
        originY = contentRect.top / ratio;
        controlWidth = contentRect.width() / ratio;
        controlHeight = contentRect.height() / ratio;
        int isUnderlineInt = 0;
        if (isUnderline) {
            isUnderlineInt = 1;
        } else {
            isUnderlineInt = 0;
        }

        try {
            jsonObject.put("originX", originX);
            jsonObject.put("originY", originY);
            jsonObject.put("controlWidth", controlWidth);
            jsonObject.put("controlHeight", controlHeight);
            // Stored as 1 or 0 rather than a boolean.
            jsonObject.put("isUnderline", isUnderlineInt);
        } catch (JSONException e) {
            e.printStackTrace();}
        return jsonObject;
    }


    protected void printUnderline(PrintfManage printfManage) {
        if (isUnderline) {
            try {
                // A template size of 58 selects the 50 line. Every other size gets the 80 line.
                int size = baseView.getTemplateSize();
                //Underline shows
                if (size == 58) {
                    printfManage.printPlusLine_50();

                } else {
                    printfManage.printPlusLine_80();
                }
                printfManage.printText("\n");
            } catch (IOException e) {
                // A print failure is only logged, and the caller is not told.
                e.printStackTrace();
            }
        }
    }

    public boolean judgeClick(float x, float y) {
        RectF temp = getContentRect();
        float offset = 10f;
        // Adds a 10-pixel margin with strict bounds. For example, with left 100, x 91 hits and x
        // 90 misses.
        boolean result = x > temp.left - offset && x < temp.right + offset
                 && y> temp.top - offset && y < temp.bottom + offset;
        return result;
    }

    public void eRZoom(float posX , float posY) {

    }

    /**
     * Slide move
     */
    public abstract void slideMOVE(MotionEvent event);

    public void drawContent(Canvas canvas) {

    }

    public abstract void print();

    /**
     * Calculate the length
     */
    public abstract float getPrintLength();



    public abstract void drawSelect(Canvas canvas);

    public void takePhoto(String src) {

    }

}
