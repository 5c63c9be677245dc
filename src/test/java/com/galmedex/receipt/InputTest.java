/*
 * Covers three ways of filling a control from outside the editor: scanning a code picture, speech,
 * and text recognition of a photo. Pictures are drawn with ZXing, saved to the cache, and handed
 * back as the result of the screens the editor starts. pickWith walks both hops, from the editor
 * to its chooser screen and from the chooser to the content picker. Speech results are injected
 * through Robolectric's speech recognizer shadow.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.VoiceRecogningActivity;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.Utils.BitmapFileSetting;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Scanning a code into the template, voice input, and text recognition of a photo. */
public class InputTest extends AppTest {

    /** A white picture with each code drawn below the one before, as a PNG file. */
    static Uri picture(BarcodeFormat format, String... texts) throws Exception {
        // Each code is drawn 20 px from the left, with 40 px above it. The bitmap is the widest
        // code plus 40 wide, and the sum of the code heights plus 40 for each code, plus a further
        // 40, high. For example, two 150 px QR codes give 190 by 420.
        List<BitMatrix> codes = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (String text : texts) {
            // QR codes are requested at 150 by 150 and any other format at 200 by 80. The layout
            // below reads each matrix's own width and height.
            BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 150 : 200, format == BarcodeFormat.QR_CODE ? 150 : 80);
            codes.add(code);
            width = Math.max(width, code.getWidth());
            height += code.getHeight() + 40;
        }
        Bitmap bitmap = Bitmap.createBitmap(width + 40, height + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int top = 40;
        for (BitMatrix code : codes) {
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(20 + x, top + y, Color.BLACK);
                    }
                }
            }
            top += code.getHeight() + 40;
        }
        // nanoTime in the name gives each call its own file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "codes" + System.nanoTime() + ".png");
        return Uri.fromFile(BitmapFileSetting.saveBitmapFile(bitmap, file.getPath()));
    }

    /** Brings up the screen the editor started for a result, lets it pick the picture, and hands its result back. */
    static void pickWith(CompileActivity editor, Uri picture) {
        // getNext removes the editor's intent, and the chooser's result is later delivered against
        // that same intent.
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The chooser must ask for content with ACTION_GET_CONTENT and finish once it is given the
        // picture.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static BaseControl last(CompileActivity editor) {
        List<BaseControl> controls = EditorTest.receipt(editor).getBaseContorls();
        return controls.get(controls.size() - 1);
    }

    @Test
    public void scanningAddsAQrOrABarcodeControlWithItsText() throws Exception {
        CompileActivity editor = EditorTest.newTemplate(0);
        // Entry 4 of the editor's function list starts the scan.
        LocalTemplatesTest.function(editor, 4);
        pickWith(editor, picture(BarcodeFormat.QR_CODE, "https://shop.example/menu"));
        assertTrue(last(editor) instanceof QRCodeControl);
        assertEquals("https://shop.example/menu", last(editor).getText());

        LocalTemplatesTest.function(editor, 4);
        pickWith(editor, picture(BarcodeFormat.CODE_128, "4006381333931"));
        ODCodeControl barcode = (ODCodeControl) last(editor);
        assertEquals("4006381333931", barcode.getText());
        // A scanned barcode gets a box 150 wide and text size 15, whatever the size of the
        // picture.
        assertEquals(150, barcode.getContentRect().width(), 0.01);
        assertEquals(15, barcode.getTextSize(), 0.01);
    }

    @Test
    public void withoutTheCameraThereIsNoScan() {
        // With the camera permission denied, the same entry only shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CompileActivity editor = EditorTest.newTemplate(0);
        LocalTemplatesTest.function(editor, 4);
        assertEquals(string(R.string.no_scan_permission), toast());
    }

    static TextControl selectedText(CompileActivity editor) {
        // Adds and selects a text control, then taps recognise. The following pick chooses photo
        // (0) or voice (1).
        TextControl text = (TextControl) EditorTest.add(editor, 2);
        EditorTest.select(editor, text);
        editor.findViewById(R.id.ll_f_discern).performClick();
        return text;
    }

    static void hold(View view, int action) {
        // Sends one touch event of the given action at (1, 1), then runs what it posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }

    static void speak(String words) {
        // Delivers the words as the only result of the latest recognizer.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    @Test
    public void voiceInputAppendsWhatWasSaidAndInsertsItIntoTheText() {
        CompileActivity editor = EditorTest.newTemplate(0);
        TextControl text = selectedText(editor);
        pick(1);
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        VoiceRecogningActivity voice = Robolectric.buildActivity(VoiceRecogningActivity.class, asked).setup().get();
        // Insert with nothing recognised yet keeps the screen open.
        voice.findViewById(R.id.tv_voice_recogning_insert).performClick();
        assertTrue(!voice.isFinishing());

        View button = voice.findViewById(R.id.iv_voice_recogning);
        // Each press shows the listening label, and results are appended, so "two coffees" and "
        // to go" join into one line.
        for (String words : new String[]{"two coffees", " to go"}) {
            hold(button, MotionEvent.ACTION_DOWN);
            assertEquals(string(R.string.listening), ((TextView) voice.findViewById(R.id.tv_voice_recogning_result)).getText().toString());
            hold(button, MotionEvent.ACTION_UP);
            speak(words);
        }
        assertEquals("two coffees to go", ((TextView) voice.findViewById(R.id.et_voice_recogning_content)).getText().toString());
        voice.findViewById(R.id.tv_voice_recogning_insert).performClick();
        assertTrue(voice.isFinishing());
        // The voice screen's result is delivered to the editor against the intent it was started
        // with.
        shadowOf(editor).receiveResult(asked, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        assertEquals("two coffees to go", text.getText());
    }

    @Test
    public void recognisedLinesOfAPhotoBecomeTheText() throws Exception {
        CompileActivity editor = EditorTest.newTemplate(0);
        // Recognition needs the OCR manager's token, so the test waits until it is held.
        waitUntil(() -> com.galmedex.receipt.Manage.BaiDuORCManager.getInstance(editor).isHasGotToken());
        TextControl text = selectedText(editor);
        pick(0);
        // The recognised lines come back joined by a newline, giving "Table 4\nPaid".
        pickWith(editor, picture(BarcodeFormat.QR_CODE, "Table 4", "Paid"));
        waitUntil(() -> "Table 4\nPaid".equals(text.getText()));

        // A photo with no text in it leaves the control no line: only its 10 px padding.
        editor.findViewById(R.id.ll_f_discern).performClick();
        pick(0);
        pickWith(editor, Uri.fromFile(EditorTest.picture(android.graphics.Color.WHITE)));
        waitUntil(() -> "".equals(text.getText()));
        assertEquals(10f, text.getContentRect().height(), 0.01);
    }
}
