/*
 * Shows a full-screen pop-up with a title, a text field and cancel and confirm buttons, and passes
 * the trimmed text to a caller-supplied callback. The constructor inflates the layout through
 * initView and then wires both buttons to one shared listener through setLister; subclasses
 * override these and add setters. Each showPopupWindow call builds a new PopupWindow around the
 * same inflated view. The confirm handler only reacts to non-empty input, and every click resets
 * the field to decimal input.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * The base of the controls' text pop-ups: an input field with cancel and determine buttons.
 */
public class BasePopWindowManage {
    /**
     * Kept as given; used for inflation and by subclasses.
     */
    protected Context context;
    /**
     * Null until shown, and reset to null after a button dismisses it, so a repeated click does
     * nothing.
     */
    private PopupWindow popupWindow;
    private View view;
    private TextView tv_pop_title;
    protected EditText et_pop;
    private Button cancel, determine;
    /**
     * Null by default; the base class has no setter, so subclasses assign it.
     */
    protected PopCallback popCallback;

    /**
     * initView and setLister are overridable and run here, before any subclass field is assigned.
     */
    public BasePopWindowManage(Context context) {
        this.context = context;
        initView();
        setLister();
    }

    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_text_control, null, false);
        tv_pop_title = view.findViewById(R.id.tv_pop_title);
        et_pop = view.findViewById(R.id.et_pop);
        cancel = view.findViewById(R.id.cancel);
        determine = view.findViewById(R.id.determine);
    }

    public void setLister() {
        MyOnClickListener m = new MyOnClickListener();
        cancel.setOnClickListener(m);
        determine.setOnClickListener(m);
    }

    /**
     * 设置弹窗回调
     */
    public interface PopCallback {
        /**
         * Exceptions thrown here are caught and printed by the confirm handler, and the pop-up
         * still closes.
         */
        void callBack(String content) throws IOException, JSONException;
    }

    /**
     * 显示pop
     */
    @SuppressLint("WrongConstant")
    public void showPopupWindow(View v) {
        // A view can have only one parent, so the view is detached from the previous window before
        // it is reused.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Input type falls back to decimal on every show, so any chang*InputType call must come
        // after showPopupWindow.
        et_pop.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable together with outside-touchable lets a tap outside close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public void changOrdinaryInputType() {
        et_pop.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void changIntegerInputType() {
        et_pop.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void changDecimalInputType() {
        et_pop.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 按钮点击监听器
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                case R.id.determine:
                    String str = et_pop.getText().toString().trim();
                    // Empty or whitespace-only input leaves the pop-up open and skips the
                    // callback.
                    if (!str.equals("")) {
                        try {
                            if (popCallback != null) {
                                popCallback.callBack(str);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }

                    break;
                default:
                    break;
            }
            // Runs for every click, including cancel.
            changDecimalInputType();
        }

    }
}
