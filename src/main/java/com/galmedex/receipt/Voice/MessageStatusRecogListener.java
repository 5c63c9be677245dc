/*
 * Forwards the platform recogniser's final outcome to the given handler as a single message with
 * what RESULT and a String obj. Partial results, audio levels and the other callbacks are ignored.
 */
package com.galmedex.receipt.Voice;

import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Hands the recogniser's outcome to the handler as message RESULT: the recognised text, or on an error
 * a text that says 识别错误 (recognition error).
 */
public class MessageStatusRecogListener implements RecognitionListener {
    public static final int RESULT = 6;
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first candidate is sent. A missing or empty list sends an empty string, so the
        // receiver still gets a message.
        String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
        handler.obtainMessage(RESULT, text).sendToTarget();
    }

    @Override
    public void onError(int error) {
        // The error code is appended to the text, so code 7 gives 识别错误 7 under the same RESULT
        // what. Receivers can tell errors from results only by the text.
        handler.obtainMessage(RESULT, "识别错误 " + error).sendToTarget();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
