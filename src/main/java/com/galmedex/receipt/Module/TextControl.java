/*
 * Text control for the receipt layout. It keeps text, size step, alignment and bold, wraps the
 * text to the control width for display, and prints it as byte-counted lines padded with spaces
 * for alignment. Edits from the popup or from TextInputActivity end in changText, which stores the
 * text, re-wraps it and redraws or refreshes. splitText() fills textList and setControlH derives
 * the height from textList and textHeight, so the text size must be set first; initData does this.
 * isFrom switches drawing to one centred line with no wrapping.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.TextInputActivity;
import com.galmedex.receipt.Fragment.TextControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.TextPopWindowManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字控件
 */

public class TextControl extends BaseControl {

    /**
     * 画笔提供文字的信息
     */
    private Paint.FontMetrics fontMetrics;
    //字体大小
    private float textSize = 0;
    //文字高度
    private float textHeight = 0;

    /**
     * Separate from the inherited paint; it does all text measuring and drawing in this class.
     */
    protected TextPaint textPaint;

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    /**
     * Falls back to the please_enter_content string when nothing has been stored.
     */
    public String getLastText() {
        if (lastText==null){
            lastText = context.getString(R.string.please_enter_content);
        }
        return lastText;
    }

    //存放最后一次输入的文字
    private String lastText;
    //文字的宽度
    private float textWidth;
    //多行文字集合
    private List<String> textList = new ArrayList<>();

    //行距
    private int SPACING = 0;
    //是否已修改过文字
    private boolean isAlter = false;

    public void setTextChangCallaBack(TextChangCallaBack textChangCallaBack) {
        this.textChangCallaBack = textChangCallaBack;
    }

    /**
     * Optional listener run after popup and input-activity edits; when null, no listener is
     * called.
     */
    private TextChangCallaBack textChangCallaBack;

    /**
     * 单行居中显示，不分割文字
     */
    public boolean isFrom() {
        return isFrom;
    }

    public void setFrom(boolean from) {
        isFrom = from;
    }

    private boolean isFrom = false;


    //是否是粗体
    private boolean isBold = false;
    //对齐方式 0左对齐 1居中 2右对齐
    private int textAlign = 0;
    /**
     * Size step 1, 2 or 3. setFontSize maps these to text sizes 14, 30 and 60, and step 3 doubles
     * byte lengths and printed line counts.
     */
    private int fontSize = 1;

    //是否是子控件
    private boolean isChild = false;

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public boolean getIsAlter() {
        return isAlter;
    }

    public TextControl(Context context, BaseView baseView) {
        super(context, baseView);
        // initData reaches splitText through setFontSize. While the text is empty, splitText skips
        // the height update when contentRect is not yet set.
        initData();
    }

    public TextControl(Context context, BaseView baseView, RectF contentRect) {
        super(context, baseView, contentRect);
        initData();
    }

    //初始化数据
    protected void initData() {
        // Popup edits go through changText with a redraw, then reach the optional listener.
        TextPopWindowManage popWindowManage = new TextPopWindowManage(context, this);
        popWindowManage.setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String text) throws IOException, JSONException {
                changText(text,true);
                if (textChangCallaBack!=null){
                    textChangCallaBack.callBack();
                }
            }
        });
        basePopWindowManage = popWindowManage;
        baseControlFragment = new TextControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
        textPaint = new TextPaint();
        // setFontSize sizes textPaint and computes fontMetrics and textHeight, which drawContent
        // and setControlH read.
        setFontSize(fontSize);
    }

    @Override
    public BaseControl parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public float getPrintLength() {
        if (!Util.judgeWhetherEmpty(text)){
            return 0;
        }
        // Counts printed lines: each newline-separated part's byte length divided by
        // getTemplateViewSize, rounded up. For example, 50 bytes at 32 per line take 2 lines; step
        // 3 doubles the total.
        String[] tempStr = text.split("\n");
        float result = 0;
        baseView.getTemplateViewSize();
        for (int i = 0; i < tempStr.length; i++) {
            byte[] _temp = tempStr[i].getBytes();
            int line_count = _temp.length / baseView.getTemplateViewSize();
            if (_temp.length % baseView.getTemplateViewSize() != 0){
                line_count = line_count + 1;
            }
            result = result+ line_count;
        }
        if (fontSize == 3){
            return result*2;
        }
        return result;
    }

    //字体大小
    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        // A step other than 1, 2 or 3 keeps the previous textSize but still re-runs changTextSize.
        if (fontSize == 1) {
            textSize = 14;
        } else if (fontSize == 2) {
            textSize = 30;
        } else if (fontSize == 3) {
            textSize = 60;
        }
        changTextSize();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    //对齐方式
    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        // titleTextJudge returns false, so this check never returns early; changing alignment
        // alone neither re-wraps nor redraws.
        if (textAlign==1){
            if (titleTextJudge(text))return;
        }
    }

    //是否是粗体
    public boolean getIsBold() {
        return isBold;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
        textPaint.setFakeBoldText(this.isBold);
    }

    //修改文字 不刷新
    public void changText(String text) {
        // Marks the text as edited for getIsAlter and updates it without redrawing.
        isAlter = true;
        changText(text,false);
    }

    public boolean isTime() {
        return isTime;
    }

    //是否正显示时间文字
    private boolean isTime = false;

    public void changeDataText() {
        // Toggles between Util.getTime and the saved text. Switching to the time first stores the
        // current text in lastText so the next toggle can restore it.
        if (isTime) {
            changText(getLastText(), true);
        } else {
            String data = Util.getTime();
            setLastText(getText());
            changText(data, true);
        }
        isTime = !isTime;
    }

    //修改文字
    public void changText(String text, boolean refresh) {
        //判断是否是居中
        if (textAlign==1){
            if (titleTextJudge(text))return;
        }
        // Storing the text, then re-wrapping, also resets the height through setControlH.
        setText(text);
        splitText();
        if (refresh) {
            if (isFrom) {
                baseView.invalidate();
            } else {
                //单行时只重绘 多行时刷新控件
                if (!text.contains("\n") && textList.size() <= 1) {
                    baseView.invalidate();
                } else {
                    baseView.refresh(this);
                }
            }
        }
    }

    @Override
    public void setContentRect(RectF contentRect) {
        // The height is recomputed from the current lines whenever a new rectangle is assigned.
        super.setContentRect(contentRect);
        setControlH();
    }

    @Override
    public void pressDown(MotionEvent event) {
        //如果已经已经选择了控件
        super.pressDown(event);
        // A press on an already selected control opens TextInputActivity with the current text.
        // The result returns through the static callback set just before the launch.
        if (isSelect) {
            TextInputActivity.textInputCallBack = new TextInputActivity.TextInputCallBack() {
                @Override
                public void callBack(String msg) {
                    changText(msg, true);
                    if (textChangCallaBack!=null){
                        textChangCallaBack.callBack();
                    }
                }
            };
            Intent intent = new Intent(context, TextInputActivity.class);
            intent.putExtra("text", getText());
            context.startActivity(intent);
        }
        // A first press only selects and shows the settings fragment; context must be a
        // CompileActivity for this cast.
        isSelect = true;
        ((CompileActivity) context).showFragment(baseControlFragment);
    }

    @Override
    public void doubleClick(MotionEvent event) {
    }

    public void showPopupWindow() {
        // Opening the popup clears the selection.
        basePopWindowManage.showPopupWindow(baseView);
        //这个要取消选中状态
        isSelect = false;
    }

    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (isSelect) {
            // Selection is shown as the select_bg image at transparency 50, stretched over
            // contentRect.
            canvas.drawBitmap(ImageManager.getTransparentBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.select_bg), 50), null, contentRect, paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        //文字显示的起始位置
        float top = contentRect.top+5;
        // Lines are centred vertically when more than 0.3 pixel is spare; otherwise they start 5
        // pixels below the top.
        if (!isFrom){

            float h = contentRect.height()-(textHeight*textList.size());
            if (h>0.3){
                top = contentRect.top+h/2f;
            }
            for (int i = 0; i < textList.size(); i++) {
                //获取行距
                float spacH=i>0?SPACING:0;
                spacH =spacH*i;
                float y =0;
                y = top+(textHeight*(i+1)-fontMetrics.descent+spacH);
                String itemText = textList.get(i);
                float x = 0;
                float itemWidth = textPaint.measureText(itemText);
                float itemSpace = (contentRect.width()-itemWidth);
                // For a textAlign other than 0, 1 or 2, x stays 0.
                if (textAlign==0){
                   //左对齐
                    x = contentRect.left;
                }else if (textAlign==1){
                    //居中
                    x = contentRect.left+itemSpace/2f;
                }else if (textAlign==2){
                    //右对齐
                    x = contentRect.left+itemSpace;
                }
                canvas.drawText(itemText,x,y,textPaint);
            }
        }else {
            // Single-line mode: text wider than the control starts at the left edge rather than at
            // a negative offset.
            float h = contentRect.height()-textHeight;
            if (h>0.3){
                top = contentRect.top+h/2f;
            }

            float y =0;
            y = top+(textHeight-fontMetrics.descent);
            float w = contentRect.width()-textPaint.measureText(text);
            float x;
            //判断是否起始点在控件里
            if (w>0){
                x = contentRect.left+w/2;
            }else {
                x = contentRect.left;
            }
            canvas.drawText(text,x,y,textPaint);
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;

        // Step 3 shrinks the screen size by 1.33, so 60 becomes 45 sp; other steps use textSize
        // directly as sp.
        if (fontSize ==3){
            textPaint.setTextSize(Util.sp2px((int) (this.textSize/1.33), context));
        }else {
            textPaint.setTextSize(Util.sp2px((int) this.textSize, context));
        }
        fontMetrics = textPaint.getFontMetrics();    //获取字节点及宽高的间距
        //计算文字高度, 字高的拉下为,留出一个像素的浮动区
        float floatH = textSize / Util.dip2px(3, context);

        textHeight = 1.0f * ((fontMetrics.bottom - fontMetrics.top) - floatH);
    }


    public void changTextSize() {
        changTextSize(textSize);
    }

    public void changTextSize(float size) {
        if (textAlign==1){
            if (titleTextJudge(text))return;
        }
        // Sizing must come before splitText, because wrapping measures with textPaint and
        // setControlH uses the new textHeight.
        setTextSize(size);
        splitText();
    }

    //分割文字
    public void splitText() {
        // Empty text leaves no line, and the height is recalculated for none once the control
        // has its place (it has none yet while it is being built).
        if (!Util.judgeWhetherEmpty(text)){
            textList.clear();
            if (contentRect != null) {
                setControlH();
            }
            return;
        }
        if (isFrom) {
            //单行显示 不需要分割
        } else {
            //同时获取换行符 分行
            String[] tempStr = text.split("\n");
            textList.clear();
            // Wrap width is the control width plus Util.px2dip(3, context).
            float tempControlWidth = contentRect.right - contentRect.left+ Util.px2dip(3, context);
            for (int j = 0; j < tempStr.length; j++) {
                String remainTemp = tempStr[j];
                // Characters are trimmed from the end until the prefix fits, never below one
                // character. At 30 px per character and width 100, "ABCDEFG" becomes ABC, DEF and
                // G.
                while (textPaint.measureText(remainTemp) > tempControlWidth) {
                    int _findNum = remainTemp.length();
                    //找到最接近的可分割字符点
                    while (textPaint.measureText(remainTemp, 0, _findNum) > tempControlWidth) {
                        _findNum--;
                        if (_findNum == 1) {
                            break;
                        }
                    }
                    textList.add(remainTemp.substring(0, _findNum));
                    if (_findNum >= remainTemp.length()) {
                        break;
                    } else {
                        remainTemp = remainTemp.substring(_findNum, remainTemp.length());
                    }
                    //这里是最接近宽度了 也就是一个字符的宽度
                    if (remainTemp.length() == 1) {
                        break;
                    }
                }
                textList.add(remainTemp);
            }
        }
        setControlH();
    }
    //分割文件并返回集合  兼容长度
    public List<String> splitText(String t) {
        // For printing, lengths are counted in encoded bytes (doubled at step 3) against
        // getMaxNumber, and a line reaching the limit is cut. A 40-byte line with limit 32 becomes
        // 31 and 9 bytes. Returns null when Util.judgeWhetherEmpty returns false for the text.
        if (!Util.judgeWhetherEmpty(t)){
            return null;
        }
        List<String> list = new ArrayList<>();

        //同时获取换行符 分行
        String[] tempStr = t.split("\n");
        float tempControlWidth = baseView.getMaxNumber();
        for (int j = 0; j < tempStr.length; j++) {
            String remainTemp = tempStr[j];
            //按整行长度判断是否需要分割
            int lineLength = getStringLength(remainTemp);

            while (true) {
                if (lineLength >= tempControlWidth) {
                    int _findNum = remainTemp.length();
                    //找到最接近的可分割字符点
                    while (getStringLength(remainTemp.substring(0,_findNum)) >= tempControlWidth) {
                        _findNum--;
                        if (_findNum == 1) {
                            break;
                        }
                    }
                    list.add(remainTemp.substring(0, _findNum));
                    if (_findNum >= remainTemp.length()) {
                        break;
                    } else {
                        remainTemp = remainTemp.substring(_findNum, remainTemp.length());
                    }
                    //这里是最接近宽度了 也就是一个字符的宽度
                    if (remainTemp.length() != 1) {
                        continue;
                    }
                }
                list.add(remainTemp);
                break;
            }
        }

        return list;
    }

    private void setControlH() {
        if (!isFrom) {
            // Height is the lines times textHeight plus 10, so 3 lines of 20 px give 70. In isFrom
            // mode the height is left as it is, and historyHeight records it either way.
            contentRect.bottom = contentRect.top + textHeight * textList.size() + 10;
        }
        //获取现在的高度
        historyHeight = contentRect.height();
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();

    }

    @Override
    public void cancelSelect() {
        super.cancelSelect();
        baseView.invalidate();
    }

    @Override
    public void cancelSelect(boolean haveRefresh) {
        super.cancelSelect(haveRefresh);
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                baseView.invalidate();
            }
        });
    }

    @Override
    public JSONObject save() {
        super.save();
        try {
            jsonObject.put("key","textControl");
            jsonObject.put("text",text);
            jsonObject.put("fontSize",fontSize);
            jsonObject.put("textAlign",textAlign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    //打印
    @Override
    public void print() {
        //直接去获取打印管理类
        PrintfManage printfManage = baseView.getPrintfManage();
        // Each line is preceded by spaces: none for left, half the spare bytes for centre, all of
        // them for right. With limit 32, a 12-byte line gets 10 spaces centred or 20
        // right-aligned.
        List<String> itemData = splitText(text);
        if (itemData != null) {
            for (String item:itemData){
                int nameLength = getStringLength(item);
                int spaceCount = 0;
                if (textAlign==0){
                    //左对齐  不需要空格
                }else if (textAlign==1){
                    //居中    需要等量空格   需要注意的是 58mm的间距
                    if (fontSize == 3){
                        if (baseView.getTemplateSize() == 58){
                            spaceCount = (baseView.getMaxNumber()-nameLength)/2;
                        }else {
                            spaceCount = (baseView.getMaxNumber()-nameLength)/2;
                        }
                    }else {
                        spaceCount = (baseView.getMaxNumber()-nameLength)/2;
                    }

                }else  if (textAlign==2){
                    //右对齐  计算空格数量
                    spaceCount = baseView.getMaxNumber()-nameLength;
                }
                try {
                    printfManage.printTabSpace(spaceCount);
                    // Bold is switched on and off around each line so it ends with that line.
                    if (isBold){
                        printfManage.boldON();
                    }
                    // textSize, 14, 30 or 60 by step, is sent as the print size.
                    printfManage.printLargeText((int) textSize,item);
                    if (isBold){
                        printfManage.boldOFF();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        //判断 加下划线
        printUnderline(printfManage);
    }
    /**
     *  判断是否为标题
     * @param text
     * @return 是否居中
     */
    private boolean titleTextJudge(String text){
        return false;
    }
    /**
     * Byte length in the charset from PrintfManage.getCode, doubled at step 3; if the charset is
     * unsupported, the result is 0.
     */
    private int getStringLength(String text){
        int length = 0;
        try {
            length =text.getBytes(  PrintfManage.getCode(context)).length;
            if (fontSize==3){
                length = length*2;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return length;
    }

    public interface TextChangCallaBack {
        public void callBack();
    }
}
