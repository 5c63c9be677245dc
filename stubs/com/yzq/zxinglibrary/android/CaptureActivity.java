/*
 * Decodes one code from each picked picture. A picture that cannot be opened, cannot be decoded as
 * a bitmap or holds no readable code ends the screen with RESULT_CANCELED, where the real scanner
 * keeps its camera preview running until it reads a code.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/*
 * Stand-in for the yzq zxing library's scanner (not served to these machines). With no camera
 * preview here, it reads the code in a picture picked through the system's picker, with zxing
 * core, and returns its text as "codedContent" and its kind as "coded_type" (10001 a 2-D code,
 * 10002 a barcode).
 */
public class CaptureActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Result result = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                result = decode(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "No code found", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
        } else {
            BarcodeFormat format = result.getBarcodeFormat();
            boolean twoD = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX
                    || format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417;
            setResult(RESULT_OK, new Intent()
                    .putExtra("codedContent", result.getText())
                    .putExtra("coded_type", twoD ? 10001 : 10002));
        }
        finish();
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints);
    }
}
