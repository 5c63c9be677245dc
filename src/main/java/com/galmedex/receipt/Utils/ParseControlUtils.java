/*
 * Rebuilds template controls from their saved JSON: icons, text, tables, one-dimensional barcodes,
 * QR codes and date controls. Each parser reads the saved position and size as numeric strings and
 * scales them by the view's current width over bWidth, the width they were saved at. It then
 * builds the control on baseView from the remaining fields. A missing or mistyped JSON field is
 * caught and logged, and the method returns null. The exception is a table whose frame was already
 * built, which keeps the rows read before the failure. parseFromControl calls parseTextControl for
 * every table cell.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.galmedex.receipt.Manage.ImageManager;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.View.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseControlUtils {

    /**
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth      设置时的控件基准宽度
     * @return
     */
    public static BaseControl  parseIconControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth){
        IconControl returnIconControl = null;
        String imageBase64 = null;
        try {
            // Coordinates are stored as strings; text that is not a number throws
            // NumberFormatException, which the JSONException handler below does not catch.
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            // Suppose a template saved at bWidth 384 is shown on a view 576 wide: the ratio is
            // 1.5, so originX 10 and controlWidth 100 become left 15 and right 165. A bWidth of 0
            // makes this float division give Infinity or NaN rather than throw.
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                                    originX*ratio + controlWidth*ratio,
                                    originY*ratio + controlHeight*ratio);

            // Every JSON field is read before the control is constructed, so any missing field
            // leaves returnIconControl null.
            imageBase64 = jsonObject.getString("imageBase64");
            int isUnderline = jsonObject.getInt("isUnderline");

            returnIconControl = new IconControl(baseView, context, rectF);
            returnIconControl.changUnderline(isUnderline);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A control whose JSON could not be read is left out.
        if (returnIconControl != null) {
            // The image is decoded only once parsing has succeeded, from the imageBase64 text read
            // above.
            returnIconControl.setBitmap(ImageManager.getInstance(context).string2Bitmap(imageBase64));
        }
        return returnIconControl;
    }


    /**
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth
     * @param isInForm
     * @return
     */
    public static BaseControl parseTextControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth, boolean isInForm){
        TextControl returnTextControl = null;

        try {
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                    originX*ratio + controlWidth*ratio,
                    originY*ratio + controlHeight*ratio);


            String text = jsonObject.getString("text");
            int textAlign = jsonObject.getInt("textAlign");
            int fontSize = jsonObject.getInt("fontSize");
            int isUnderline = jsonObject.getInt("isUnderline");

            // isInForm marks a control that sits in a table cell; parseFromControl passes true for
            // each cell.
            returnTextControl = new TextControl(context, baseView, rectF);

            returnTextControl.changUnderline(isUnderline);
            returnTextControl.setFrom(isInForm);
            returnTextControl.setFontSize(fontSize);
            returnTextControl.changText(text);
            returnTextControl.setTextAlign(textAlign);

            return returnTextControl;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This line is reached only after a JSONException, and then the result is still null,
        // because all fields are read before construction.
        return returnTextControl;
    }


    /**
     *  解析表格控件
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth
     * @return
     */

    public static BaseControl parseFromControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth) {
        FromControl fromControl = null;
        List<List<RectangleModel>> textForm = new ArrayList<>();

        try {
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                    originX*ratio + controlWidth*ratio,
                    originY*ratio + controlHeight*ratio);

            // Logs the scaled rectangle at error level on every table parse.
            Log.e("parseFromControl", originX*ratio + "  " + originY*ratio + "  " + (originX*ratio + controlWidth*ratio) + "  " + (originY*ratio + controlHeight*ratio) );



            JSONArray jsonArrayList = jsonObject.getJSONArray("models");   //控件的列表
            int rows = jsonObject.getInt("row");
            int columns = jsonObject.getInt("column");
            int isUnderline = jsonObject.getInt("isUnderline");

            fromControl = new FromControl( baseView, rectF, context);
            fromControl.changUnderline(isUnderline);
            // models is a flat list in row-major order, and baseJson tracks the index i*columns +
            // j. For example, with 3 columns, row 1 column 2 is index 5. rows or columns of 0 give
            // an empty table rather than an error.
            int baseJson = 0;
            for (int i = 0; i < rows; i++) {
                List<RectangleModel> rectangleModelsRow = new ArrayList<>();
                for (int j = 0; j < columns; j++) {
                    // If models holds fewer than rows*columns entries, getJSONObject throws. The
                    // catch then drops the row in progress, because a row is added only once it is
                    // complete, and keeps the full rows before it.
                    JSONObject temp = jsonArrayList.getJSONObject(baseJson);
                    // An entry whose key is not rectangleModel is skipped but still uses up its
                    // index, so that row ends up shorter than columns; an entry without a key
                    // throws JSONException.
                    if(temp.get("key").equals("rectangleModel")){
                        JSONObject textControlJsonObject = temp.getJSONObject("textControl");
                        TextControl textControl = (TextControl) parseTextControl(context, baseView, textControlJsonObject, bWidth, true);
                        // A cell that cannot be read ends the table there, as a missing one does.
                        if (textControl == null) {
                            throw new JSONException("textControl");
                        }

                        // The cell rectangle starts as a copy of the text control's scaled content
                        // rect. It is then handed to setContentRect, so the row list and the text
                        // control are given the same RectangleModel instance.
                        RectangleModel rectangleModel = new RectangleModel(textControl);
                        rectangleModel.set(textControl.getContentRect().left,
                                textControl.getContentRect().top,
                                textControl.getContentRect().right,
                                textControl.getContentRect().bottom);
                        textControl.setContentRect(rectangleModel);


                        rectangleModelsRow.add(rectangleModel);
                    }
                    baseJson ++;
                }
                textForm.add(rectangleModelsRow);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The table keeps the rows completed so far, even after an exception. fromControl is null
        // only if the failure came before it was built, e.g. a missing row, column, models or
        // isUnderline field.
        if (fromControl != null) {
            fromControl.setModels(textForm);
        }
        return fromControl;
    }


    /**
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth
     * @return
     */
    public static BaseControl parseODCodeControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth){
        ODCodeControl odCodeControl = null;
        try {
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                    originX*ratio + controlWidth*ratio,
                    originY*ratio + controlHeight*ratio);


            String text = jsonObject.getString("text");
            // textSize is stored as a string and parsed, so the same NumberFormatException rule as
            // for the coordinates applies.
            float textSize = Float.parseFloat(jsonObject.getString("textSize"));
            int isUnderline = jsonObject.getInt("isUnderline");
            String barcodeType = "CODE_128";
            if(jsonObject.has("oDCodeType")){barcodeType = jsonObject.getString("oDCodeType");}//兼容没有 oDCodeType 的旧数据

            odCodeControl = new ODCodeControl(context, baseView, rectF,barcodeType);
            odCodeControl.changUnderline(isUnderline);
            odCodeControl.setTextSize(textSize);
            odCodeControl.setText(text);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return odCodeControl;
    }

    /**
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth
     * @return
     */
    public static BaseControl parseQRCodeControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth){
        QRCodeControl qrCodeControl = null;
        try {
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                    originX*ratio + controlWidth*ratio,
                    originY*ratio + controlHeight*ratio);


            int isUnderline = jsonObject.getInt("isUnderline");
            String text = jsonObject.getString("text");
            // qrCodeType has no default, so JSON without it yields a null control.
            String qrCodeType = jsonObject.getString("qrCodeType");

            qrCodeControl = new QRCodeControl(context, baseView, rectF,qrCodeType);
            qrCodeControl.changUnderline(isUnderline);
            qrCodeControl.setText(text);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qrCodeControl;
    }

    /**
     *
     * @param context
     * @param baseView
     * @param jsonObject
     * @param bWidth
     * @param isInForm
     * @return
     */
    public static BaseControl parseDataControl(Context context, BaseView baseView, JSONObject jsonObject, int bWidth, boolean isInForm){
        DataControl dataControl = null;

        try {
            float originX = Float.valueOf(jsonObject.getString("originX"));
            float originY = Float.valueOf(jsonObject.getString("originY"));
            float controlWidth = Float.valueOf(jsonObject.getString("controlWidth"));
            float controlHeight = Float.valueOf(jsonObject.getString("controlHeight"));
            float ratio = (float) baseView.getWidth() / bWidth;

            RectF rectF = new RectF(originX*ratio , originY*ratio,
                    originX*ratio + controlWidth*ratio,
                    originY*ratio + controlHeight*ratio);


            // The value is discarded; the call only makes JSON without a text field fail, so the
            // method returns null.
            jsonObject.getString("text");
            int textAlign = jsonObject.getInt("textAlign");
            int fontSize = jsonObject.getInt("fontSize");
            int isUnderline = jsonObject.getInt("isUnderline");

            String dataType = jsonObject.getString("dataFormat");
            String timeType = jsonObject.getString("timeFormat");

            dataControl = new DataControl(context, baseView, rectF);
            dataControl.changUnderline(isUnderline);
            dataControl.setFrom(isInForm);
            dataControl.setFontSize(fontSize);

            // Both format strings are required and are passed through unchanged, after the font
            // size has been set.
            dataControl.cDataTimeFormat(dataType, timeType);

            dataControl.setTextAlign(textAlign);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataControl;
    }

}
