/*
 * A text editing screen that hands its result back through the static textInputCallBack rather
 * than setResult. The caller sets the callback and starts the screen with an optional text extra,
 * and getIntentData puts that extra into the field. Confirm passes non-empty content to the
 * callback once and closes the screen; clear empties the field and back just finishes.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;

/**
 * 文本输入
 */
public class TextInputActivity extends BaseActivity {


    @BindView(R.id.ll_a_user_info_back)
    View ll_a_user_info_back;

    @BindView(R.id.btn_text_input_dertermine)
    Button btn_text_input_dertermine;

    @BindView(R.id.btn_text_input_clear)
    Button btn_text_input_clear;

    @BindView(R.id.text_input_content)
    EditText text_input_content;


    @Override
    public void setLister() {
        super.setLister();

        btn_text_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_input_content.setText("");
            }
        });

        btn_text_input_dertermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inputContent = text_input_content.getText().toString();
                // Empty input shows a toast and keeps the screen open.
                if (inputContent.equals("")) {
                    ToastUtils.ToastText(context.getString(R.string.please_enter_content));
                    return;
                }

                // With no callback set, confirm does nothing and the screen stays open; otherwise
                // the callback runs, is cleared so it cannot fire twice, and the screen closes.
                if (TextInputActivity.textInputCallBack != null) {
                    TextInputActivity.textInputCallBack.callBack(inputContent);
                    TextInputActivity.textInputCallBack = null;
                    finish();
                }

            }
        });

        ll_a_user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Static, so only one caller can wait at a time; setting it again replaces the earlier caller.
     */
    public static TextInputCallBack textInputCallBack;


    public interface TextInputCallBack {
        void callBack(String text);
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives null, which setText shows as an empty field.
        String tip = intent.getStringExtra("text");
        text_input_content.setText(tip);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_text_input;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without confirming lets go of the caller's callback too.
        textInputCallBack = null;
    }
}
