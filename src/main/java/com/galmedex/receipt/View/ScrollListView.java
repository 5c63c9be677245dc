/*
 * List view with a capped height: the cap comes from optional maxRatio and maxHeight attributes
 * and the screen height. onMeasure clamps the parent's height spec to the cap before ListView's
 * normal measuring, so without an explicit height the list grows up to the cap.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;

import com.galmedex.receipt.R;

public class ScrollListView extends ListView {

    /**
     * Default share of the screen height, 60 percent.
     */
    private static final float DEFAULT_MAX_RATIO = 0.6f;

    /**
     * Zero or less means no explicit cap, so only the ratio applies.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0f;

    private float mMaxRatio = DEFAULT_MAX_RATIO;

    private float mMaxHeight = DEFAULT_MAX_HEIGHT;


    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // When the view is created in code with no attributes, the defaults stay.
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int indexCount = ta.getIndexCount();
        // Only attributes actually set are visited, so unset ones keep their defaults.
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case R.styleable.MaxHeightView_maxRatio:
                    mMaxRatio = ta.getFloat(index,
                            DEFAULT_MAX_RATIO);
                    break;
                case R.styleable.MaxHeightView_maxHeight:
                    mMaxHeight = ta.getDimension(index,
                            DEFAULT_MAX_HEIGHT);
                    break;
            }
        }
        // A TypedArray must be recycled after use.
        ta.recycle();
    }

    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Height of the default display in pixels, read once at construction, so later size or
        // rotation changes do not update the cap.
        return display.getHeight();
    }

    private void init() {
        // The cap is the smaller of the explicit height and the ratio share: with a 2000 px screen
        // and ratio 0.6 the share is 1200, so a maxHeight of 800 stays 800 and no maxHeight gives
        // 1200.
        if (mMaxHeight <= 0) { //没有设置最大高度
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY and AT_MOST clamp the size and keep the mode; UNSPECIFIED becomes AT_MOST the cap.
        if (specMode == MeasureSpec.EXACTLY) { //如果是确定的值（包括match_parent和具体的值）
            if (height > mMaxHeight){
                height = (int) mMaxHeight;
            }
        }
        if (specMode == MeasureSpec.UNSPECIFIED) { //如果是不限定的值
            // No size is given: the list may grow up to the cap.
            height = (int) mMaxHeight;
            specMode = MeasureSpec.AT_MOST;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            if (height > mMaxHeight) {
                height = (int) mMaxHeight;
            }

        }
        // The cap is cut to whole pixels by the casts above, and the rebuilt spec goes to
        // ListView's own measuring.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, specMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
