/*
 * Runs one speech recognition session at a time and reports its text to a registered listener.
 * start builds a MyRecognizer whose MessageStatusRecogListener posts to the internal Handler. When
 * a RESULT message arrives, the handler notifies the listener, releases the recognizer and clears
 * the recognizing flag, which lets the next start begin a new session. stop only asks the
 * recognizer to stop and leaves cleanup to that handler.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galmedex.receipt.Voice.MessageStatusRecogListener;
import com.galmedex.receipt.Voice.MyRecognizer;

import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceManager {
    private MyRecognizer myRecognizer = null;
    private boolean userCancel = false;
    private boolean isRecogning = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageStatusRecogListener.RESULT) {
                String result = String.valueOf(msg.obj);
                if (null != recognitionResultLister) {
                    // complete is signalled for every result, but callResult is skipped when the
                    // text contains either of the two status markers checked here. Those messages
                    // never reach the listener as recognized text.
                    recognitionResultLister.complete();
                    if (!result.contains("识别错误") && !result.contains("识别一段话结束")) {
                        recognitionResultLister.callResult(result);
                    }
                }
                Log.e("TAG","result："+result);
                // Releasing here and clearing the flag ends a session. Until a RESULT message
                // arrives, start will not create a new recognizer.
                if (null != myRecognizer) {
                    myRecognizer.release();
                    myRecognizer = null;
                }
                setRecogning(false);
            }
        }
    };
    private Context context = null;
    private RecognitionResultLister recognitionResultLister;

    public void setRecognitionResultLister(RecognitionResultLister recognitionResultLister) {
        this.recognitionResultLister = recognitionResultLister;
    }

    private VoiceManager() {

    }

    /**
     * These accessors are synchronized so the flags can be read and written from different
     * threads.
     */
    public synchronized void setUserCancel(boolean userCancel) {
        this.userCancel = userCancel;
    }

    public synchronized boolean isUserCancel() {
        return userCancel;
    }

    public synchronized void setRecogning(boolean recogning) {
        isRecogning = recogning;
    }

    public synchronized boolean isRecogning() {
        return isRecogning;
    }

    public static VoiceManager getInstance(Context context) {
        if (VoiceManagerHolder.instance.context == null) {
            VoiceManagerHolder.instance.context = context.getApplicationContext();
        }
        return VoiceManagerHolder.instance;
    }

    public void start() {
        // If a session is running, nothing new starts, but the cancel flag below is still reset.
        if (!isRecogning()) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("accept-audio-volume", false);
            params.put("vad", "touch");

            MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
            // Any leftover recognizer is released before a new one replaces it.
            if (null != myRecognizer) {
                myRecognizer.release();
                myRecognizer = null;
            }
            myRecognizer = new MyRecognizer(context, listener);
            myRecognizer.start(params);
            setRecogning(true);
        }
        setUserCancel(false);
    }

    public void stop() {
        if (null != myRecognizer) {
            myRecognizer.stop();
        }
    }


    public interface RecognitionResultLister {
        void callResult(String result);

        void complete();
    }

    /**
     * Holder whose static field builds the private-constructor VoiceManager on first use.
     */
    static class VoiceManagerHolder {
        private static VoiceManager instance = new VoiceManager();
    }
}
