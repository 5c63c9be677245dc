/*
 * Extends the base code control panel with a type picker for a QRCodeControl. initData narrows the
 * base dCodeControl to QRCodeControl. Tapping the type row opens a list of
 * CodeManager.QR_NAME_TYPES, and the choice is stored on the control before its bitmap is
 * re-encoded.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.yzq.zxinglibrary.encode.CodeManager;

public class QRCodeControlFragment extends DCodeControlFragment {
    @BindView(R.id.ll_f_qrcode_select_type)
    LinearLayout ll_f_qrcode_select_type;

    /**
     * Null until initData runs; it is the same object as dCodeControl.
     */
    QRCodeControl qrCodeControl;

    @Override
    protected void initData() {
        super.initData();
        // Throws ClassCastException unless the base class holds a QRCodeControl.
        qrCodeControl = (QRCodeControl) dCodeControl;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Replaces the base view with this panel's layout, inflated with no parent.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_qrcode_control, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        ll_f_qrcode_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showSelectDialog(CodeManager.QR_NAME_TYPES, context.getString(R.string.select_type), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int selectNum) {
                        // selectNum indexes the same array the dialog listed, and the type is
                        // stored before encoding so the bitmap uses it.
                        qrCodeControl.setQrCodeType(CodeManager.QR_NAME_TYPES[selectNum]);
                        qrCodeControl.encodeOcAsBitmap();
                    }
                });
            }
        });

    }
}
