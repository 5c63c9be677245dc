/*
 * A Wi-Fi printer manager whose connection state is only a flag that callers set with setConnect.
 * It is a singleton built lazily through a holder class, storing the application context on first
 * use. Its static boldOn and boldOff hide the base versions only when called through this class,
 * because the base boldON and boldOFF bind to PrintfManage's own statics.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WifiPrintfManage extends PrintfManage {
    protected boolean isConnect = false;

    @Override
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public static WifiPrintfManage getInstance(Context context) {
        if (WifiPrintfManageHolder.instance.context == null) {
            WifiPrintfManageHolder.instance.context = context.getApplicationContext();
        }
        return WifiPrintfManageHolder.instance;
    }

    static class WifiPrintfManageHolder {
        private static WifiPrintfManage instance = new WifiPrintfManage();
    }

    private List<byte[]> bytes = new ArrayList<>();

    private byte[] getGbk(String content) throws IOException {
        return content.getBytes("");
    }

    public static byte[] boldOn() {
        return new byte[]{};
    }

    public static byte[] boldOff() {
        return new byte[]{};
    }
}
