/*
 * Text pop-up that shows a caller-supplied hint in the input field and lets callers register the
 * confirm callback.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

public class PopWindowHintManage extends BasePopWindowManage {
    public PopWindowHintManage(Context context) {
        super(context);
    }
    @Override
    public void initView(){
        super.initView();
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    @SuppressLint("WrongConstant")
    public void showPopupWindow(View v, String hint) {
        super.showPopupWindow(v);
        et_pop.setHint(hint);
    }

}
