/*
 * Draws a single row of cells across the top of contentRect, built from a list of strings by
 * setModels, and keeps the cells with the control when it moves. The row is for display only: the
 * touch handlers and print do nothing, save and parse return null, and the print length is zero.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FromItemControl extends BaseControl {
    /**
     * Cells of the row; setModels appends to this list, and refreshPlace needs it non-empty.
     */
    List<RectangleModel> rectangleModels=new ArrayList<>();
    /**
     * Height of the row in pixels, 25dp converted for the screen density.
     */
    int modelHeight;
    public FromItemControl(BaseView baseView, RectF rectF, Context context) {
        super(context, baseView, rectF);
        modelHeight = Util.dip2px(25, context);
    }

    public List<RectangleModel> getRectangleModels() {
        return rectangleModels;
    }

    public void setRectangleModels(List<RectangleModel> rectangleModels) {
        this.rectangleModels = rectangleModels;
    }

    /**
     * Draws each cell's outline with paint, then its content.
     */
    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        for (int i=0;i<rectangleModels.size();i++)
        {
            RectangleModel rectangleModel=rectangleModels.get(i);
            canvas.drawRect(rectangleModel,paint);
            rectangleModel.draw(canvas,pitchOnPaint);
        }
    }

    @Override
    public void pressDown(MotionEvent e) {

    }

    @Override
    public void doubleClick(MotionEvent event) {

    }

    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void drawSelect(Canvas canvas) {

    }

    @Override
    public BaseControl parse(JSONObject jsonObject)
    {
        return null;
    }

    @Override
    public JSONObject save() {
        return null;
    }

    @Override
    public void print() {

    }

    @Override
    public float getPrintLength() {
        return 0;
    }

    /**
     * Splits the control width evenly among the strings, each cell modelHeight tall at the top;
     * width 300 and 4 strings give 75-pixel cells at 0, 75, 150 and 225 past contentRect.left. New
     * cells go after any already held, and the control is then cut to one row tall.
     */
    public void setModels(List<String> list)
    {
        RectangleModel rectangleModelUP = new RectangleModel(context.getString(R.string.content), context, baseView);
        rectangleModelUP.top = contentRect.top;
        rectangleModelUP.left = contentRect.left;
        rectangleModelUP.bottom = contentRect.top + modelHeight;
        rectangleModelUP.right = contentRect.left + contentRect.width() / list.size();
        float widthLattice = rectangleModelUP.width();
        for (int i=0;i<list.size();i++)
        {
            RectangleModel rectangleModel1 = new RectangleModel(list.get(i), context, baseView);

            rectangleModels.add(rectangleModel1);
            rectangleModel1.left = rectangleModelUP.left +  widthLattice * i;
            rectangleModel1.right = rectangleModelUP.right +  widthLattice * i;
            rectangleModel1.top = contentRect.top;
            rectangleModel1.bottom = rectangleModelUP.bottom;
        }

        setFromControlH();
        baseView.invalidate();
    }

    /**
     * Sets the control to exactly one row tall.
     */
    private void setFromControlH() {

        contentRect.bottom = contentRect.top + modelHeight;
    }

    /**
     * After the base class moves the control, shifts all cells vertically so that the first cell's
     * bottom meets contentRect.bottom.
     */
    @Override
    public void refreshPlace() {
        super.refreshPlace();
        RectangleModel rectangleModel = rectangleModels.get(0);
        float moveV = contentRect.height() + contentRect.top - rectangleModel.bottom;

        for (int j = 0; j < rectangleModels.size(); j++) {
            RectangleModel rectangleModel1 = rectangleModels.get(j);
            rectangleModel1.top += moveV;
            rectangleModel1.bottom += moveV;
        }
    }
}
