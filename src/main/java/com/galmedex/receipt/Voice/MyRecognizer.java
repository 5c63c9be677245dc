/*
 * Wraps one platform SpeechRecognizer, bound to the listener at construction. start builds a
 * free-form recognition intent and adds each parameter as a String extra, stop ends listening, and
 * release destroys the recogniser. The field is final, so no new recogniser replaces the destroyed
 * one.
 */
package com.galmedex.receipt.Voice;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.Map;

/**
 * Speech recognition on the platform's recogniser; the parameters go with the request as extras.
 */
public class MyRecognizer {
    private final SpeechRecognizer speechRecognizer;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(listener);
    }

    public void start(Map<String, Object> params) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns every value into text, so a null value becomes the string null.
            intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
        }
        speechRecognizer.startListening(intent);
    }

    public void stop() {
        speechRecognizer.stopListening();
    }

    public void release() {
        speechRecognizer.destroy();
    }
}
