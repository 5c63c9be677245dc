/*
 * Text pop-up that opens prefilled with a TextControl's current text and lets callers register the
 * confirm callback that receives the edited text.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.galmedex.receipt.Module.TextControl;

public class TextPopWindowManage extends BasePopWindowManage {

    private TextControl textControl;

    /**
     * The base constructor runs initView and setLister before textControl is assigned.
     */
    public TextPopWindowManage(Context context, TextControl textControl) {
        super(context);
        this.textControl = textControl;
    }
    @Override
    public void initView(){
        super.initView();
    }
    @Override
    public void setLister(){
        super.setLister();
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
        // textControl and its text must be non-null here.
        et_pop.setText(textControl.getText());
        // Places the cursor at the end of the prefilled text.
        et_pop.setSelection(textControl.getText().length());
    }

}
