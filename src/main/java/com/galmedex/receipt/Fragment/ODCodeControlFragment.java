/*
 * Extends the base code control panel with a text-size stepper and a type picker for an
 * ODCodeControl. initData narrows the base dCodeControl to ODCodeControl and shows its size. The
 * plus and minus buttons post FONT_SIZE_PLUS or FONT_SIZE_MINUS to the base myHandler on touch
 * down and withdraw them on release. changFontSize applies those codes to the size, the label and
 * baseView. Picking an entry from CodeManager.QC_NAME_TYPES stores it on the control and
 * re-encodes the bitmap.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.yzq.zxinglibrary.encode.CodeManager;

import java.math.BigDecimal;

public class ODCodeControlFragment extends DCodeControlFragment {


    @BindView(R.id.iv_f_dcode_font_size_minus)
    ImageView iv_f_dcode_font_size_minus;

    @BindView(R.id.tv_f_dcode_font_size_data)
    TextView tv_f_dcode_font_size_data;

    @BindView(R.id.iv_f_dcode_font_size_plus)
    ImageView iv_f_dcode_font_size_plus;

    @BindView(R.id.ll_f_dcode_select_type)
    LinearLayout ll_f_dcode_select_type;

    /**
     * Null until initData runs; it is the same object as dCodeControl, typed so the ODCodeControl
     * setters can be called.
     */
    ODCodeControl odCodeControl = null;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Replaces the view set up by super.onCreateView() with this panel's layout, inflated with
        // no parent and so not attached here.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_odcode_control, null, false);
    }


    @Override
    protected void initData() {
        super.initData();
        // Throws ClassCastException unless the base class holds an ODCodeControl. The label first
        // shows the raw float, such as 5.0, until the first change formats it to two places.
        odCodeControl = (ODCodeControl) dCodeControl;
        tv_f_dcode_font_size_data.setText(String.valueOf(odCodeControl.getTextSize()));
    }

    @Override
    protected void setLister() {
        super.setLister();

        iv_f_dcode_font_size_plus.setOnTouchListener(new OnTouchFontSizePlusListener());
        iv_f_dcode_font_size_minus.setOnTouchListener(new OnTouchFontSizeMinusListener());
        ll_f_dcode_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectNum indexes QC_NAME_TYPES, the same array the dialog lists, so the chosen
                // name maps back to its entry.
                AlertDialogUtils.showSelectDialog(CodeManager.QC_NAME_TYPES, context.getString(R.string.select_type), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int selectNum) {
                        // The type is set before encodeOcAsBitmap so the new bitmap is drawn with
                        // it.
                        odCodeControl.setoDCodeType(CodeManager.QC_NAME_TYPES[selectNum]);
                        odCodeControl.encodeOcAsBitmap();
                    }
                });
            }
        });

    }


    class OnTouchFontSizePlusListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN queues FONT_SIZE_PLUS and returns true so this listener still receives UP and
            // CANCEL. UP or CANCEL removes any FONT_SIZE_PLUS still queued, so the change ends when
            // the finger lifts.
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    myHandler.removeMessages(FONT_SIZE_PLUS);
                    break;
                case MotionEvent.ACTION_DOWN:
                    myHandler.sendEmptyMessage(FONT_SIZE_PLUS);
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Same as the plus listener, using FONT_SIZE_MINUS.
     */
    class OnTouchFontSizeMinusListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    myHandler.removeMessages(FONT_SIZE_MINUS);
                    break;
                case MotionEvent.ACTION_DOWN:
                    myHandler.sendEmptyMessage(FONT_SIZE_MINUS);
                    return true;
                default:
                    break;
            }
            return false;
        }

    }


    /**
     * Handles the messages queued by the touch listeners: FONT_SIZE_PLUS adds 0.2 and
     * FONT_SIZE_MINUS subtracts 0.2. Any other value only refreshes the label.
     */
    @Override
    public void changFontSize(int what) {
        switch (what) {
            case FONT_SIZE_PLUS:
                // The sum is computed in double and narrowed back to float, e.g. 5.0 becomes 5.2f.
                odCodeControl.setTextSize((float) (odCodeControl.getTextSize() + 0.2));
                break;
            case FONT_SIZE_MINUS:
                // The floor check runs before subtracting, so 5.0 still drops to 4.8, but from 4.8
                // every further minus returns at once and skips the label refresh and invalidate.
                if (odCodeControl.getTextSize() < 5)
                    return;
                odCodeControl.setTextSize((float) (odCodeControl.getTextSize() - 0.2));
                break;
        }

        // new BigDecimal keeps the float's exact binary value, e.g. 5.19999980926513671875 for
        // 5.2f, and rounding HALF_UP to two places gives the label 5.20.
        BigDecimal bigDecimal = new BigDecimal(odCodeControl.getTextSize());
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        tv_f_dcode_font_size_data.setText(String.valueOf(bigDecimal));
        // Redraws baseView so the element shows its new text size.
        baseView.invalidate();


    }
}
