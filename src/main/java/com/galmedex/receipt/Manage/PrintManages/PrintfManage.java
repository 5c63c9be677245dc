/*
 * Base for printer managers. It holds the context, a byte buffer that the print methods extend,
 * and static fields about the connected printer that all subclasses share. Callers append text,
 * spacing, size prefixes and bitmaps, take the bytes with getByteData, and empty the buffer with
 * clearData. Text is encoded with the charset name saved in preferences.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.content.Context;
import android.graphics.Bitmap;

import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.Utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PrintfManage {
    /**
     * These statics are shared by every manager; BluetoothPrintfManager.readData writes them.
     */
    public static String printerModel;
    public static boolean whMht;
    public static String serialNumber;
    public static String paper;
    public static String electricity;
    public static String instructModel;
    protected Context context;
    /**
     * Grows with each append until clearData; access is not synchronized.
     */
    protected List<Byte> prinftData = new ArrayList<>();
    protected static String code = "";

    public boolean isConnect() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Needed between jobs, since getByteData does not empty the buffer.
     */
    public void clearData() {
        prinftData.clear();
    }

    /**
     * Reads preferences on every call and overwrites the cached code.
     */
    public static String getCode(Context context) {
        code = SharedPreferencesManager.getCharCode(context);
        return code;
    }

    public static byte[] boldOn() {
        return new byte[]{};
    }

    public static byte[] boldOff() {
        return new byte[]{};
    }

    public void init() {
        List<Byte> data = Util.ArrayToList(new byte[]{});
        prinftData.addAll(data);
    }

    private byte[] getGbk(String content) throws IOException {
        return content.getBytes("");
    }

    /**
     * The name passes through Util.judgeWhetherEmpty before String.getBytes; an unknown charset
     * throws UnsupportedEncodingException, an IOException that printText passes on.
     */
    private byte[] getGbk(String content, String code) throws IOException {
        if (!Util.judgeWhetherEmpty(code)) {
            code = "";
        }
        return content.getBytes(code);
    }

    public void printfWrap() throws IOException {
        printfWrap(1);
    }

    /**
     * Appends number copies of a space and a newline, so 3 gives 6 bytes; zero or a negative count
     * adds nothing.
     */
    public void printfWrap(int number) throws IOException {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < number; i++) {
            string.append(" \n");
        }
        prinftData.addAll(Util.ArrayToList(string.toString().getBytes()));
    }

    /**
     * Looks up the saved charset on each call, so a change in preferences applies to the next
     * text.
     */
    public void printText(String content) throws IOException {
        code = SharedPreferencesManager.getCharCode(context);
        printText(content, code);
    }

    public void printText(String content, String code) throws IOException {
        List<Byte> temp = Util.ArrayToList(getGbk(content, code));
        prinftData.addAll(temp);
    }

    /**
     * Appends num single spaces, for example 4 bytes for num 4.
     */
    public void printTabSpace(int num) throws IOException {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < num; i++) {
            string.append(" ");
        }
        List<Byte> content = Util.ArrayToList(string.toString().getBytes());
        prinftData.addAll(content);
    }

    /**
     * The last prefix byte is size cast to byte, so values above 255 lose their high bits, for
     * example 300 becomes 44. The text then goes through printText with the saved charset and a
     * newline added.
     */
    public void printLargeText(int size, String content) throws IOException {
        byte[] byteSize;
        List<Byte> temp;
        byteSize = new byte[3];
        byteSize[0] = (byte) 0x1B;
        byteSize[1] = (byte) 0x21;
        byteSize[2] = (byte) size;

        List<Byte> byteContent = Util.ArrayToList(byteSize);
        prinftData.addAll(byteContent);

        printText(content + "\n");

        temp = Util.ArrayToList(new byte[]{});
        prinftData.addAll(temp);

        byteSize = new byte[]{};
        byteContent = Util.ArrayToList(byteSize);
        prinftData.addAll(byteContent);
    }

    /**
     * No line break is appended; add one with printfWrap.
     */
    public void printPlusLine_80() throws IOException {
        printText("- - - - - - - - - - - - - - - - - - - - - - -");
    }

    public void printPlusLine_50() throws IOException {
        printText("- - - - - - - - - - - - - - - -");
    }

    /**
     * Static calls bind at compile time, so this always uses PrintfManage.boldOn even in a
     * subclass that declares its own.
     */
    public void boldON() {
        prinftData.addAll(Util.ArrayToList(boldOn()));
    }

    public void boldOFF() {
        prinftData.addAll(Util.ArrayToList(boldOff()));
    }

    /**
     * The bitmap bytes come from Util.bitmap2PrinterBytes with the given type and are followed by
     * one line break.
     */
    public void printIcon(Bitmap bitmap, int type) throws IOException {
        byte[] bytes = Util.bitmap2PrinterBytes(bitmap, type);
        List<Byte> list = Util.ArrayToList(bytes);
        prinftData.addAll(list);
        printfWrap();
    }

    /**
     * Copies and unboxes the buffer into a new array without clearing it.
     */
    public byte[] getByteData() {
        byte[] bytes = new byte[prinftData.size()];
        for (int i = 0; i < prinftData.size(); i++) {
            bytes[i] = prinftData.get(i);
        }
        return bytes;
    }

    public byte[] sInstructionModeEsc() {
        return new byte[]{};
    }

    public byte[] sPaperModeReceipt() {
        return new byte[]{};
    }

    public byte[] sInstructionModeTsp() {
        return new byte[]{};
    }

    public byte[] sPaperModeLable() {
        return new byte[]{};
    }

    /**
     * Chooses one of three arrays by the country code of the application's current locale.
     */
    public byte[] speechInstruction() {
        String country = MyApplication.getInstance().getResources().getConfiguration().locale.getCountry();
        if (country.equals("")) {
            return new byte[]{};
        } else if (country.equals("") || country.equals("")
                || country.equals("")) {
            return new byte[]{};
        } else {
            return new byte[]{};
        }
    }
}
