/*
 * Editable receipt template view: keeps an ordered list of controls, stacks them vertically, draws
 * them, and routes touches to the selected one. A DOWN picks the control under the finger, and
 * MOVEs go to it. A double tap on it is forwarded, and a long press asks to delete it. The same
 * list is serialized to JSON by controlSave and rebuilt from JSON by controlAnalysis. printf turns
 * it into printer bytes, and it is captured as an image for files. A sticky isNeedSave flag,
 * combined with each control's change flag, tracks unsaved edits.
 */
package com.galmedex.receipt.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BitmapFileSetting;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ParseControlUtils;
import com.galmedex.receipt.Utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptView extends BaseView {
    View view = this;

    //当前模板的名称
    private String templateName = null;

    //选中的数据模块
    private BaseControl currentBaseControl = null;

    //视图的所有控件
    private List<BaseControl> baseControls = new ArrayList<>();

    //加号添加控件
    float plusControlRectFLeft = 0;
    float plusControlRectFTop = 0;
    float plusControlRectFRight = 0;
    float plusControlRectFBottom = 0;
    private RectF plusControlRectF = new RectF(plusControlRectFLeft, plusControlRectFTop, plusControlRectFRight, plusControlRectFBottom);

    //标记打印机属性
    private boolean isParse = false;

    //算出上一个添加模块的高度(设置工作模式通过)
    private float lastControlHegith = 0;

    //打印机的catalog 和 temp
    private Integer cunttonCatalog;
    private Integer cunttonTemp;

    //判断是否绘制加号
    private boolean isShowPlus = true;

    //是否需要保存
    private boolean isNeedSave = false;

    Context context;
    private GestureDetector mGestureDetector;

    /**
     * Lets callers set or clear the dirty flag directly; isNeedSave() can still turn it back on if
     * a control reports a change.
     */
    public void setNeedSave(boolean needSave) {
        isNeedSave = needSave;
    }

    public List<BaseControl> getBaseContorls() {
        return baseControls;
    }


    public BaseControl getCurrentBaseControl() {
        return currentBaseControl;
    }


    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isParse() {
        return isParse;
    }

    public void setParse(boolean parse) {
        isParse = parse;
    }

    public Integer getCunttonCatalog() {
        return cunttonCatalog;
    }

    public void setCunttonCatalog(Integer cunttonCatalog) {
        this.cunttonCatalog = cunttonCatalog;
    }

    public Integer getCunttonTemp() {
        return cunttonTemp;
    }

    public void setCunttonTemp(Integer cunttonTemp) {
        this.cunttonTemp = cunttonTemp;
    }

    /**
     * Adding marks the template dirty and requests layout so onMeasure grows the view; the new
     * control is not restacked here.
     */
    public void addBaseControl(BaseControl baseControl) {
        baseControls.add(baseControl);
        isNeedSave = true;
        requestLayout();
    }

    public void removeBaseControl() {

        if (currentBaseControl != null) {

            // Needs a CompileActivity context for this cast. On confirm, the control is deselected
            // and removed, the rest are restacked, and the selection is cleared last so the
            // callback can still use it.
            AlertDialogUtils.showProDialog((CompileActivity) context, context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    currentBaseControl.cancelSelect();
                    baseControls.remove(currentBaseControl);
                    // refresh(BaseControl) ignores its argument and restacks the whole list.
                    refresh(currentBaseControl);
                    currentBaseControl = null;
                }

                @Override
                public void noSave() {

                }
            });

        }
    }


    public ReceiptView(Context context) {
        this(context, null);
    }

    public ReceiptView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLister();
    }

    /**
     * Appends in order and restacks at once, but unlike addBaseControl it leaves isNeedSave
     * unchanged, so a bulk add is not counted as an edit by that flag.
     */
    public void addBaseControls(List<BaseControl> baseControls) {
        this.baseControls.addAll(baseControls);
        refresh(null);
    }

    private void setLister() {

        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap is forwarded only when it lands inside the control that is already
                // selected.
                if (currentBaseControl != null && Util.pressLocation(e.getX(), e.getY(), currentBaseControl.getContentRect())) {
                    currentBaseControl.doubleClick(e);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // removeBaseControl does nothing when no control is selected.
                removeBaseControl();
            }
        });
    }








    /**
     * 拿到点击事件后开始响应事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the switch so the detector sees every event, including the DOWN that starts a
        // double tap or long press.
        mGestureDetector.onTouchEvent(event); //设置点击事件的监听
        //判断触摸事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPoint(event);

                // Returning false on DOWN with nothing hit lets the event pass on and stops this
                // gesture's later events from reaching this view.
                if (currentBaseControl == null) {
                    return false;
                }
                currentBaseControl.pressDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached only after a DOWN that returned true, so a control was selected.
                currentBaseControl.slideMOVE(event);
                break;
            default:
                break;
        }
        // Redraw after a move or any other action such as UP, so the control's new state shows.
        invalidate();        //重新绘制
        return true;
    }


    /**
     * 重新绘制视图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on each pass so that after drawing it holds the bottom of the last control in list
        // order, or 0 when the list is empty; later controls paint over earlier ones.
        lastControlHegith = 0;
        for (BaseControl baseControl : baseControls) {
            baseControl.drawContent(canvas);
            baseControl.drawSelect(canvas);
            lastControlHegith = baseControl.getContentRect().bottom;

        }
    }


    /**
     * @param e ACTION_DOWN 发现触摸事件判断是否触摸到模块或者工具栏的按钮
     */
    private void isPoint(MotionEvent e) {
        //判断是否触摸到控件
        final float x = e.getX();
        final float y = e.getY();

        // Deselects the current control when the point misses it; then every control is tested,
        // and the last one in list order that claims the point becomes selected.
        if (currentBaseControl != null && !currentBaseControl.judgeClick(x, y)) {
            currentBaseControl.cancelSelect();
            currentBaseControl = null;
        }
        for (int i = 0; i < baseControls.size(); i++) {
            BaseControl baseControl = baseControls.get(i);
            if (baseControl.judgeClick(x, y)) {
                currentBaseControl = baseControl;
            }
        }

    }

    /**
     * @param currentBaseControl 刷新模块里的数据
     *                           <p>
     *                           碰到点击事件后，重新计算view中各个模块的位置
     *                           生成分类数据
     */
    @Override
    public void refresh(BaseControl currentBaseControl) {
        // Restacks by calling resetHeight with a top of 0 for the first control and the previous
        // bottom plus 10 for the rest. For example, if the first ends at 120, the second starts at
        // 130. The loop relies on resetHeight having already updated the previous control's
        // bottom.
        List<BaseControl> baseControls = getBaseContorls();
        for (int i = 0; i < baseControls.size(); i++) {
            float y = 0;
            if (i != 0) {
                y = baseControls.get(i - 1).getContentRect().bottom + 10;
            }
            baseControls.get(i).resetHeight(y);
            baseControls.get(i).refreshPlace();
        }
        // Heights may have changed, so the view is measured again.
        requestLayout();        //重新布局

    }

    /**
     * <p>
     * 碰到点击事件后，重新计算view中各个模块的位置
     * 生成分类数据
     */
    @Override
    public void refresh() {
        // Unlike refresh(BaseControl), this keeps each rect's current height and only moves the
        // tops, and it just redraws without requesting layout.
        List<BaseControl> baseControls = getBaseContorls();
        if (baseControls.size() > 0) {
            for (int i = 0; i < baseControls.size(); i++) {
                // Height is read before top is changed, because height is bottom minus top.
                float height = baseControls.get(i).getContentRect().height();

                if (i == 0) {
                    baseControls.get(i).getContentRect().top = 0;
                } else {
                    baseControls.get(i).getContentRect().top = baseControls.get(i - 1).getContentRect().bottom + 10;
                }
                baseControls.get(i).getContentRect().bottom = baseControls.get(i).getContentRect().top + height;
                baseControls.get(i).refreshPlace();
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (BaseControl baseControl : baseControls) {
            // Each control adds its height plus 10 dp converted to pixels, then 10 px is added
            // here and 10 more below. For example, heights 100 and 200 at 20 px per 10 dp give
            // 340, then 350, and a measured 360.
            height += baseControl.getContentRect().height() + Util.dip2px(10, context);
        }
        height += 10;

        if (isShowPlus) {
            setMeasuredDimension(widthMeasureSpec, height + 10);
        } else {
            setMeasuredDimension(widthMeasureSpec, height + 10);
        }
    }

    /**
     * 模块的rule保存
     */
    public JSONObject controlSave() {
        // Saves controls in list order, clearing each control's change flag and then the view's
        // dirty flag. If a JSONException occurs, the partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {

            for (BaseControl baseControl : baseControls) {
                JSONObject jsonObject2 = baseControl.save();
                baseControl.setChange(false);
                jsonArray.put(jsonObject2);
            }
            isNeedSave = false;
            jsonObject.put("baseControls", jsonArray);
            // The key is templateSize, but it holds the view size (48 or 72), which
            // controlAnalysis reads back through setTemplateViewSize.
            jsonObject.put("templateSize", templateViewSize);
            jsonObject.put("templateName", templateName);
            jsonObject.put("client", "Android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 解析根据json 解析出list
     *
     * @param templateJson
     */
    public List<BaseControl> controlAnalysis(String templateJson) {

        // Returns a new list and does not add it to the view, though it does set templateName and
        // the template sizes from the JSON. On a JSONException, the controls parsed before it are
        // returned.
        List<BaseControl> baseControls = new ArrayList<>();
        Log.e("setTemplateJson", String.valueOf(templateJson));
        try {
            JSONObject jsonObject = new JSONObject(templateJson);
            templateName = jsonObject.getString("templateName");
            setTemplateViewSize(jsonObject.getInt("templateSize"));
            JSONArray jsonArray = jsonObject.getJSONArray("baseControls");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                BaseControl baseControl = null;
                // Dispatch on the control's key string; each parser gets this view and the view
                // size set above, so setTemplateViewSize must run before the loop.
                if (jsonObject2.get("key").equals("iconControl")) {

                    baseControl = ParseControlUtils.parseIconControl(context, this, jsonObject2, templateViewSize);

                } else if (jsonObject2.get("key").equals("textControl")) {

                    baseControl = ParseControlUtils.parseTextControl(context, this, jsonObject2, templateViewSize, false);

                } else if (jsonObject2.get("key").equals("fromControl")) {

                    baseControl = ParseControlUtils.parseFromControl(context, this, jsonObject2, templateViewSize);

                } else if (jsonObject2.get("key").equals("oDCodeControl")) {

                    baseControl = ParseControlUtils.parseODCodeControl(context, this, jsonObject2, templateViewSize);

                } else if (jsonObject2.get("key").equals("qRCodeControl")) {

                    baseControl = ParseControlUtils.parseQRCodeControl(context, this, jsonObject2, templateViewSize);

                } else if (jsonObject2.get("key").equals("dataControl")) {

                    baseControl = ParseControlUtils.parseDataControl(context, this, jsonObject2, templateViewSize, false);

                }
                // A control that its JSON cannot describe is left out.
                if (baseControl != null) {
                    baseControls.add(baseControl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseControls;
    }

    /**
     * 截图当前模板
     */
    public File getViewImage(String path, String fileName) {
        // The current selection is cancelled before the capture, so the bitmap is taken with no
        // control selected; the reference itself stays.
        isShowPlus = false;

        if (currentBaseControl != null) {
            currentBaseControl.cancelSelect();
        }
        Bitmap bitmap = ImageManager.getBitmapByView(this, false);

        File file;
        // A null fileName means path is already the full file path; otherwise the file is
        // path/fileName.png.
        if (fileName == null) {
            file = BitmapFileSetting.saveBitmapFile(bitmap, path);
        } else {
            file = BitmapFileSetting.saveBitmapFile(bitmap, path + "/" + fileName + ".png");
        }
        destroyDrawingCache();
        isShowPlus = true;

        return file;
    }


    /**
     * 取消选中当前模块
     */
    public void cancelselect() {

        // Cancels the control's own selection but keeps currentBaseControl, so a long press still
        // targets it.
        if (currentBaseControl != null) {
            currentBaseControl.cancelSelect();
        }
    }

    /**
     * @return 打印的byte数据
     */
    public byte[] printf(PrintfManage printfManage, Integer number) {
        // The given manager replaces the stored one and is cleared, each control's print runs in
        // list order, then printfWrap(number) runs and the bytes are read. If printfWrap throws
        // IOException, the bytes gathered so far are still returned.
        this.printfManage = printfManage;
        this.printfManage.clearData();
        for (BaseControl baseControl : getBaseContorls()) {
            baseControl.print();
        }
        try {
            this.printfManage.printfWrap(number);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.printfManage.getByteData();
    }

    public boolean isNeedSave() {
        // Any control with its change flag set turns the view's flag on; it is never turned off
        // here, only by controlSave or setNeedSave.
        for (int i = 0; i < getBaseContorls().size(); i++) {
            if (getBaseContorls().get(i).isChange()) {
                isNeedSave = true;
            }
        }

        return isNeedSave;
    }


    /**
     * 截图当前模板
     */
    public File getPrintRecordImage(ReceiptView receiptView) {
        // Captures the view passed in, while deselecting this view's control with
        // cancelSelect(false); the file name is the same on every call.
        isShowPlus = false;

        if (currentBaseControl != null) {
            currentBaseControl.cancelSelect(false);
        }
        Bitmap bitmap = ImageManager.createBitmap(receiptView);

        File file = BitmapFileSetting.saveBitmapFile(bitmap, Cons.printRecord + "printRecord.png");
        destroyDrawingCache();
        isShowPlus = true;
        return file;
    }

    /**
     * @param printRecordTopLength 设置打印记录预留长度
     * @return 所有控件的打印长度和
     */
    public float getPrintLength(Integer printRecordTopLength) {
        // Adds every control's print length, then the reserved top length; lengths 30 and 50 with
        // a reserve of 20 give 100.
        float y = 0;
        for (BaseControl baseControl : baseControls) {
            y += baseControl.getPrintLength();
        }
        y += printRecordTopLength;

        return y;
    }

    /**
     * 获取到fromControl 模块上方的空间
     */
    public float getFromModuleTop() {
        // Returns 10 below the bottom of the last control in the list, or 0 when there are none; a
        // last bottom of 300 gives 310.
        return getBaseContorls().size() == 0 ? 0 : getBaseContorls().get(getBaseContorls().size() - 1).getContentRect().bottom + 10;
    }

}
