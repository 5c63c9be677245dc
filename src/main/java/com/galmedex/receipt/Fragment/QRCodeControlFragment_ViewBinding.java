/*
 * Binds the type row of QRCodeControlFragment on top of the base bindings and clears it on unbind.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class QRCodeControlFragment_ViewBinding<T extends QRCodeControlFragment> extends DCodeControlFragment_ViewBinding<T> {
    @UiThread
    public QRCodeControlFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.ll_f_qrcode_select_type = Utils.findRequiredViewAsType(source, R.id.ll_f_qrcode_select_type, "field 'll_f_qrcode_select_type'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the field can still be cleared afterwards.
        QRCodeControlFragment target = (QRCodeControlFragment) this.target;


        super.unbind();

        target.ll_f_qrcode_select_type = null;

    }
}
