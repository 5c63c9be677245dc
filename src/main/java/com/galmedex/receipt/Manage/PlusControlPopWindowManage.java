/*
 * Shows a full-screen pop-up listing six control types; choosing one builds that control, adds it
 * to the ReceiptView and closes the pop-up. The list entries and the position branches in
 * obtainControl must stay in the same order. The list height is sized from one measured row and
 * capped at five rows. While the pop-up is open the hosting activity's window is dimmed to 70%
 * alpha, and it is restored on dismiss. showPopupWindow must run before any item click, since it
 * supplies the ReceiptView that obtainControl reads.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmedex.receipt.Adapter.PlusControlPopWindowAdapter;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.View.ReceiptView;

import java.util.ArrayList;
import java.util.List;

public class PlusControlPopWindowManage {
    /**
     * Cast to Activity for dimming, so it must be an Activity.
     */
    protected Context context;
    protected PopupWindow popupWindow;
    private View view;
    private ListView lv_plus_control;
    /**
     * Null until showPopupWindow is called.
     */
    private ReceiptView receiptView;

    private PlusControlPopWindowAdapter plusControlPopWindowAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Order matches obtainControl: 0 form, 1 icon, 2 text, 3 barcode, 4 QR code, 5 date.
     */
    private String[] controlArry = null;
    public PlusControlPopWindowManage(Context context){
        this.context = context;
        initView();
        initData();
        setLister();
    }
    private void initView(){
        view = LayoutInflater.from(context).inflate(R.layout.plus_control_popwindow,null,false);
        lv_plus_control = view.findViewById(R.id.lv_plus_control);
    }
    private void initData(){
        controlArry = new String[]{context.getString(R.string.from_control),context.getString(R.string.icon_control),context.getString(R.string.text_control),context.getString(R.string.od_code),context.getString(R.string.qr_code),context.getString(R.string.data_control)};
        for (String name : controlArry) {
            list.add(name);
        }
        plusControlPopWindowAdapter = new PlusControlPopWindowAdapter(context,list);

        plusControlPopWindowAdapter.setPlusControlPopWindowClick(new PlusControlPopWindowAdapter.PlusControlPopWindowClick() {
            @Override
            public void onClick(int position) {
                BaseControl control = obtainControl(position);
                // If obtainControl returns null, null is passed to the ReceiptView.
                receiptView.addBaseControl(control);
                popupWindow.dismiss();
            }
        });
        lv_plus_control.setAdapter(plusControlPopWindowAdapter);

        // Inflates a throwaway first row only to learn the row height.
        View listItem = plusControlPopWindowAdapter.getView(0, null, lv_plus_control);
        // Zero measure specs mean UNSPECIFIED, so the row reports its natural height.
        listItem.measure(0, 0); //计算子项View 的宽高
        int totalHeight = listItem.getMeasuredHeight(); //单个子项的高度
        int count = plusControlPopWindowAdapter.getCount();

        ViewGroup.LayoutParams params;
        // The list always has six entries, so the else branch applies; with 80 px rows it gives
        // 80*5+20 = 420 px, which shows five rows and scrolls the sixth.
        if(count <=5){
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(totalHeight+10) * count);
        }else{
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,totalHeight * 5 + 20);
        }
        lv_plus_control.setLayoutParams(params);
    }
    private void setLister(){
        // A tap on the backdrop root view closes the pop-up; row taps go to the adapter callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    @SuppressLint("WrongConstant")
    public void showPopupWindow(ReceiptView receiptView) {
        this.receiptView = receiptView;
        // A new window each time; the fourth argument makes it focusable.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the host window; the dismiss listener undoes it on every close path.
        setBackgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复透明度
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(receiptView, Gravity.NO_GRAVITY, 0, 0);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Throws ClassCastException if the context is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Each control is placed at the form-module top reported by the ReceiptView; with a top of
     * 200, an icon gets the rect (0,200)-(150,350). Positions outside 0..5 return null.
     */
    private BaseControl obtainControl(int position){
        float fromModuleTop = receiptView.getFromModuleTop();
        BaseControl baseControl = null;
        if(position == 0){
            if(fromModuleTop == 0){
                // A top of 0 becomes 0.1 for the form control only.
                fromModuleTop = 0.1f;
            }
            // Spans the view's width minus 0.1 on each side and is 300 tall.
            baseControl = new FromControl(receiptView,new RectF(0.1f,fromModuleTop,(float) (receiptView.getWidth() - 0.1),fromModuleTop + 300),context);
            ((FromControl)baseControl).setUnderline(true);
        }else if(position == 1){
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.init);
            baseControl = new IconControl(receiptView,context,new RectF(0,fromModuleTop,150,fromModuleTop+150));
            ((IconControl)baseControl).setBitmap(bitmap);
        }else if (position == 2){
            baseControl = new TextControl(context,receiptView,new RectF(0,fromModuleTop,receiptView.getWidth(),fromModuleTop + 60));
            ((TextControl)baseControl).changText(context.getString(R.string.please_enter_content));
            ((TextControl)baseControl).setFrom(false);
        }else if (position == 3){
            // The barcode and QR controls start with the sample text "123456".
            baseControl = new ODCodeControl(context,receiptView,new RectF(0,fromModuleTop,150,fromModuleTop + 100),null);
            ((ODCodeControl)baseControl).setTextSize(15);
            ((ODCodeControl)baseControl).setText("123456");
        }else if (position == 4){
            baseControl = new QRCodeControl(context,receiptView,new RectF(0,fromModuleTop,100,fromModuleTop + 100),null);
            ((QRCodeControl)baseControl).setText("123456");
        }else if(position == 5){
            // Full-width date control with preset date and time formats from resources.
            baseControl = new DataControl(context,receiptView,new RectF(0,fromModuleTop,receiptView.getWidth(),fromModuleTop + 60));
            ((DataControl)baseControl).cDataTimeFormat(context.getString(R.string.year_month_day_4), context.getString(R.string.hour_minute_second_1));
            ((DataControl)baseControl).setFrom(false);
        }
        return baseControl;
    }
}
