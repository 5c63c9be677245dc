/*
 * Base view that stores the receipt template settings shared by its subclasses: the template size,
 * its matching size in the view, a width limit, the view-to-template ratio and a print manager.
 * The two size setters keep the paired values in step and recompute the ratio from the current
 * width. The refresh methods do nothing here and are overridden by the subclasses that lay out
 * controls.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Module.BaseControl;

/**
 * View 是所有Viwe 的基本框架
 */

public class BaseView extends View {

    //触摸事件
    public static float eventX;
    public static float eventY;

    //当前模板设置
    protected int templateSize = 58;
    //模板在视图中的尺寸
    protected int templateViewSize = 48;
    //模板的宽度上限
    protected int maxNumber = 0;
    //试图和模板的比例
    protected float ratio;
    //打印管理器
    protected PrintfManage printfManage;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrintfManage getPrintfManage() {
        return printfManage;
    }

    public void setPrintfManage(PrintfManage printfManage) {
        this.printfManage = printfManage;
    }

    public int getTemplateSize() {
        return templateSize;
    }

    /**
     * Only 58 and 80 are mapped, to 48 and 72 with limits 32 and 48; other sizes keep the old view
     * size and limit. The ratio is width over view size, so a width of 480 with size 80 gives
     * 480/72, about 6.67, and it is 0 before the view has a width.
     */
    public void setTemplateSize(int templateSize) {
        this.templateSize = templateSize;
        if (templateSize == 58) {
            templateViewSize = 48;
            maxNumber = 32;
        } else if (templateSize == 80) {
            templateViewSize = 72;
            maxNumber = 48;
        }
        setRatio(getWidth() / (float) getTemplateViewSize());
    }

    public int getTemplateViewSize() {
        return templateViewSize;
    }

    /**
     * Inverse of setTemplateSize: 48 gives 58 and 72 gives 80, and the ratio is recomputed the
     * same way.
     */
    public void setTemplateViewSize(int templateViewSize) {
        this.templateViewSize = templateViewSize;

        if (templateViewSize == 48) {
            templateSize = 58;
            maxNumber = 32;
        } else if (templateViewSize == 72) {
            templateSize = 80;
            maxNumber = 48;
        }
        setRatio(getWidth() / (float) getTemplateViewSize());
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void refresh() {

    }

    public void refresh(BaseControl baseContol) {

    }

}
