/*
 * A text control whose content is the current time rendered from a date format and a time format
 * joined by one space. Changing either format rebuilds the text through changText, and save stores
 * both formats next to the text control's own data under the key dataControl.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import com.galmedex.receipt.Fragment.DataControlFragment;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.TextPopWindowManage;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date data
 */

public class DataControl extends TextControl {
    private String currentDataFormat;
    private String currentTimeFormat;
    private String totalFormat;


    public DataControl(Context context, BaseView baseView, RectF contentRect) {
        super(context, baseView, contentRect);
        initData();
    }


    /**
     * Overrides the parent setup with a text popup, a DataControlFragment bound to this control
     * and view, and a new TextPaint; setFontSize(getFontSize()) reapplies the current size to that
     * new paint.
     */
    @Override
    protected void initData() {
        TextPopWindowManage textPopWindowManageManage = new TextPopWindowManage(context, this);
        textPopWindowManageManage.setPopCallback(new BasePopWindowManage.PopCallback() {
            @Override
            public void callBack(String text) throws IOException, JSONException {
                changText(text, true);
            }
        });
        basePopWindowManage = textPopWindowManageManage;
        baseControlFragment = new DataControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
        textPaint = new TextPaint();
        setFontSize(getFontSize());
    }


    /**
     *
     * @param dateFormat yyyy-MM-dd
     * @param timeFormat hh:mm
     */
    public void cDataTimeFormat(String dateFormat, String timeFormat){
        // A null argument keeps the previous format, so one half can change on its own.
        if (dateFormat != null) {
            this.currentDataFormat = dateFormat;
        }
        if (timeFormat != null) {
            this.currentTimeFormat = timeFormat;
        }
        //The composition of times
        totalDataTime();
    }

    /**
     * The composition of times
     */
    public void totalDataTime() {
        // For "yyyy-MM-dd" and "hh:mm" the pattern is "yyyy-MM-dd hh:mm"; a format that was never
        // set joins as the word null.
        totalFormat = currentDataFormat + " " + currentTimeFormat ;
        changText(Util.getTime(totalFormat), true);
    }


    public JSONObject save() {
        super.save();
        try {
            jsonObject.put("key", "dataControl");
            jsonObject.put("dataFormat", currentDataFormat);
            jsonObject.put("timeFormat", currentTimeFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
