package com.galmedex.receipt.Manage;

import android.content.Context;
import android.view.View;

import com.galmedex.receipt.Module.DCodeControl;

/**
 * Popup that edits the text of one barcode or QR code control.
 */
public class DCodeControlManage extends BasePopWindowManage {

    private DCodeControl dCodeControl;

    public DCodeControlManage(Context context, DCodeControl dCodeControl) {
        super(context);
        this.dCodeControl = dCodeControl;
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
        // The field is preloaded with the code's current text.
        if (dCodeControl.getText() != null) {
            et_pop.setText(dCodeControl.getText());
            et_pop.setSelection(dCodeControl.getText().length());
        }
    }
}
