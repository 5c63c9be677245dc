/*
 * Static helpers over one private preferences file that is looked up on every call. Writes use
 * commit, which is synchronous, and its result is ignored. BluetoothPrintfManager uses the saved
 * printer name and address to reconnect, and PrintfManage uses the saved charset name to encode
 * text.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    /**
     * Arguments are context, value, key, unlike getContentByKeyInt, which takes key, context,
     * default.
     */
    public static void putContentByKeyInt(Context context, int i, String key) {
        getSharedPreferences(context).edit().putInt(key, i).commit();
    }

    /**
     * Returns -1 when the key has never been written.
     */
    public static int getContentByKey(Context context, String key) {
        return getSharedPreferences(context).getInt(key, -1);
    }


    public static void putFileSortByKey(Context context, String s) {
        getSharedPreferences(context).edit().putString("FileSort", s).commit();
    }

    /**
     * Returns null when no sort value has been saved.
     */
    public static String gettFileSortByKey(Context context) {
        return getSharedPreferences(context).getString("FileSort", null);
    }

    public static String getBluetoothName(Context context) {
        return getSharedPreferences(context).getString("blueName", null);
    }

    public static void saveBluetoothName(Context context, String name) {
        getSharedPreferences(context).edit().putString("blueName", name).commit();
    }

    public static void saveUserKey(Context context, String userKey) {
        getSharedPreferences(context).edit().putString("userKey", userKey).commit();
    }

    public static String getUserKey(Context context) {
        return getSharedPreferences(context).getString("userKey", null);
    }

    public static void saveAccountNum(Context context, String string) {
        getSharedPreferences(context).edit().putString("accountNum", string).commit();
    }

    public static String getAccountNum(Context context) {
        return getSharedPreferences(context).getString("accountNum", null);
    }

    public static void savePassword(Context context, String password) {
        getSharedPreferences(context).edit().putString("password", password).commit();
    }

    public static String getPassword(Context context) {
        return getSharedPreferences(context).getString("password", null);
    }

    /**
     * Returns null when never saved; PrintfManage passes the value straight on as the text
     * encoding.
     */
    public static String getCharCode(Context context) {
        return getSharedPreferences(context).getString("charCode", null);
    }

    public static void saveCharCode(Context context, String charCode) {
        getSharedPreferences(context).edit().putString("charCode", charCode).commit();
    }

    public static String getSerialNum(Context context) {
        return getSharedPreferences(context).getString("serialNum", null);
    }

    public static void saveBluetoothAddress(Context context, String blueAddress) {
        getSharedPreferences(context).edit().putString("blueAddress", blueAddress).commit();
    }

    public static void saveSerialNum(Context context, String serialNum) {
        getSharedPreferences(context).edit().putString("serialNum", serialNum).commit();
    }

    public static void saveChangeLineNum(Context context, String s) {
        getSharedPreferences(context).edit().putString("lineNum", s).commit();
    }

    public static String getChangeLineNum(Context context) {
        return getSharedPreferences(context).getString("lineNum", null);
    }

    public static String getBluetoothAddress(Context context) {
        return getSharedPreferences(context).getString("blueAddress", null);
    }

    /**
     * Android keeps one instance per file name, so these repeated lookups share state within the
     * process.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("AndroidReceipt",
                Context.MODE_PRIVATE);
    }

    public static void saveLanguageId(Context context, int i) {
        getSharedPreferences(context).edit().putInt("languageId", i).commit();
    }

    /**
     * The caller supplies the default returned for a missing key.
     */
    public static int getContentByKeyInt(String key,Context context, int i) {
        return getSharedPreferences(context).getInt(key, i);
    }

    public static String LANGUAGE_KEY="LANGUAGE_KEY";
}
