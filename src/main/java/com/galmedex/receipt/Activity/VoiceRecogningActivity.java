/*
 * A hold-to-talk screen that turns speech into text the user can edit and send back to the caller.
 * VoiceManager, obtained in initData, is started when the record image is pressed and stopped when
 * it is released. Each recognition result is appended to the edit field, and completion dismisses
 * the loading dialog shown at release. The insert button returns the edited text as the "result"
 * extra with RESULT_OK, while back closes without a result.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.VoiceManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;

public class VoiceRecogningActivity extends BaseActivity {
    @BindView(R.id.iv_voice_recogning)
    protected ImageView iv_voice_recogning;
    @BindView(R.id.iv_voice_recogning_animation)
    protected ImageView iv_voice_recogning_animation;
    @BindView(R.id.tv_voice_recogning_result)
    protected TextView tv_voice_recogning_result;
    @BindView(R.id.et_voice_recogning_content)
    protected EditText et_voice_recogning_content;
    @BindView(R.id.tv_voice_recogning_back)
    protected TextView tv_voice_recogning_back;
    @BindView(R.id.tv_voice_recogning_insert)
    protected TextView tv_voice_recogning_insert;
    private VoiceManager voiceManager;
    private AnimationDrawable animationDrawable = null;
    /**
     * The button images are decoded on first use and then reused for every later press and
     * release.
     */
    private Bitmap normalBitmap = null;
    private Bitmap pressBitmap = null;
    /**
     * Loading dialog shown at the most recent release. complete dismisses it, and it stays null
     * until the first release.
     */
    Dialog dialog = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLister dereferences voiceManager, which initData assigns, so initData must already
        // have run when this line is reached.
        initLister();
    }

    @Override
    public void initData() {
        context = this;
        voiceManager = VoiceManager.getInstance(context);
        iv_voice_recogning_animation.setBackground(animationDrawable);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initLister() {
        tv_voice_recogning_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String voiceResult = et_voice_recogning_content.getText().toString();
                // Empty text leaves the screen open and sets no result.
                if (voiceResult.equals(""))
                    return;
                Intent intent = new Intent();
                intent.putExtra("result", voiceResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_voice_recogning_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        voiceManager.setRecognitionResultLister(new VoiceManager.RecognitionResultLister() {
            @Override
            public void callResult(String result) {
                // Each result is appended to whatever the field holds, including the user's own
                // edits, so several recordings build up one text. No separator is inserted between
                // them.
                et_voice_recogning_content.setText(et_voice_recogning_content.getText().toString() + result);
            }

            @Override
            public void complete() {
                // The null check covers a completion that arrives before any release has shown a
                // dialog.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        // Hold to record: pressing starts recognition, releasing stops it and shows a loading dialog
        iv_voice_recogning.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_voice_recogning_result.setText(R.string.listening);
                        Log.e("TAG", "ACTION_DOWN");
                        if (pressBitmap == null) {
                            pressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ar_record_audio_pressed);
                        }
                        iv_voice_recogning.setImageBitmap(pressBitmap);
                        voiceManager.start();
                        return true;
                    // UP and CANCEL share this branch, so a touch that is cancelled still stops
                    // recognition and restores the normal image.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv_voice_recogning_result.setText(R.string.please_speak);
                        Log.e("TAG", "ACTION_UP ACTION_CANCEL");
                        if (normalBitmap == null) {
                            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ar_record_audio_normal);
                        }
                        iv_voice_recogning.setImageBitmap(normalBitmap);
                        voiceManager.stop();
                        // Each release replaces dialog, so complete can reach and dismiss only the
                        // latest one.
                        dialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.load_now));
                        return true;
                }
                // Returning true for every action keeps this view as the touch target, so the
                // later UP or CANCEL reaches this listener.
                return true;
            }
        });
    }

    private void createAnimation() {
        animationDrawable = new AnimationDrawable();
        // Builds a looping animation from ten drawables, each shown for 100 ms. The i == 10 branch
        // drops the leading zero, so i = 3 gives "voice_03" and i = 10 gives "voice_10".
        for (int i = 1; i < 11; i++) {
            String name = null;
            if (i == 10)
                name = "voice_" + i;
            else
                name = "voice_0" + i;
            @SuppressLint("DiscouragedApi")
            int resId = getResources().getIdentifier(name, "drawable", getPackageName());
            animationDrawable.addFrame(getResources().getDrawable(resId), 100);
        }
        animationDrawable.setOneShot(false);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_voice_recogning;
    }
}
