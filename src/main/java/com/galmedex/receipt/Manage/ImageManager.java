/*
 * Singleton helper that turns bitmaps into Base64 text and back, captures views as bitmaps, saves
 * PNG files and packs bitmaps into one-bit-per-pixel byte arrays for a printer. Most helpers are
 * stateless, and several are static. The only state is the application context stored by
 * getInstance. The printer encoders both emit rows of bytes, eight pixels per byte with the
 * leftmost pixel in the highest bit.
 */
package com.galmedex.receipt.Manage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;

import com.jph.takephoto.model.CropOptions;
import com.galmedex.receipt.Utils.Cons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageManager {
    private String TAG = "ImageManager";
    /**
     * Set once by the first getInstance call.
     */
    private Context context = null;

    private ImageManager() {
    }

    /**
     * 获取单例
     */
    public static ImageManager getInstance(Context context) {
        // The first caller's application context is kept; contexts passed later are ignored.
        if (null == ImageManagerHolder.instance.context) {
            ImageManagerHolder.instance.context = context.getApplicationContext();
        }
        return ImageManagerHolder.instance;
    }


    /**
     * The holder class is loaded, and the instance created, on first use of getInstance.
     */
    static class ImageManagerHolder {
        private static ImageManager instance = new ImageManager();
    }

    /**
     * 从canvas对象中绘制图片
     */

    public void drawBitmap(Canvas canvas, Bitmap ib, float width, float height, float left, float top, Paint paint) {
        // For example, left 10, top 20, width 100 and height 50 give the
        // rect (10,20)-(110,70).
        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = left + width;
        rect.bottom = top + height;
        // A null source rect draws the whole bitmap scaled into the target rect.
        canvas.drawBitmap(ib, null, rect, paint);
    }

    /**
     * 字符串转bitmap
     */
    public Bitmap string2Bitmap(String imgBase64String) {
        byte[] bytes = null;
        Bitmap temp = null;
        try {
            bytes = Base64.decode(imgBase64String, Base64.DEFAULT);
            // Undecodable data makes decodeByteArray return null; bad Base64 or any other
            // Throwable is caught, so callers must handle a null result.
            temp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * bitmap转字符串
     * */
    public static String bitmap2String(Bitmap bitmap){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapByte = bos.toByteArray();
        return Base64.encodeToString(bitmapByte, Base64.DEFAULT);
    }


    public Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Matching the target density to the resource's own density loads the image at its stored
        // pixel size instead of scaling it to the screen.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    public String getViewString(View view) {
        return bitmap2String(getBitmapByView(view, true));
    }

    public static Bitmap createBitmap(View v) {
        // Draws the view at its current size; a view that has not been laid out has zero size, and
        // createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }


    /**
     * 根据控件截图
     */
    public Bitmap getBitmapByView(View view) {
        return getBitmapByView(view, false);
    }

    /**
     * 根据控件截图
     */
    public static Bitmap getBitmapByView(View view, boolean hasMargin) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Measures the view exactly at its current size and lays it out again at its current
        // position, so the capture reflects a fresh layout before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }



    /**
     * 将bitmap保存成图片
     * */
    public void saveBitmap(Bitmap bitmap, String picName) {
        // Writes into the Cons.printRecord directory and replaces any file of the same name;
        // errors are only printed.
        File f = new File(Cons.printRecord, picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改图片透明度
     * */
    public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值
        // number is a percentage; 50 gives 50*255/100 = 127 under integer division.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            // Replaces the alpha of every pixel, including fully transparent ones, and keeps the
            // RGB bits.
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改透明度字节
        }
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceImg;
    }

    /**
     * 将图片转交给打印机
     * threshold 0-255
     */
    public static byte[] convertToBMW(Bitmap bitmap, int threshold) {
        // Thresholds outside 1..254 fall back to 128.
        if (threshold <= 0 || threshold >= 255) {
            threshold = 128;
        }
        int widthPixels = bitmap.getWidth();
        int heightPixels = bitmap.getHeight();
        // Trailing columns beyond a multiple of eight are dropped; a bitmap 385 px wide gives 48
        // bytes per row.
        int width = widthPixels / 8;
        byte[] bmwImg = new byte[width * heightPixels];
        int[] pixelColor = new int[8];
        for (int i = 0; i < heightPixels; i++) {
            for (int j = 0; j < width; j++) {
                for (int k = 0; k < 8; k++) {
                    int color = bitmap.getPixel(j * 8 + k, i);
                    // 彩色转灰度
                    int grey = (int) (((color & 0x00FF0000) >> 16) * 0.299 + ((color & 0x0000FF00) >> 8) * 0.587
                            + (color & 0x000000FF) * 0.114); // 根据灰度值判断颜色
                    // Pixels with grey at or below the threshold become bit 0, brighter ones bit
                    // 1; pure red gives 255*0.299 = 76, so it becomes 0.
                    if (grey <= threshold) {
                        grey = 0;
                    } else {
                        grey = 1;
                    }
                    pixelColor[k] = grey;
                }
                // pixelColor[0] lands in bit 7; a row starting with one light pixel and seven dark
                // ones gives 128, stored as byte -128.
                int result = pixelColor[0] * 128 + pixelColor[1] * 64 + pixelColor[2] * 32 + pixelColor[3] * 16
                        + pixelColor[4] * 8 + pixelColor[5] * 4 + pixelColor[6] * 2 + pixelColor[7];
                bmwImg[i * width + j] = (byte) result;
            }
        }
        return bmwImg;

    }

    /**
     * width counts bytes per row, so the bitmap must be at least width*8 pixels wide and height
     * pixels tall, or getPixel throws.
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int width, int height, int i) {
        StringBuffer s = new StringBuffer("");
        byte[] result = new byte[width * height];
        byte[] res = new byte[width];
        int[] pixelColor = new int[8];
        int count = 0;
        for (int h = 0; h < height; h++) {
            for (int k = 0; k < width; k++) {
                for (int o = 0; o < 8; o++) {
                    int color = bitmap.getPixel(k * 8 + o, h);
                    // Only exactly opaque white becomes bit 1; every other colour, including
                    // near-white, becomes 0.
                    if (color == Color.WHITE) {
                        pixelColor[o] = 1;
                    } else {
                        pixelColor[o] = 0;
                    }
                }
                res[k] = (byte) (pixelColor[0] * 128 + pixelColor[1] * 64 + pixelColor[2] * 32 + pixelColor[3] * 16
                        + pixelColor[4] * 8 + pixelColor[5] * 4 + pixelColor[6] * 2 + pixelColor[7]);

            }
            // Each finished row is appended in order, so result is row-major with width bytes per
            // row.
            for (int k = 0; k < width; k++) {
                result[count++] = res[k];
                s.append(res[k]);
            }
        }
        return result;
    }

    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // No other crop option is set.
        builder.setWithOwnCrop(false);
        return builder.create();
    }
}
