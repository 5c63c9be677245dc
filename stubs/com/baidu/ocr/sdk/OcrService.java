/*
 * Finds no printed text: each words entry is the decoded text of a barcode or 2-D code that zxing
 * finds. Entries are ordered by their topmost result point. An image with plain text only gives an
 * empty words_result with words_result_num 0.
 */
package com.baidu.ocr.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A plain stand-in for Baidu's OCR service, which no machine here can reach, and for which no text
 * recognition engine can be had. It hands out access tokens and answers general recognition in
 * the service's JSON shape ({"words_result":[{"words":...}],"words_result_num":n}). The lines it
 * finds in an image are the texts of the machine-readable codes printed in it, top to bottom.
 */
public class OcrService {
    private static final OcrService instance = new OcrService();
    private String token;

    public static OcrService getInstance() {
        return instance;
    }

    public synchronized String getAccessToken() {
        // The token is one random UUID per process, made on the first call and never expired or
        // refreshed here.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public String recognizeGeneralBasic(String accessToken, String imagePath) throws JSONException {
        JSONObject answer = new JSONObject();
        if (accessToken == null || !accessToken.equals(token)) {
            return answer.put("error_code", 110).put("error_msg", "Access token invalid or no longer valid").toString();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return answer.put("error_code", 216201).put("error_msg", "image format error").toString();
        }
        JSONArray words = new JSONArray();
        for (Result line : findLines(bitmap)) {
            words.put(new JSONObject().put("words", line.getText()));
        }
        return answer.put("words_result", words).put("words_result_num", words.length()).toString();
    }

    private static Result[] findLines(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image);
            Arrays.sort(results, new Comparator<Result>() {
                @Override
                public int compare(Result a, Result b) {
                    return Float.compare(top(a), top(b));
                }
            });
            return results;
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    private static float top(Result result) {
        float top = Float.MAX_VALUE;
        if (result.getResultPoints() != null) {
            for (com.google.zxing.ResultPoint point : result.getResultPoints()) {
                top = Math.min(top, point.getY());
            }
        }
        return top;
    }
}
