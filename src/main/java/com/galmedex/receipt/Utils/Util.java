/*
 * Static helpers used across the app. The template helpers read template.json under Cons.local,
 * change the parsed JSON, and write the whole file back. Two of these calls running at once could
 * therefore overwrite each other's change. bitmap2PrinterBytes indexes the output of
 * ImageManager.convertToBMW as rows of width/8 bytes, eight pixels to a byte.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ImageManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers: value checks, login state, units, time, printer bytes and the local template.json.
 */
public class Util {

    /**
     * True when the text is there: non-null and not empty.
     */
    public static boolean judgeWhetherEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * True when the list is there; an empty list counts as there.
     */
    public static boolean judgeWhetherEmpty(List<?> list) {
        return list != null;
    }

    /**
     * True when every value is there: non-null, and a String non-empty.
     */
    public static boolean judgeWhetherEmpty(Object... values) {
        // For example, ("a", 3) gives true, while ("a", "") and (null) give false; with no
        // arguments the result is true. A single String or List argument picks the more specific
        // overloads above, not this one.
        for (Object value : values) {
            if (value == null || (value instanceof String && ((String) value).isEmpty())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logged in means the login has handed out a user key; signing out clears it.
     */
    public static boolean judgeLoginState(Context context) {
        return UserManager.getInstance(context).getUserKey() != null;
    }

    public static void jumpLogin(Context context) {
        context.startActivity(new Intent(context, UserLoginActivity.class));
    }

    public static void ToastTextThread(Context context, String text) {
        ToastUtils.ToastText(context, text);
    }

    public static List<Byte> ArrayToList(byte[] bytes) {
        // Sized up front; each byte is boxed into a Byte.
        List<Byte> list = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }

    /**
     * The raster bit image command (GS v 0) for the bitmap, left bytes of blank dots before each
     * row. A set bit prints a dot, so the pixels that convertToBMW finds dark are the set ones.
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int left) {
        // A negative margin is treated as zero.
        left = Math.max(left, 0);
        // Eight pixels go into each byte, and integer division drops a partial last byte. For
        // example, a 203-pixel-wide bitmap gives 25 bytes, so its last 3 columns are not copied.
        int imageWidth = bitmap.getWidth() / 8;
        int height = bitmap.getHeight();
        // The row width in bytes includes the left margin: left 2 with a 384-pixel bitmap gives 2
        // + 48 = 50.
        int width = left + imageWidth;
        byte[] image = ImageManager.convertToBMW(bitmap, Cons.threshold);
        // 8 header bytes are followed by width * height data bytes. The margin bytes keep Java's
        // zero fill, so they print blank.
        byte[] bytes = new byte[8 + width * height];
        // GS v 0 with mode 0, which prints at normal size.
        bytes[0] = 0x1D;
        bytes[1] = 0x76;
        bytes[2] = 0x30;
        bytes[3] = 0x00;
        // xL and xH give the width in bytes, low byte first: 50 gives 0x32, 0x00.
        bytes[4] = (byte) (width & 0xFF);
        bytes[5] = (byte) ((width >> 8) & 0xFF);
        // yL and yH give the height in dots, low byte first: 300 gives 0x2C, 0x01.
        bytes[6] = (byte) (height & 0xFF);
        bytes[7] = (byte) ((height >> 8) & 0xFF);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < imageWidth; column++) {
                // Each source byte is inverted and placed after the row's margin. With width 50
                // and left 2, row 1, column 0 lands at 8 + 50 + 2 = 60.
                bytes[8 + row * width + left + column] = (byte) ~image[row * imageWidth + column];
            }
        }
        return bytes;
    }

    public static String bytesToHexFun(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF maps the signed byte to 0..255, so -1 prints as ff instead of a sign-extended
            // value.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    public static int dip2px(float dpValue, Context context) {
        // Adding 0.5f rounds positive values to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float pxValue, Context context) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue, Context context) {
        // Uses scaledDensity, so the user's font size setting is included.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String getTime() {
        return getTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(String pattern) {
        // A new formatter is made on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getUUID() {
        // Gives 32 hex characters: the 36-character UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static boolean pressLocation(float x, float y, RectF rectF) {
        // RectF.contains includes the left and top edges but not the right and bottom ones, and it
        // is false for an empty rectangle.
        return rectF.contains(x, y);
    }

    public static Bitmap setImgSize(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // The float cast avoids integer division, which would give 0 for any shrink. Each axis is
        // scaled on its own: 400x200 to 200x200 gives factors 0.5 and 1.0, so the aspect ratio is
        // not kept.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        // Passing true turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Appends an empty catalog to Cons.local/template.json.
     */
    public static void addCatalog(String cate) {
        try {
            File file = new File(Cons.local, "template.json");
            // Expects a top-level object with a "template" array. A missing file or key lands in
            // the catch, and nothing is written.
            JSONObject template = new JSONObject(FileUtils.readFileToString(file));
            JSONObject catalog = new JSONObject();
            catalog.put("cate", cate);
            catalog.put("jsonArray", new JSONArray());
            // No check is made for an existing catalog of the same name; with duplicates,
            // addTempFolder only reaches the first one.
            template.getJSONArray("template").put(catalog);
            FileUtils.writeStringToFile(file, template.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a saved template to its catalog in template.json.
     *
     * @return the catalog's index and the template's index in it
     */
    public static Object[] addTempFolder(String cate, String uuidFolder, String imagePath, String jsonPath,
                                         String templateName) {
        try {
            File file = new File(Cons.local, "template.json");
            JSONObject template = new JSONObject(FileUtils.readFileToString(file));
            JSONArray catalogs = template.getJSONArray("template");
            // Linear search by catalog name; the first match wins.
            for (int i = 0; i < catalogs.length(); i++) {
                JSONObject catalog = catalogs.getJSONObject(i);
                if (catalog.getString("cate").equals(cate)) {
                    JSONObject temp = new JSONObject();
                    temp.put("fileName", uuidFolder);
                    temp.put("imagePath", imagePath);
                    temp.put("jsonPath", jsonPath);
                    temp.put("templateName", templateName);
                    JSONArray jsonArray = catalog.getJSONArray("jsonArray");
                    jsonArray.put(temp);
                    FileUtils.writeStringToFile(file, template.toString());
                    // For example, a match at catalog index 2 whose list already held 2 templates
                    // returns {2, 2}.
                    return new Object[]{i, jsonArray.length() - 1};
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Both entries are null when no catalog has that name or when reading or writing failed;
        // unboxing either one to int would then throw.
        return new Object[]{null, null};
    }
}
