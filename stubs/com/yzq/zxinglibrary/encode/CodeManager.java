package com.yzq.zxinglibrary.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the yzq zxing library's encoder (not served to these machines): draws barcodes and
 * 2-D codes with zxing core. The type names offered map to zxing's formats.
 */
public class CodeManager {
    public static final Map<String, BarcodeFormat> QC_TYPES = new LinkedHashMap<>();
    public static final Map<String, BarcodeFormat> QR_TYPES = new LinkedHashMap<>();

    static {
        for (BarcodeFormat format : new BarcodeFormat[]{BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E}) {
            QC_TYPES.put(format.name(), format);
        }
        for (BarcodeFormat format : new BarcodeFormat[]{BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC, BarcodeFormat.PDF_417}) {
            QR_TYPES.put(format.name(), format);
        }
    }

    public static final String[] QC_NAME_TYPES = QC_TYPES.keySet().toArray(new String[0]);
    public static final String[] QR_NAME_TYPES = QR_TYPES.keySet().toArray(new String[0]);

    private static final CodeManager instance = new CodeManager();

    public static CodeManager getInstance(Context context) {
        return instance;
    }

    /**
     * A barcode: margin modules of quiet zone, each module 2 pixels wide, the bars barHeight
     * modules tall. Null for content the format cannot take.
     */
    public Bitmap encodeOcAsBitmap(String content, int margin, float barHeight, BarcodeFormat format) {
        BitMatrix matrix = encode(content, margin, format);
        if (matrix == null) {
            return null;
        }
        return draw(matrix, 2, Math.max(1, (int) (barHeight * 2)), true);
    }

    /**
     * A 2-D code, margin modules of quiet zone, moduleSize pixels a module. Null for content the
     * format cannot take.
     */
    public Bitmap encodeQrAsBitmap(String content, int margin, float moduleSize, BarcodeFormat format) {
        BitMatrix matrix = encode(content, margin, format);
        if (matrix == null) {
            return null;
        }
        return draw(matrix, Math.max(1, (int) moduleSize), 0, false);
    }

    private BitMatrix encode(String content, int margin, BarcodeFormat format) {
        if (content == null || content.isEmpty() || format == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatWriter().encode(content, format, 0, 0, hints);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws each module as a scale-pixel square, or, for a barcode, as a column height pixels tall.
     */
    private Bitmap draw(BitMatrix matrix, int scale, int height, boolean barcode) {
        int width = matrix.getWidth() * scale;
        int rows = barcode ? height : matrix.getHeight() * scale;
        int[] pixels = new int[width * rows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = matrix.get(x / scale, barcode ? 0 : y / scale);
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, rows, Bitmap.Config.ARGB_8888);
    }
}
