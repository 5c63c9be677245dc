/*
 * Custom view that holds a vertical list of form item controls, draws each one with its selection,
 * and lets the user pick one by touch and drag it. A press selects the control under the finger,
 * and moves are passed to that control. A long press asks whether to delete it. Removal and
 * refresh restack the remaining items from the top with 10 px gaps, and onMeasure sizes the view
 * to fit them.
 */
package com.galmedex.receipt.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.FromItemControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单条目视图，展示和编辑表单条目
 */

public class AddItemView extends BaseView {
    /**
     * Order matters: it is the draw order, the stacking order in refresh, and the hit-test order
     * in which the last match wins.
     */
    private List<FromItemControl> fromControls = new ArrayList<>();

    /**
     * Control chosen by the last ACTION_DOWN; it receives moves and is the target of long-press
     * deletion.
     */
    private BaseControl currentBaseControl = null;

    private Context context;

    private GestureDetector mGestureDetector;

    public AddItemView(Context context) {
        this(context, null);
    }

    public AddItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLister();
    }

    /**
     * Only appends and remeasures; the new item keeps its own rect until refresh restacks the
     * list.
     */
    public void addFromControls(FromItemControl fromItemControl) {
        fromControls.add(fromItemControl);
        requestLayout();
    }

    public List<FromItemControl> getFromControls() {
        return fromControls;
    }

    /**
     * Replaces the list as given, without relayout or redraw; call refresh or requestLayout
     * afterwards if positions or sizes changed.
     */
    public void setFromControls(List<FromItemControl> fromControls) {

        this.fromControls = fromControls;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Items are drawn in list order, so a later item paints over an earlier one where they
        // overlap.
        for (FromItemControl fromItemControl : fromControls) {
            fromItemControl.drawContent(canvas);
            fromItemControl.drawSelect(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the switch so the detector sees every event, including the DOWN it needs to
        // detect a long press.
        mGestureDetector.onTouchEvent(event); //设置点击事件的监听

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPoint(event);
                // Returning false on DOWN when nothing is hit means this view gets no further
                // events of that gesture.
                if (currentBaseControl == null) {
                    return false;
                }
                currentBaseControl.pressDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached only after a DOWN that returned true, which needed a selected control.
                currentBaseControl.slideMOVE(event);
                break;
        }
        invalidate();        //重新绘制
        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (FromItemControl fromItemControl : fromControls) {
            height += fromItemControl.getContentRect().height() + 10;
        }
        // Item heights with 10 px each for the gaps that refresh() puts between them, plus 100 px
        // at the bottom. With heights 40 and 60, the height is 220.
        height += 100;
        setMeasuredDimension(getMeasuredWidth(), height);
    }


    private void setLister() {


        // Only long press is handled; it goes to removeBaseControl, which does nothing while no
        // control is selected.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                removeBaseControl();
            }
        });
    }

    /**
     * Drops the selection if the touch is outside it, then scans every control and keeps the last
     * one in list order whose rect contains the point.
     */
    private void isPoint(MotionEvent e) {
        //判断是否触摸到控件
        final float x = e.getX();
        final float y = e.getY();

        if (currentBaseControl != null && !Util.pressLocation(x, y, currentBaseControl.getContentRect())) {
            currentBaseControl = null;
        }
        for (int i = 0; i < fromControls.size(); i++) {
            if (Util.pressLocation(x, y, fromControls.get(i).getContentRect())) {
                currentBaseControl = this.fromControls.get(i);
            }
        }
    }

    public void removeBaseControl() {
        if (currentBaseControl != null) {
            // The context must be an Activity for this cast; nothing changes unless the user
            // confirms.
            AlertDialogUtils.showProDialog((Activity) context, context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    currentBaseControl.getContentRect().bottom = currentBaseControl.getContentRect().top - 10;
                    // Removing and then restacking closes the gap the item leaves; requestLayout
                    // lets onMeasure shrink the view.
                    fromControls.remove(currentBaseControl);
                    refresh();
                    requestLayout();
                }

                @Override
                public void noSave() {

                }
            });

        }
    }

    @Override
    public void refresh() {
        // Keeps each item's height and moves it: the first to top 0, each next one 10 px below the
        // previous bottom. With heights 40 and 60, the tops become 0 and 50 and the bottoms 40 and
        // 110.
        if (fromControls.size() > 0) {
            for (int i = 0; i < fromControls.size(); i++) {
                // Height is read before top is changed, because height is bottom minus top.
                float height = fromControls.get(i).getContentRect().height();

                if (i == 0) {
                    fromControls.get(i).getContentRect().top = 0;
                } else {
                    fromControls.get(i).getContentRect().top = fromControls.get(i - 1).getContentRect().bottom + 10;
                }
                fromControls.get(i).getContentRect().bottom = fromControls.get(i).getContentRect().top + height;
                fromControls.get(i).refreshPlace();
            }
            requestLayout();
        }
    }
}
