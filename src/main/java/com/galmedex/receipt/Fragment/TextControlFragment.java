/*
 * Edits one TextControl from a panel. initData casts baseControl, hides rows that do not apply and
 * sets each switch, preset highlight and size number from the control's values. setLister wires
 * the controls so each change is written to the control and the base view is redrawn or laid out
 * again. Holding plus or minus posts a message to myHandler that changes the size by 0.5 and
 * reposts itself every 100 ms until the finger lifts. The recognition row offers image or voice
 * recognition and starts the matching screen from the host activity.
 */
package com.galmedex.receipt.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.galmedex.receipt.Activity.VoiceRecogningActivity;
import com.galmedex.receipt.Manage.BaiDuORCManager;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.FileUtil;
import com.galmedex.receipt.Utils.ToastUtils;

import java.math.BigDecimal;

public class TextControlFragment extends BaseControlFragment {


    @BindView(R.id.tv_f_textpop_text_size_normal)
    TextView tv_f_textpop_text_size_normal;
    @BindView(R.id.tv_f_textpop_text_size_enlarge)
    TextView tv_f_textpop_text_size_enlarge;
    @BindView(R.id.tv_f_textpop_text_size_oversize)
    TextView tv_f_textpop_text_size_oversize;

    @BindView(R.id.iv_f_textpop_set_bold)
    ImageView iv_f_textpop_set_bold;
    @BindView(R.id.ll_f_discern)
    LinearLayout ll_f_discern;
    @BindView(R.id.ll_f_textpop_text_size_big)
    LinearLayout ll_f_textpop_text_size_big;
    @BindView(R.id.ll_f_textpop_text_is_title)
    LinearLayout ll_f_textpop_text_is_title;
    @BindView(R.id.ll_f_textpop_text_bold)
    LinearLayout ll_f_textpop_text_bold;
    @BindView(R.id.ll_f_base_control_move)
    LinearLayout ll_f_base_control_move;
    @BindView(R.id.tv_f_textpop_text_size_data)
    TextView tv_f_textpop_text_size_data;
    @BindView(R.id.iv_f_textpop_set_title)
    ImageView iv_f_textpop_set_title;
    @BindView(R.id.tv_f_textpop_text_size_minus)
    TextView tv_f_textpop_text_size_minus;
    @BindView(R.id.tv_f_textpop_text_size_plus)
    TextView tv_f_textpop_text_size_plus;
    /**
     * Set in initData from baseControl; every listener below reads it, so they need initData to
     * have run first.
     */
    private TextControl textControl;
    private String inputContent = null;
    /**
     * The preset label shown in pale blue; choosing another preset turns it back to black before
     * the new one is highlighted.
     */
    TextView currentFontSizeTv = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_text_control, null, false);
    }

    @Override
    public void initData() {
        super.initData();
        textControl = (TextControl) baseControl;
        // isFrom controls hide the move, size preset, title, bold and underline rows; isChild
        // controls below lose only move and underline.
        if(textControl.isFrom()){
            ll_f_base_control_move.setVisibility(View.GONE);

            ll_f_textpop_text_size_big.setVisibility(View.GONE);
            ll_f_textpop_text_is_title.setVisibility(View.GONE);
            ll_f_textpop_text_bold.setVisibility(View.GONE);

            ll_f_base_control_underline.setVisibility(View.GONE);
        }
        if(textControl.isChild()){
            ll_f_base_control_move.setVisibility(View.GONE);
            ll_f_base_control_underline.setVisibility(View.GONE);
        }
        // Alignment 1 shows the title switch on; any other value shows it off.
        if(textControl.getTextAlign()==1){
            iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.switch_on));
        }else {
            iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.switch_off));
        }

        // Clears a highlight left from an earlier initData run so that only the current control's
        // preset is blue.
        if(currentFontSizeTv!=null){
            currentFontSizeTv.setTextColor(context.getResources().getColor(R.color.black));
            currentFontSizeTv = null;
        }
        // Font sizes other than 1, 2 or 3 leave no preset highlighted and currentFontSizeTv null.
        if(textControl.getFontSize()==1){
            tv_f_textpop_text_size_normal.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_normal;
        }else if(textControl.getFontSize()==2){
            tv_f_textpop_text_size_enlarge.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_enlarge;
        }else if(textControl.getFontSize()==3){
            tv_f_textpop_text_size_oversize.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_oversize;
        }

        if(textControl.getIsBold()){
            iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.switch_on));
        }else {
            iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.switch_off));
        }
        // Shows the control's raw text size; changTextSize keeps this label in step with each
        // change.
        tv_f_textpop_text_size_data.setText(String.valueOf(textControl.getTextSize()));
    }

    @Override
    public void setLister() {
        super.setLister();
        tv_f_textpop_text_size_plus.setOnTouchListener(new OnTouchPlusListener());
        tv_f_textpop_text_size_minus.setOnTouchListener(new OnTouchMinusListener());
        iv_f_textpop_set_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored for isFrom controls; alignment flips between 1 and 0 and only a redraw
                // follows, not a relayout.
                if (!textControl.isFrom()) {
                    if (textControl.getTextAlign() == 1) {
                        textControl.setTextAlign(0);
                        iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                    } else {
                        textControl.setTextAlign(1);
                        iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                    }
                    baseView.invalidate();
                }
            }
        });
        tv_f_textpop_text_size_normal.setOnClickListener(new View.OnClickListener() {
            // Context.getColor exists only from API 23, hence the lint suppression; the oversize
            // handler below uses getResources().getColor instead.
            @SuppressLint("NewApi")
            @Override
            public void onClick (View v){
                if (currentFontSizeTv != null) {
                    currentFontSizeTv.setTextColor(context.getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_normal;
                tv_f_textpop_text_size_normal.setTextColor(context.getColor(R.color.pale_blue));
                setTextSize(1);
            }
        });
        tv_f_textpop_text_size_enlarge.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if(currentFontSizeTv!=null){
                    currentFontSizeTv.setTextColor(context.getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_enlarge;
                tv_f_textpop_text_size_enlarge.setTextColor(context.getColor(R.color.pale_blue));
                setTextSize(2);
            }
        });
        tv_f_textpop_text_size_oversize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentFontSizeTv!=null){
                    currentFontSizeTv.setTextColor(context.getResources().getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_oversize;
                tv_f_textpop_text_size_oversize.setTextColor(context.getResources().getColor(R.color.pale_blue));
                setTextSize(3);
            }
        });
        iv_f_textpop_set_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bold is not checked against isFrom here; for such controls initData hides its
                // row.
                if (textControl.getIsBold()) {
                    textControl.setIsBold(false);
                    iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                } else {
                    textControl.setIsBold(true);
                    iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                }
                baseView.invalidate();
            }
        });
        ll_f_discern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is image recognition and index 1 voice recognition, matching the which
                // test below.
                String[] strings = new String[]{
                        context.getString(R.string.image_recognition),
                        context.getString(R.string.voice_recogning)};
                AlertDialogUtils.SelectCallBack selectCallBack = new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            // Image recognition needs a token from BaiDuORCManager; without one a
                            // toast is shown and nothing starts.
                            if (!BaiDuORCManager.getInstance(context).isHasGotToken()) {
                                ToastUtils.ToastText(context,context.getString(R.string.get_token_error));
                                return;
                            }
                            Intent intent = new Intent(context, CameraActivity.class);
                            intent.putExtra("outputFilePath",
                                    FileUtil.getSaveFile(MyApplication.getInstance()).getAbsolutePath());
                            intent.putExtra("contentType", "general");
                            // Started through the host activity, so results with codes 106 and 212
                            // reach the activity's onActivityResult, not this fragment's.
                            getActivity().startActivityForResult(intent, 106);
                        } else {
                            Intent intent = new Intent(context, VoiceRecogningActivity.class);
                            getActivity().startActivityForResult(intent, 212);
                        }
                    }
                };
                AlertDialogUtils.showSelectDialog(strings, "", selectCallBack);

            }
        });
    }

    /**
     * Step 1 adds 0.5 and step 2 subtracts 0.5; any other step leaves b null, so callers pass only
     * 1 or 2. The sum is rounded to one decimal half up, so a size of 12.0 becomes 12.5 or 11.5.
     * No lower bound is applied here.
     */
    public void changTextSize(int step) {
        BigDecimal b = null;
        if (step == 1) {
            b = new BigDecimal(0.5 + textControl.getTextSize());
        } else if (step == 2) {
            b = new BigDecimal(textControl.getTextSize() - 0.5);
        }
        float data = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        textControl.changTextSize(data);
        tv_f_textpop_text_size_data.setText(String.valueOf(data));
        // isFrom controls only redraw; the others request a new layout, as after a font preset
        // change.
        if(!textControl.isFrom()){
            baseView.requestLayout();
        }else {
            baseView.invalidate();
        }
    }

    public void setTextSize(int which) {
        // Values 1 to 3 are stored as the font preset; any other value leaves it unchanged, but
        // refresh and requestLayout still run.
        if (which == 1) {
            textControl.setFontSize(1);
        } else if (which == 2) {
            textControl.setFontSize(2);
        } else if (which == 3) {
            textControl.setFontSize(3);
        }
        baseView.refresh(textControl);
        baseView.requestLayout();
    }

    @Override
    public void controlMove() {
        super.controlMove();
    }


    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    changTextSize(1);
                    // One step each 100 ms while the button is held.
                    myHandler.sendEmptyMessageDelayed(1, 100);

                    break;
                case 2:
                    changTextSize(2);
                    myHandler.sendEmptyMessageDelayed(2, 100);
                    break;
                default:
                    break;

            }
        }
    };

    class OnTouchPlusListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Example: holding for about 350 ms gives steps at 0, 100, 200 and 300 ms, so a size
            // of 12.0 reaches 14.0 before UP removes the pending message.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    myHandler.sendEmptyMessage(1);//给myHandler发消息，开始连续增大字号

                    // Returning true on DOWN keeps the later UP or CANCEL coming to this listener,
                    // and that is what stops the repeat.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    myHandler.removeMessages(1);//把消息清除掉呀

                    break;

            }

            // Other actions such as MOVE fall through here without touching the handler.
            return false;

        }

    }

    class OnTouchMinusListener implements View.OnTouchListener {

        @Override

        public boolean onTouch(View v, MotionEvent event) {

            // Mirrors the plus listener with what 2, so a held minus lowers the size by 0.5 every
            // 100 ms.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    myHandler.sendEmptyMessage(2);//给myHandler发消息，开始连续减小字号

                    // Returning true on DOWN keeps the later UP or CANCEL coming to this listener,
                    // and that is what stops the repeat.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    myHandler.removeMessages(2);//把消息清除掉呀

                    break;

            }

            return false;

        }


    }
}
